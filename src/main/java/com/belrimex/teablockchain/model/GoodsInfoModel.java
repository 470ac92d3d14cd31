package com.belrimex.teablockchain.model;

/** A shop product as the detail and order screens hand it on: the list's goods fields, plus its category and whether it sits in the warehouse. */
public class GoodsInfoModel extends GoodListBean {

    private String cateId;
    private boolean warehouse;

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public boolean isWarehouse() {
        return warehouse;
    }

    public void setWarehouse(boolean warehouse) {
        this.warehouse = warehouse;
    }
}
