/*
 * One message: its content and creation time, both as text.
 */
package com.belrimex.teablockchain.model;

public class MessageModel {

    private String content;
    private String createTime;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
