/*
 * Full detail of one order as parsed: its number, int state and buyType, remark, the created,
 * paid, delivered and finished times, and the receiver's name, phone and address.
 */
package com.belrimex.teablockchain.model;

public class OrderDetailModel {

    private String num;
    private int state;
    private int buyType;
    private String remark;
    /**
     * The times are kept as the server's text. One the JSON omits stays null, so code that shows
     * them must allow for it.
     */
    private String createTime;
    private String payTime;
    private String deliveryTime;
    private String finishTime;
    private String receiver;
    private String receiverPhone;
    private String receiverAddress;

    public String getNum() {
        return num;
    }

    public int getState() {
        return state;
    }

    public int getBuyType() {
        return buyType;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }
}
