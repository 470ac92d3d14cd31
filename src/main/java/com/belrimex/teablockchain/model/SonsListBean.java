/*
 * A kind under a category: cateId, kindName and its GoodListBean products, the middle level of
 * Warehouse_GoodsInfoModel's nesting.
 */
package com.belrimex.teablockchain.model;

import java.io.Serializable;
import java.util.List;

public class SonsListBean implements Serializable {

    private String cateId;
    private String kindName;
    private List<GoodListBean> goodList;

    public String getCateId() {
        return cateId;
    }

    public String getKindName() {
        return kindName;
    }

    public List<GoodListBean> getGoodList() {
        return goodList;
    }
}
