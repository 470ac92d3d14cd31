/*
 * Wraps one ConsingModel passed to the constructor, which the setter can later replace; a null
 * argument is stored as given.
 */
package com.belrimex.teablockchain.model;

/**
 * 下单用户信息
 */
public class ConsingUnderInfo {

    private ConsingModel consingModel;

    public ConsingUnderInfo(ConsingModel consingModel) {
        this.consingModel = consingModel;
    }

    public ConsingModel getConsingModel() {
        return consingModel;
    }

    public void setConsingModel(ConsingModel consingModel) {
        this.consingModel = consingModel;
    }
}
