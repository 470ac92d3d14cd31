/*
 * One banner as parsed: its image, and an int redirectType paired with redirectContent, all
 * read-only.
 */
package com.belrimex.teablockchain.model;

public class BannerModel {

    private String img;
    private int redirectType;
    private String redirectContent;

    public String getImg() {
        return img;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public String getRedirectContent() {
        return redirectContent;
    }
}
