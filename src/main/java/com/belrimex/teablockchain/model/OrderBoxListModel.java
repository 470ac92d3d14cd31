/*
 * One box of an order, identified only by brcode.
 */
package com.belrimex.teablockchain.model;

public class OrderBoxListModel {

    private String brcode;

    public String getBrcode() {
        return brcode;
    }
}
