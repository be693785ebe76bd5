package com.dravirex.viewmodel;

/**
 * The stored email login: the email (empty when none) and whether that user is registered.
 */
public class EventEmailLogin {

    private String email;
    private boolean registered;

    /**
     * There are no setters, so both values stay as passed here.
     */
    public EventEmailLogin(String email, boolean registered) {
        this.email = email;
        this.registered = registered;
    }

    public String getEmail() {
        return email;
    }

    public boolean isRegistered() {
        return registered;
    }
}
