/*
 * Builds and caches the verifiers used for a check, reading the endpoint from the
 * VertifyConfig.xml resource on the context class loader. getAllDYProductVerifies keys its cache
 * by library name, using SOFT_DOG_API for a null or empty name. When a name is given, the
 * native-library verifier comes first and the web service verifier second; otherwise the list
 * holds only the web service verifier.
 */
package com.alnelix.verify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

public class DYProductVerifyFactory {

    static Logger logger = Logger.getLogger(DYProductVerifyFactory.class.getName());

    private DYProductVerify verifyInterface;

    private static DYProductVerifyFactory _instance;

    /**
     * Maps a library name to its verifier list. The entry is written again on every lookup.
     */
    private static final Map<String, List<DYProductVerify>> dllNameToProductVerifyMap = new HashMap<String, List<DYProductVerify>>();

    /**
     * Created lazily on the first call.
     */
    public static DYProductVerifyFactory instance() {
        if (_instance == null) {
            _instance = new DYProductVerifyFactory();
        }
        return _instance;
    }

    private DYProductVerifyFactory() {
    }

    private DYProductVerify getDYProductVerify(String dllName) {
        Properties p = getVertifyConfigParams();
        String serverURL = p.getProperty("ServerURL");
        boolean isVerifyByDLL = Boolean.parseBoolean(p.getProperty("VerifyByDLL"));

        if (isVerifyByDLL == false) {
            verifyInterface = new DYProductVerifyWSImpl(serverURL);
        } else {
            if (dllName == null || dllName.equals("")) {
            	String localDLLName = p.getProperty("DLLName");
            	if (localDLLName == null || localDLLName.equals("")) {
            		logger.warning("The DLLName is null. Using Default DLL[SOFT_DOG_API.dll]");
            		verifyInterface = new DYProductsDLLVerifyImpl("SOFT_DOG_API.dll");
            	}else{
            		verifyInterface = new DYProductsDLLVerifyImpl(localDLLName);
            	}
            }
        }
        return verifyInterface;
    }

    public List<DYProductVerify> getAllDYProductVerifies(String dllName) {
        String defaultDLL = "SOFT_DOG_API";
        if (dllName != null && !dllName.equals("")) {
            defaultDLL = dllName;
        }else{
			logger.info("The name of dll[Dynamic Link Library] is null, Ignore dll Verify!");
        }
        // Each list is built once per key and reused afterwards, so configuration changes after
        // the first call are not picked up for that key.
        List<DYProductVerify> productVerifies = dllNameToProductVerifyMap.get(defaultDLL);
        if (productVerifies == null) {
            productVerifies = new ArrayList<DYProductVerify>();
            // ServerURL is null when the setting or the resource is missing, and the web service
            // verifier then returns its failure value at once.
            Properties p = getVertifyConfigParams();
            String serverURL = p.getProperty("ServerURL");
            if(dllName != null && !dllName.equals("")){
				productVerifies.add(new DYProductsDLLVerifyImpl(dllName));
			}
            productVerifies.add(new DYProductVerifyWSImpl(serverURL));
        }
        dllNameToProductVerifyMap.put(defaultDLL, productVerifies);
        return productVerifies;
    }

    /**
     * Any load failure is logged and an empty Properties is returned, so every lookup then yields
     * null. A missing resource gives a null stream, which loadFromXML rejects with
     * NullPointerException.
     */
    private Properties getVertifyConfigParams() {
        Properties prop = new Properties();
        try {
            prop.loadFromXML(Thread.currentThread().getContextClassLoader()
                    .getResourceAsStream("VertifyConfig.xml"));
        } catch (Exception e) {
            logger.severe("VertifyConfig.xml is invalid");
        }

        return prop;
    }

}
