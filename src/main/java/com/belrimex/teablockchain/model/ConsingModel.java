/*
 * One consignment as parsed: its number, an int state, totalQuantity, the amount as text and its
 * ConsingItemModel lines.
 */
package com.belrimex.teablockchain.model;

import java.util.ArrayList;

public class ConsingModel {

    private String num;
    private int state;
    private int totalQuantity;
    private String amount;
    private ArrayList<ConsingItemModel> items;

    public String getNum() {
        return num;
    }

    public int getState() {
        return state;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public String getAmount() {
        return amount;
    }

    public ArrayList<ConsingItemModel> getItems() {
        return items;
    }

    /**
     * Lets the client swap in a list, such as one whose items had this consignment's state copied
     * in through setState.
     */
    public void setItems(ArrayList<ConsingItemModel> items) {
        this.items = items;
    }
}
