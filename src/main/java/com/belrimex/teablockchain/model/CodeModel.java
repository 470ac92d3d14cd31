/*
 * Reply wrapper holding one code string, read-only after parsing.
 */
package com.belrimex.teablockchain.model;

public class CodeModel {

    private String code;

    public String getCode() {
        return code;
    }
}
