/*
 * Warehouse info reply: an end date and rentSize, both as text.
 */
package com.belrimex.teablockchain.model;

public class WoarehoushInfoModel {

    private String endDate;
    private String rentSize;

    public String getEndDate() {
        return endDate;
    }

    public String getRentSize() {
        return rentSize;
    }
}
