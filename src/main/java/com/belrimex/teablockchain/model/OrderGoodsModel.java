/*
 * One order in a list: its number, int state and buyType, totalQuantity, the amount as text, a
 * deliveryUrl and its OrderGoodsJson lines.
 */
package com.belrimex.teablockchain.model;

import java.util.ArrayList;

public class OrderGoodsModel {

    private String num;
    private int state;
    private int buyType;
    private int totalQuantity;
    private String amount;
    private String deliveryUrl;
    private ArrayList<OrderGoodsJson> items;

    public String getNum() {
        return num;
    }

    public int getState() {
        return state;
    }

    public int getBuyType() {
        return buyType;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public String getAmount() {
        return amount;
    }

    public String getDeliveryUrl() {
        return deliveryUrl;
    }

    public ArrayList<OrderGoodsJson> getItems() {
        return items;
    }

    /**
     * This is the only setter, so items is the one field the client can replace after parsing;
     * Gson leaves it null when the reply has no items key.
     */
    public void setItems(ArrayList<OrderGoodsJson> items) {
        this.items = items;
    }
}
