/*
 * A result code and a token string, parsed from the JSON keys code and uss_token.
 */
package com.dravirex.data.network.pojo;

/** Answer of checkVizaarUssToken/. */
public class VzaarUssTokenResponse {
    private int code;
    private String uss_token;

    public int getCode() {
        return code;
    }

    public String getUssToken() {
        return uss_token;
    }
}
