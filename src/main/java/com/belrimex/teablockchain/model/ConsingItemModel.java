/*
 * One product line of a consignment: image, name, year, spec, userPrice and platPrice as text, an
 * int quantity and an int isConsign flag. Every field except state is filled by parsing.
 */
package com.belrimex.teablockchain.model;

public class ConsingItemModel {

    private String detailId;
    private String productImg;
    private String productName;
    private String makeYear;
    private String productSpec;
    /**
     * Both prices are Strings, so any sum or comparison must parse them first.
     */
    private String userPrice;
    private String platPrice;
    private int quantity;
    private int isConsign;
    // Copied from the parent consignment on the client; the server does not send it per item.
    private int state;

    public String getDetailId() {
        return detailId;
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

    public String getUserPrice() {
        return userPrice;
    }

    public String getPlatPrice() {
        return platPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getIsConsign() {
        return isConsign;
    }

    public int getState() {
        return state;
    }

    /**
     * Until this is called, state stays 0, the int default.
     */
    public void setState(int state) {
        this.state = state;
    }
}
