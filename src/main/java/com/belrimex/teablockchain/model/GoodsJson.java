package com.belrimex.teablockchain.model;

/**
 * Sent, not received: Gson writes a list of these into the productsArr parameter, so the field
 * names are the wire names.
 */
public class GoodsJson {

    private String id;
    private int num;

    public GoodsJson(String id, int num) {
        this.id = id;
        this.num = num;
    }
}
