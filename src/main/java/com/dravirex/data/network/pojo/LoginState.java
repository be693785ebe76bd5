package com.dravirex.data.network.pojo;

/** State of the mobile number check: 1 progress, 2 OTP sent, 3 failed, 4 not registered, 5 other refusal. */
public class LoginState {
    /**
     * Holds one of the codes listed above; nothing here checks the range.
     */
    private int state;
    private CheckMobileResponse response;

    public LoginState(int state, CheckMobileResponse response) {
        this.state = state;
        this.response = response;
    }

    public int getState() {
        return state;
    }

    /**
     * Setters return this, so one object can be updated and reposted.
     */
    public LoginState setState(int state) {
        this.state = state;
        return this;
    }

    public CheckMobileResponse getResponse() {
        return response;
    }

    public LoginState setResponse(CheckMobileResponse response) {
        this.response = response;
        return this;
    }
}
