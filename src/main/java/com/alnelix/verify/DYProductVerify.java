package com.alnelix.verify;

/**
 * One way of checking a product key; implementations return null or a negative value on failure
 * instead of throwing.
 */
public interface DYProductVerify {
    
    /**
     * Verify Product by its ProductKey
     * 
     * @param productKey
     * @return ProductLicense
     */
    public ProductLicense verifyProductKey(long productKey);
    
    
    /**
     * simple Query
     * @return
     */
    public int simpleQuery();
}
