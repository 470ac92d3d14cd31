/*
 * Serializable holder of four int flags that has no logic and is read and written only through
 * plain getters and setters, so each flag stays 0 until a setter or deserialization assigns it.
 */
package com.belrimex.teablockchain.model;

import java.io.Serializable;

public class AuthModel implements Serializable {

    /**
     * Each flag is an int rather than a boolean, so any value can be stored and callers decide
     * what it means.
     */
    private int isAuth;
    private int isExpire;
    private int isGoods;
    private int isRent;

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public int getIsExpire() {
        return isExpire;
    }

    public void setIsExpire(int isExpire) {
        this.isExpire = isExpire;
    }

    public int getIsGoods() {
        return isGoods;
    }

    public void setIsGoods(int isGoods) {
        this.isGoods = isGoods;
    }

    public int getIsRent() {
        return isRent;
    }

    public void setIsRent(int isRent) {
        this.isRent = isRent;
    }
}
