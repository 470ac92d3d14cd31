/*
 * Serializable holder of a single int flag that reads 0 until it is set.
 */
package com.belrimex.teablockchain.model;

import java.io.Serializable;

public class CollectModel implements Serializable {

    private int isCollect;

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }
}
