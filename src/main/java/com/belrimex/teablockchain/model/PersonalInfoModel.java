/*
 * The user's profile as parsed: nickName, headImg, phone prefix and number, email, balance as
 * text, and the int flags isBindemail, isBindwx, isAuth and isUnread.
 */
package com.belrimex.teablockchain.model;

import java.io.Serializable;

public class PersonalInfoModel implements Serializable {

    private String nickName;
    private String headImg;
    private String phoneFix;
    private String phone;
    private String email;
    /**
     * Gson leaves an int flag at 0 when its key is missing, so a missing flag reads the same as a
     * sent 0.
     */
    private int isBindemail;
    private int isBindwx;
    private String balance;
    private int isAuth;
    private int isUnread;

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getPhoneFix() {
        return phoneFix;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public int getIsBindemail() {
        return isBindemail;
    }

    public int getIsBindwx() {
        return isBindwx;
    }

    public String getBalance() {
        return balance;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public int getIsUnread() {
        return isUnread;
    }
}
