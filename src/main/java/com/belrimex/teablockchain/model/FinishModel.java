/*
 * One finished batch record, read-only once Gson fills it: product image, name, year and spec, the
 * batch number and time, plus price, amount, rate, rateAmount and userPrice.
 */
package com.belrimex.teablockchain.model;

public class FinishModel {

    private String batchNo;
    private String productImg;
    private String productName;
    private String makeYear;
    private String productSpec;
    /**
     * Every money and rate value here is a String, so it shows exactly as sent. Any arithmetic
     * needs parsing first, and a missing key leaves the field null.
     */
    private String price;
    private String createTime;
    // A String, not an int: it goes straight to BaseViewHolder.setText, where an int would be read
    // as a resource id.
    private String quantity;
    private String amount;
    private String rate;
    private String rateAmount;
    private String userPrice;

    public String getBatchNo() {
        return batchNo;
    }

    public String getProductImg() {
        return productImg;
    }

    public String getProductName() {
        return productName;
    }

    public String getMakeYear() {
        return makeYear;
    }

    public String getProductSpec() {
        return productSpec;
    }

    public String getPrice() {
        return price;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getAmount() {
        return amount;
    }

    public String getRate() {
        return rate;
    }

    public String getRateAmount() {
        return rateAmount;
    }

    public String getUserPrice() {
        return userPrice;
    }
}
