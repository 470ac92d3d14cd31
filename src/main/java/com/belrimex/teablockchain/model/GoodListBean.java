/*
 * Serializable record of one goods listing with mostly text fields and one int remaining quantity,
 * reached only through plain getters and setters with no checks.
 */
package com.belrimex.teablockchain.model;

import java.io.Serializable;

public class GoodListBean implements Serializable{

    /**
     * The URL and image fields are plain strings, and nothing here checks their format.
     */
    private String descUrl;
    private String batchNo;
    private String kindId;
    private String listImg;
    private String makeYear;
    private String name;
    /**
     * Price is held as text, so any sum or comparison needs the caller to parse it first, and a
     * null or non-numeric value is stored as given.
     */
    private String price;
    /**
     * The id is a String, unlike the int ids in StockGoods, so comparisons between the two need a
     * conversion.
     */
    private String id;
    /**
     * The only numeric field, it defaults to 0 when never set, and no check here stops a negative
     * value.
     */
    private int quantityLeft;
    /**
     * Spec and the year field are free text with no format enforced here.
     */
    private String spec;

    public String getDescUrl() {
        return descUrl;
    }

    public void setDescUrl(String descUrl) {
        this.descUrl = descUrl;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getKindId() {
        return kindId;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public String getListImg() {
        return listImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public String getMakeYear() {
        return makeYear;
    }

    public void setMakeYear(String makeYear) {
        this.makeYear = makeYear;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getQuantityLeft() {
        return quantityLeft;
    }

    public void setQuantityLeft(int quantityLeft) {
        this.quantityLeft = quantityLeft;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }
}
