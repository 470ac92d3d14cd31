package com.belrimex.teablockchain.model;

/**
 * Sent, not received: Gson writes a list of these into the productsArr parameter, so the field
 * names are the wire names.
 */
public class GoodsPriceModel {

    private String productId;
    private String price;

    public GoodsPriceModel(String productId, String price) {
        this.productId = productId;
        this.price = price;
    }
}
