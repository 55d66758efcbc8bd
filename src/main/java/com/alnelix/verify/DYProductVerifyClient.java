/*
 * Front door for license checks: it asks the factory for the ordered verifier list for a library
 * name and tries each verifier in turn, stopping at the first usable answer. A failure in one
 * verifier, including a native library that would not link, is logged, and the next verifier is
 * tried.
 */
package com.alnelix.verify;

import java.util.List;
import java.util.logging.Logger;

public class DYProductVerifyClient {

    private static final Logger logger = Logger.getLogger(DYProductVerifyClient.class.getName());

    /**
     * Verify Product by its ProductKey
     * 
     * @param productKey
     * @return
     */
    public static ProductLicense verifyProductKey(String dllName, long productKey) {
        ProductLicense verifyResult = null;
        List<DYProductVerify> allVerifies = DYProductVerifyFactory.instance().getAllDYProductVerifies(dllName);
        for (DYProductVerify verify : allVerifies) {
            try {
                // A null result means this verifier could not decide. Any non-null license, even
                // one with a nonzero status, ends the loop.
                verifyResult = verify.verifyProductKey(productKey);
                if (verifyResult != null) {
                    break;
                }
            } catch (Exception e) {
                logger.warning(e.getMessage());
            }  catch (UnsatisfiedLinkError e) {
            	logger.warning(e.toString());
			}
        }
        // Callers always get a license object; status -1 marks that no verifier answered.
        if (verifyResult == null) {
            verifyResult = new ProductLicense();
            verifyResult.setStatus(-1);
        }
        return verifyResult;
    }
    
    
    /**
     * simple Query
     * 
     * @param dllName
     * @return
     */
    public static int simpleQuery(String dllName){
    	int result = -1;
        List<DYProductVerify> allVerifies = DYProductVerifyFactory.instance().getAllDYProductVerifies(dllName);
        for (DYProductVerify verify : allVerifies) {
            try {
            	// Unlike verifyProductKey, only a 0 result stops the search. Otherwise the last
            	// verifier's value is returned, or -1 when the list is empty or every call threw.
            	result = verify.simpleQuery();
                if (result == 0) {
                    break;
                }
            } catch (Exception e) {
                logger.warning(e.getMessage());
            }  catch (UnsatisfiedLinkError e) {
            	logger.warning(e.getMessage());
			}
        }
        return result;
    }
    
    
    
}
