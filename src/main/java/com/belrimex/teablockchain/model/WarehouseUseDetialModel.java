/*
 * Warehouse use detail: bId, brcode, a detailUrl, title and batchNo, all as text.
 */
package com.belrimex.teablockchain.model;

public class WarehouseUseDetialModel {

    private String bId;
    private String brcode;
    private String detailUrl;
    private String title;
    private String batchNo;

    /**
     * The lowercase b matches the field name bId; Gson reads the field itself, not this getter.
     */
    public String getbId() {
        return bId;
    }

    public String getBrcode() {
        return brcode;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getBatchNo() {
        return batchNo;
    }
}
