package com.belrimex.teablockchain.model;

/**
 * Sent, not received: Gson writes a list of these, so the field names are the wire names.
 */
public class GoodsIdNumModel {

    private String id;
    private int num;

    public GoodsIdNumModel(String id, int num) {
        this.id = id;
        this.num = num;
    }
}
