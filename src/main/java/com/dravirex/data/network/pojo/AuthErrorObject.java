package com.dravirex.data.network.pojo;

/** Body of a 401 answer that carries a fresh token pair. */
public class AuthErrorObject {
    /**
     * This is null when the 401 body has no token object.
     */
    private ApiAccessObject token;

    public ApiAccessObject getToken() {
        return token;
    }
}
