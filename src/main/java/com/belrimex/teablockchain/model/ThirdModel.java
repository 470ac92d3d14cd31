/*
 * Third-party login reply: an int successLogin flag plus token, userid and isComplete, fields that
 * also appear on LoginInfoModel.
 */
package com.belrimex.teablockchain.model;

public class ThirdModel {

    private int successLogin;
    private String token;
    private String userid;
    private int isComplete;

    public int getSuccessLogin() {
        return successLogin;
    }

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }

    public int getIsComplete() {
        return isComplete;
    }
}
