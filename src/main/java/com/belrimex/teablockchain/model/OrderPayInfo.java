/*
 * Wraps one OrderGoodsModel that the single constructor requires and the setter can replace, with
 * no logic of its own.
 */
package com.belrimex.teablockchain.model;

public class OrderPayInfo {


    private OrderGoodsModel orderGoodsModel;

    public OrderPayInfo(OrderGoodsModel orderGoodsModel) {
        this.orderGoodsModel = orderGoodsModel;
    }

    public OrderGoodsModel getOrderGoodsModel() {
        return orderGoodsModel;
    }

    public void setOrderGoodsModel(OrderGoodsModel orderGoodsModel) {
        this.orderGoodsModel = orderGoodsModel;
    }
}
