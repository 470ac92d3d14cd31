/*
 * The stored login session. JsonCallback.onStart reads it from Hawk under
 * ApiConfig.spKey_logion_Info and adds token to the request when the token is not empty.
 */
package com.belrimex.teablockchain.model;

import java.io.Serializable;

public class LoginInfoModel implements Serializable {

    private String token;
    private String userid;
    private int isComplete;
    private String deviceid;
    private int deviceType;

    public String getToken() {
        return token;
    }

    /**
     * With a null or empty token, requests go out with no token param.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
