package com.dravirex.data.network.pojo;

/** Result of an OTP check or activation: 4 with the session answer, 5 with a message. */
public class OtpVerifyState {
    private final int state;
    private OtpVerifyResponse response;
    private String message;

    /**
     * Only response is set here, and message stays null.
     */
    public OtpVerifyState(int state, OtpVerifyResponse response) {
        this.state = state;
        this.response = response;
    }

    /**
     * Only message is set here, and response stays null, so check the state before reading either.
     */
    public OtpVerifyState(int state, String message) {
        this.state = state;
        this.message = message;
    }

    public int getState() {
        return state;
    }

    public OtpVerifyResponse getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
