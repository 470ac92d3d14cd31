/*
 * An end date and a total, both kept as the server's text.
 */
package com.belrimex.teablockchain.model;

public class EndTimePriceModel {

    private String endDate;
    private String total;

    public String getEndDate() {
        return endDate;
    }

    public String getTotal() {
        return total;
    }
}
