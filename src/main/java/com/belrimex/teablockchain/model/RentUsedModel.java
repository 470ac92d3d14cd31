/*
 * Serializable holder of an int count and an int validity flag, both 0 until set and never
 * range-checked.
 */
package com.belrimex.teablockchain.model;

import java.io.Serializable;

public class RentUsedModel implements Serializable {

    private int count;
    private int isValid;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }
}
