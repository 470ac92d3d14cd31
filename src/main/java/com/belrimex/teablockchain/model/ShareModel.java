/*
 * Share content reply: a title, a URL, a desc text and an image URL, all read-only.
 */
package com.belrimex.teablockchain.model;

public class ShareModel {

    private String title;
    private String url;
    private String desc;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
