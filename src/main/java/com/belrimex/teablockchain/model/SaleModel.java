/*
 * One batch on consignment sale, read-only after parsing: product image, name, year and spec,
 * conPrice as text and two int counts.
 */
package com.belrimex.teablockchain.model;

public class SaleModel {

    private String batchNo;
    private String productImg;
    private String productName;
    private String makeYear;
    private String productSpec;
    private String conPrice;
    /**
     * quantityCon and quantityConLeft are separate fields, and nothing here keeps the second
     * within the first.
     */
    private int quantityCon;
    private int quantityConLeft;

    public String getBatchNo() {
        return batchNo;
    }

    public String getProductImg() {
        return productImg;
    }

    public String getProductName() {
        return productName;
    }

    public String getMakeYear() {
        return makeYear;
    }

    public String getProductSpec() {
        return productSpec;
    }

    public String getConPrice() {
        return conPrice;
    }

    public int getQuantityCon() {
        return quantityCon;
    }

    public int getQuantityConLeft() {
        return quantityConLeft;
    }
}
