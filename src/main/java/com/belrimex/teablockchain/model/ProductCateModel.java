/*
 * One product category: id, name, a color string and a list image, all read-only after parsing.
 */
package com.belrimex.teablockchain.model;

public class ProductCateModel {

    private String id;
    private String name;
    private String color;
    private String listImg;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public String getListImg() {
        return listImg;
    }
}
