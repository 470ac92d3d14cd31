/*
 * Rent reply: an amount and a num, both as text.
 */
package com.belrimex.teablockchain.model;

public class RentModel {

    private String amount;
    private String num;

    public String getAmount() {
        return amount;
    }

    public String getNum() {
        return num;
    }
}
