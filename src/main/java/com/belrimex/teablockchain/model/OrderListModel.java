/*
 * Groups an OrderGoodsModel, a list of OrderGoodsJson entries and an OrderPayInfo into one object
 * with no logic of its own, and the class is not Serializable.
 */
package com.belrimex.teablockchain.model;

import java.util.ArrayList;
import java.util.List;

public class OrderListModel {

    private OrderGoodsModel orderGoodsModel;
    private ArrayList<OrderGoodsJson> orderGoodsJsons;
    private OrderPayInfo orderPayInfo;

    public OrderGoodsModel getOrderGoodsModel() {
        return orderGoodsModel;
    }

    public void setOrderGoodsModel(OrderGoodsModel orderGoodsModel) {
        this.orderGoodsModel = orderGoodsModel;
    }

    /**
     * Returns the stored ArrayList typed as a List, so callers can read and change it in place
     * while the setter still requires an ArrayList.
     */
    public List<OrderGoodsJson> getOrderGoodsJsons() {
        return orderGoodsJsons;
    }

    public void setOrderGoodsJsons(ArrayList<OrderGoodsJson> orderGoodsJsons) {
        this.orderGoodsJsons = orderGoodsJsons;
    }

    public OrderPayInfo getOrderPayInfo() {
        return orderPayInfo;
    }

    public void setOrderPayInfo(OrderPayInfo orderPayInfo) {
        this.orderPayInfo = orderPayInfo;
    }
}
