/*
 * Product detail reply: a description URL and an int isCollect flag.
 */
package com.belrimex.teablockchain.model;

public class GoodsDetailModel {

    private String descUrl;
    private int isCollect;

    public String getDescUrl() {
        return descUrl;
    }

    public int getIsCollect() {
        return isCollect;
    }
}
