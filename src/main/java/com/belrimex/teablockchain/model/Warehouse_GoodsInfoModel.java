/*
 * The top of a three-level tree: a category name over SonsListBean kinds, each of which holds
 * products.
 */
package com.belrimex.teablockchain.model;

import java.util.List;

public class Warehouse_GoodsInfoModel {

    private String cateName;
    private List<SonsListBean> sonsList;

    public String getCateName() {
        return cateName;
    }

    public List<SonsListBean> getSonsList() {
        return sonsList;
    }
}
