/*
 * Serializable holder of four strings, three URLs and one service phone number, with plain getters
 * and setters and no validation.
 */
package com.belrimex.teablockchain.model;

import java.io.Serializable;

public class HPageModel implements Serializable {

    private String aboutUrl;
    private String registerUrl;
    private String disclaimerUrl;
    /**
     * Kept as a String, so leading zeros and symbols such as a plus sign survive unchanged, and
     * its format is never checked.
     */
    private String serverPhone;

    public String getAboutUrl() {
        return aboutUrl;
    }

    public void setAboutUrl(String aboutUrl) {
        this.aboutUrl = aboutUrl;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    public String getServerPhone() {
        return serverPhone;
    }

    public void setServerPhone(String serverPhone) {
        this.serverPhone = serverPhone;
    }

    /**
     * The disclaimer URL accessors come after the phone accessors, but this order has no effect on
     * behaviour.
     */
    public String getDisclaimerUrl() {
        return disclaimerUrl;
    }

    public void setDisclaimerUrl(String disclaimerUrl) {
        this.disclaimerUrl = disclaimerUrl;
    }
}
