/*
 * One balance record as Gson parses it: the trade number, time and amount stay as the server's
 * text, and type is a bare int code.
 */
package com.belrimex.teablockchain.model;

public class BalanceModel {

    private String item;
    private String tradeNo;
    private String createTime;
    private int type;
    private String amount;

    public String getItem() {
        return item;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }
}
