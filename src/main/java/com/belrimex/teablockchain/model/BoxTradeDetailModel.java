/*
 * Detail of one traded box, read-only once Gson fills it: its product fields as text and the
 * BindCakeModel entries bound to it.
 */
package com.belrimex.teablockchain.model;

import java.util.List;

public class BoxTradeDetailModel {

    private String brcode;
    private String productName;
    private String productSpec;
    private String price;
    private String productMakeYear;
    private String productImg;
    /**
     * Gson leaves this null, not empty, when the key is missing from the reply.
     */
    private List<BindCakeModel> bindCakeList;

    public String getBrcode() {
        return brcode;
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

    public String getProductMakeYear() {
        return productMakeYear;
    }

    public String getProductImg() {
        return productImg;
    }

    public List<BindCakeModel> getBindCakeList() {
        return bindCakeList;
    }
}
