/*
 * Holds one customer row as strings filled through setters. Only the ID and name can be read back:
 * CommonAPI.saveCustomerList writes them as a line, and the login screen's spinner items are these
 * objects.
 */
package com.jalsadex.umsshipforprocraft.common;

/**
 * One row of the GetCustomer table.
 */
public class Customer {
    /**
     * Every field stays null until its setter runs.
     */
    private String customerId;
    private String customerName;
    private String customerInfo;
    private String customerLogo;
    private String customerDescribe;
    private String tenantId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerInfo(String customerInfo) {
        this.customerInfo = customerInfo;
    }

    public void setCustomerLogo(String customerLogo) {
        this.customerLogo = customerLogo;
    }

    public void setCustomerDescribe(String customerDescribe) {
        this.customerDescribe = customerDescribe;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
