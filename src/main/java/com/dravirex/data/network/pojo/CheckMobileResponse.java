package com.dravirex.data.network.pojo;

/** Answer of checkMobileNumber/ (body code 200, or 701/704 in a 401 body). */
public class CheckMobileResponse {
    /**
     * code is 0 when the answer has no code key.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns this so calls chain.
     */
    public CheckMobileResponse setMessage(String message) {
        this.message = message;
        return this;
    }
}
