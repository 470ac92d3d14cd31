/*
 * Record of one stock item built by a single fifteen-argument constructor. Every field except
 * check is final and is exposed only through a getter. The check flag starts false and is the only
 * value that can change after construction, which lets lists mark items as selected without
 * rebuilding them. The class is Serializable, so the selection flag is saved and restored along
 * with the item data.
 */
package com.belrimex.teablockchain.model;

import java.io.Serializable;

public class StockGoods implements Serializable {

    private final String account;
    private final String batchNo;
    /**
     * The time fields are plain strings, so no parsing happens here and nothing checks that
     * beginTime comes before endTime.
     */
    private final String beginTime;
    private final String brcode;
    private final String createTime;
    private final String endTime;
    private final int id;
    /**
     * isLock and state are plain ints with no constants defined here, so their meaning is fixed by
     * the callers.
     */
    private final int isLock;
    private final String nickName;
    private final int productId;
    private final String productName;
    private final String qrcode;
    private final String saleTime;
    private final int state;
    private final int userId;

    // 选中状态
    private boolean check;


    /**
     * Arguments are assigned by position, and many neighbours share a type, so swapping beginTime
     * and endTime or id and isLock still compiles but builds a wrong record.
     */
    public StockGoods(String account, String batchNo, String beginTime, String brcode, String createTime, String endTime, int id, int isLock, String nickName, int productId, String productName, String qrcode, String saleTime, int state, int userId) {
        this.account = account;
        this.batchNo = batchNo;
        this.beginTime = beginTime;
        this.brcode = brcode;
        this.createTime = createTime;
        this.endTime = endTime;
        this.id = id;
        this.isLock = isLock;
        this.nickName = nickName;
        this.productId = productId;
        this.productName = productName;
        this.qrcode = qrcode;
        this.saleTime = saleTime;
        this.state = state;
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getBrcode() {
        return brcode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public int getIsLock() {
        return isLock;
    }

    public String getNickName() {
        return nickName;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public int getState() {
        return state;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * This is the only setter; toggling it leaves every final field untouched.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
