/*
 * Flattens grouped order or consignment records into one list in header, items, footer order,
 * which is the layout the order adapter reads by class.
 */
package com.belrimex.teablockchain.adapter;

import com.belrimex.teablockchain.model.ConsingListModel;
import com.belrimex.teablockchain.model.OrderListModel;

import java.util.ArrayList;
import java.util.List;

public class OrderDataHelper {

    /**
     * One record with two goods gives four entries: header, goods, goods, footer. An empty input
     * gives an empty list.
     */
    public static List<Object> getDataAfterHandle(List<OrderListModel> dat) {
        List<Object> toData = new ArrayList<Object>();
        for (OrderListModel r : dat) {
            toData.add(r.getOrderGoodsModel());// 头部实体
            toData.addAll(r.getOrderGoodsJsons());// 2..n的内容
            toData.add(r.getOrderPayInfo());// n+1的底部
        }
        return toData;
    }

    public static List<Object> getConsingDataAfterHandle(List<ConsingListModel> dat) {
        List<Object> toData = new ArrayList<Object>();
        for (ConsingListModel r : dat) {
            toData.add(r.getConsingModel());// 头部实体
            toData.addAll(r.getConsingItemModels());// 2..n的内容
            toData.add(r.getConsingUnderInfo());// n+1的底部
        }
        return toData;
    }

}
