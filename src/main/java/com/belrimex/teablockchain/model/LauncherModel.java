/*
 * Launch screen reply: an image, a URL and an int seconds value, all read-only.
 */
package com.belrimex.teablockchain.model;

public class LauncherModel {

    private String img;
    private String url;
    private int seconds;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public int getSeconds() {
        return seconds;
    }
}
