/*
 * Serializable holder of three string fields with plain getters and setters and no checks.
 */
package com.belrimex.teablockchain.model;

import java.io.Serializable;

public class BindCakeModel implements Serializable{

    private String cakeId;
    private String cakeNum;
    /**
     * The bind state is a String rather than a boolean or int, so callers compare its text, and it
     * stays null until set.
     */
    private String isBind;

    public String getCakeId() {
        return cakeId;
    }

    public void setCakeId(String cakeId) {
        this.cakeId = cakeId;
    }

    public String getCakeNum() {
        return cakeNum;
    }

    public void setCakeNum(String cakeNum) {
        this.cakeNum = cakeNum;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }
}
