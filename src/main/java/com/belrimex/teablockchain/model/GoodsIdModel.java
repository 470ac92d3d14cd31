package com.belrimex.teablockchain.model;

/**
 * Sent, not received: Gson writes a list of these into the productsArr parameter, so the field
 * name is the wire name.
 */
public class GoodsIdModel {

    private String id;

    public GoodsIdModel(String id) {
        this.id = id;
    }
}
