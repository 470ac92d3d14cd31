/*
 * Submit reply: an int needBuyStock flag, plus an amount and a num, both as text.
 */
package com.belrimex.teablockchain.model;

public class SubmitModel {

    private int needBuyStock;
    private String amount;
    private String num;

    public int getNeedBuyStock() {
        return needBuyStock;
    }

    public String getAmount() {
        return amount;
    }

    public String getNum() {
        return num;
    }
}
