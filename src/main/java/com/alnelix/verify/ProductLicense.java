/*
 * Carries one license answer as plain fields. Each setter stores its argument unchanged and each
 * getter returns it, or 0 or null until it is set, since nothing here checks or derives a value.
 */
package com.alnelix.verify;

/**
 * Product License, as a verifier reports it; status 0 means a license was found.
 */
public class ProductLicense {

    private int status;
    private String productName;
    /**
     * Not parsed here; the parser test expects a product name of DVS Server Users:3 to arrive as
     * 3.
     */
    private int maxUsers;
    private String expirationDate;
    private int daysUsed;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getMaxUsers() {
        return maxUsers;
    }

    public void setMaxUsers(int maxUsers) {
        this.maxUsers = maxUsers;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public int getDaysUsed() {
        return daysUsed;
    }

    public void setDaysUsed(int daysUsed) {
        this.daysUsed = daysUsed;
    }
}
