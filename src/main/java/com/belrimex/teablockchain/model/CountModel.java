package com.belrimex.teablockchain.model;

/**
 * Totals worked out on the client for the cart; never read from the server.
 */
public class CountModel {

    private double allPrice;
    private int num;

    public double getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(double allPrice) {
        this.allPrice = allPrice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
