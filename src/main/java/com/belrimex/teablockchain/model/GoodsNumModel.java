/*
 * Reply holding a single int totalNum, which is 0 if the key is absent.
 */
package com.belrimex.teablockchain.model;

public class GoodsNumModel {

    private int totalNum;

    public int getTotalNum() {
        return totalNum;
    }
}
