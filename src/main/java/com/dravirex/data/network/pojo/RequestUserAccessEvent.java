/*
 * Carries a title, a code and a message for one access request. setCode returns this, so the code
 * can be changed in a chained call while the title and message stay.
 */
package com.dravirex.data.network.pojo;

/** State and answer of an access request (2 waiting, 3 failed, 4 refused, 5 sent). */
public class RequestUserAccessEvent {
    private String title;
    private int code;
    private String message;

    public RequestUserAccessEvent(String title, int code, String message) {
        this.title = title;
        this.code = code;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public int getCode() {
        return code;
    }

    public RequestUserAccessEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }
}
