/*
 * Reply holding one code string, with a getter only.
 */
package com.belrimex.teablockchain.model;

public class PreFixModel {

    private String code;

    public String getCode() {
        return code;
    }
}
