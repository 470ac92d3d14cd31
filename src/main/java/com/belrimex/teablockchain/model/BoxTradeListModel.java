/*
 * One trade record of a box: seller, buyer, time and price, all kept as the text the server sends,
 * with getters only.
 */
package com.belrimex.teablockchain.model;

public class BoxTradeListModel {

    private String sellerName;
    private String buyerName;
    private String createTime;
    private String tradePrice;

    public String getSellerName() {
        return sellerName;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTradePrice() {
        return tradePrice;
    }
}
