/*
 * Holds one model row as ten strings, each filled through a setter. Only modelId and modelName
 * have getters, the pair that identifies a model and labels it in a list. Every field stays null
 * until set.
 */
package com.jalsadex.umsshipforprocraft.common;

/**
 * One model of a customer, a row of the GetModelSkinNumberByCustomerID table.
 */
public class Dict {
    /**
     * IDs are kept as text here, while screens pass the model ID as an int extra (101 in the
     * tests), so it has to be parsed on the way.
     */
    private String modelId;
    private String skinNumber;
    private String modelPic;
    private String modelRemark;
    private String country;
    private String userID;
    private String modelName;
    private String modelNO;
    private String productionDate;
    private String customerID;

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setSkinNumber(String skinNumber) {
        this.skinNumber = skinNumber;
    }

    public void setModelPic(String modelPic) {
        this.modelPic = modelPic;
    }

    public void setModelRemark(String modelRemark) {
        this.modelRemark = modelRemark;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setModelNO(String modelNO) {
        this.modelNO = modelNO;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }
}
