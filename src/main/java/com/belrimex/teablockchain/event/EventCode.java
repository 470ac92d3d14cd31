package com.belrimex.teablockchain.event;

/**
 * EventBus message; the int tells the subscribers what to refresh.
 */
public class EventCode {

    private int code;

    public EventCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
