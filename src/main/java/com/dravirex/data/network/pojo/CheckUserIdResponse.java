/*
 * Parsed answer of the user check. It carries the result code, the user's email, a title and
 * message to show, and the access-request flag. The fluent setters return this, so a title and a
 * message can be set in one chained expression.
 */
package com.dravirex.data.network.pojo;

/** Answer of checkUserExists/ (body code 200, or 701/704 in a 401 body). */
public class CheckUserIdResponse {
    private int code;
    private String email;
    private String title;
    private String message;
    private boolean request_access_status;

    public int getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }

    public String getTitle() {
        return title;
    }

    public CheckUserIdResponse setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public CheckUserIdResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    public boolean isRequestAccessStatus() {
        return request_access_status;
    }
}
