/*
 * Reply holding one msg string, read-only after parsing.
 */
package com.belrimex.teablockchain.model;

public class FeedbackModel {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
