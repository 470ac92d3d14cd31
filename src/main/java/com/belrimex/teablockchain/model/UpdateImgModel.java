/*
 * Reply holding a single id string, read-only.
 */
package com.belrimex.teablockchain.model;

public class UpdateImgModel {

    private String id;

    public String getId() {
        return id;
    }
}
