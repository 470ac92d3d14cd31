/*
 * One product line inside an OrderGoodsModel, read-only after parsing: product id, image, name,
 * spec and make year, a price as text and an int quantity.
 */
package com.belrimex.teablockchain.model;

public class OrderGoodsJson {

    private String productId;
    private String productImg;
    private String productName;
    private String productSpec;
    private String price;
    /**
     * price stays text while quantity is an int, so a line total needs price parsed first.
     */
    private int quantity;
    private String makeYear;

    public String getProductId() {
        return productId;
    }

    public String getProductImg() {
        return productImg;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductSpec() {
        return productSpec;
    }

    public String getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getMakeYear() {
        return makeYear;
    }
}
