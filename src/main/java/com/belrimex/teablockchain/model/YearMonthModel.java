package com.belrimex.teablockchain.model;

/**
 * A rent term choice built on the client: year is the label shown, month the value sent.
 */
public class YearMonthModel {

    private String year;
    private String month;

    public YearMonthModel(String year, String month) {
        this.year = year;
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }
}
