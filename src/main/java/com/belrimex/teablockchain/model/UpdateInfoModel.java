/*
 * Reply with an int version, info text, a url and an int isFlag, all read-only after parsing.
 */
package com.belrimex.teablockchain.model;

public class UpdateInfoModel {

    private int version;
    private String info;
    private String url;
    private int isFlag;

    public int getVersion() {
        return version;
    }

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }

    public int getIsFlag() {
        return isFlag;
    }
}
