package com.dravirex.data.network;

import com.dravirex.data.network.pojo.CheckUserIdResponse;

/**
 * State of the user id check: 1 running, 3 registered, 4 server error, 5 network error, 6 not
 * registered, 8 not active; the answer carries the title and message to show.
 */
public class EmailLoginState {
    /**
     * Holds one of the codes listed above; nothing here checks the range.
     */
    private int status;
    private CheckUserIdResponse userIdResponse;

    public EmailLoginState(int status, CheckUserIdResponse userIdResponse) {
        this.status = status;
        this.userIdResponse = userIdResponse;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns this, so a state can be changed and reposted in one expression.
     */
    public EmailLoginState setStatus(int status) {
        this.status = status;
        return this;
    }

    public CheckUserIdResponse getUserIdResponse() {
        return userIdResponse;
    }

    public EmailLoginState setUserIdResponse(CheckUserIdResponse userIdResponse) {
        this.userIdResponse = userIdResponse;
        return this;
    }
}
