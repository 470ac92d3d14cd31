/*
 * One cart row as parsed, and also the base of GoodsShelfModel: a row id separate from productId,
 * the product name, image, year and spec, the price as text, and int num and maxNum.
 */
package com.belrimex.teablockchain.model;

public class ShoppingCartModel {

    private String id;
    private String productId;
    private String productName;
    private String img;
    private String makeYear;
    private String price;
    private String spec;
    private int num;
    private int maxNum;

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getImg() {
        return img;
    }

    public String getMakeYear() {
        return makeYear;
    }

    public String getPrice() {
        return price;
    }

    public String getSpec() {
        return spec;
    }

    public int getNum() {
        return num;
    }

    /**
     * This is the only setter, and it does not check num against maxNum or zero.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public int getMaxNum() {
        return maxNum;
    }
}
