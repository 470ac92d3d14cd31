/*
 * One product's remaining stock. Gson fills rows from the reply, while the two-argument
 * constructor builds a row by hand with only a name and a count.
 */
package com.belrimex.teablockchain.model;

import java.io.Serializable;

public class StockNumber implements Serializable {

    // 0 on the summary row the screen adds itself.
    private int productId;
    private String productName;
    private int quantityLeft;

    public StockNumber(String productName, int quantityLeft) {
        this.productName = productName;
        this.quantityLeft = quantityLeft;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getQuantityLeft() {
        return quantityLeft;
    }
}
