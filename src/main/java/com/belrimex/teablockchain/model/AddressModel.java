/*
 * One saved delivery address as the server sends it. Its fields are private with getters only, so
 * values arrive through reflection-based parsing such as JsonCallback's Gson call. Being
 * Serializable, it can go into an Intent or a Bundle.
 */
package com.belrimex.teablockchain.model;

import java.io.Serializable;

public class AddressModel implements Serializable {

    private String id;
    private String receiver;
    private String receiverPrefix;
    private String receiverPhone;
    private String receiverAddress;

    public String getId() {
        return id;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiverPrefix() {
        return receiverPrefix;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }
}
