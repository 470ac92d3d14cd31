/*
 * Serializable model for one row of a personal page, holding a type code, three int image values,
 * two strings and an untyped payload, all set at once by the single constructor and adjustable
 * afterwards through setters.
 */
package com.belrimex.teablockchain.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class PersonalPageModel implements Serializable {

    /**
     * A plain int with no constants defined here, so its meaning is fixed only by the code that
     * reads it.
     */
    private int type;
    /**
     * The image fields are ints rather than paths or URLs, so they hold whatever numeric
     * identifier the caller passes in.
     */
    private int topImg;
    private String title;

    private int middleImg;
    private String subTitle;
    private int endImg;
    /**
     * An untyped payload that callers must cast back to the type they stored, and because the
     * class is Serializable, serializing an instance fails unless this object is itself
     * serializable.
     */
    private Object object;

    /**
     * Stores all seven arguments in parameter order and performs no validation.
     */
    public PersonalPageModel(@NonNull int type,
                             @NonNull int topImg,
                             @NonNull String title,
                             @NonNull int middleImg,
                             @NonNull String subTitle,
                             @NonNull int endImg,
                             @NonNull Object object) {
        this.type = type;
        this.topImg = topImg;
        this.title = title;
        this.middleImg = middleImg;
        this.subTitle = subTitle;
        this.endImg = endImg;
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTopImg() {
        return topImg;
    }

    public void setTopImg(int topImg) {
        this.topImg = topImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMiddleImg() {
        return middleImg;
    }

    public void setMiddleImg(int middleImg) {
        this.middleImg = middleImg;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getEndImg() {
        return endImg;
    }

    public void setEndImg(int endImg) {
        this.endImg = endImg;
    }
}
