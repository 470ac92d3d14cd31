package com.belrimex.teablockchain.okgo.model;

import java.io.Serializable;

/**
 * The envelope every reply comes in: {"code":200,"errorMsg":"...","data":...}.
 * code 200 (ApiConfig.SUCCESS) means success; JsonCallback sends any other code to onError.
 */
public class LzyResponse<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private int code;
    private String errorMsg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }
}
