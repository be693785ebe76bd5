/*
 * Refreshes the stored access and refresh tokens from an authorization-failure response.
 * handleAuthorizationFailure reads the error body and hands its text to the string overload of
 * updateApiAccessTokens, which parses it with Gson and writes both tokens into the preferences.
 * The caller's try count caps how many times this is attempted.
 */
package com.dravirex.data;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dravirex.data.network.pojo.AuthErrorObject;

import java.io.IOException;

import okhttp3.ResponseBody;

public class AuthUtil {

    public static final String ACCESS_TOKEN_KEY = "access_token";
    public static final String REFRESH_TOKEN_KEY = "refresh_token";
    private static final String TAG = "AuthUtil";

    /**
     * Parses the error body as an AuthErrorObject and stores both tokens. Returns false when the
     * JSON is malformed, empty or carries no token, which callers treat as a failed authorization.
     */
    public static boolean updateApiAccessTokens(DraviRexSharedPreferencesNew preferences, String errorBody) {
        try {
            Gson gson = new GsonBuilder().create();
            AuthErrorObject authErrorObject = gson.fromJson(errorBody, AuthErrorObject.class);
            if (authErrorObject == null || authErrorObject.getToken() == null) return false;
            preferences.setAccessToken(authErrorObject.getToken().getAccess_token());
            preferences.setRefreshToken(authErrorObject.getToken().getRefresh_token());
            return true;
        } catch (JsonSyntaxException e) {
            Log.d(TAG, "updateApiAccessTokens: " + e.getMessage());
        }
        return false;
    }

    /**
     * Stores both tokens from an already parsed object. Unlike the string overload, it does no
     * null check, so authErrorObject and its token must be non-null.
     */
    public static boolean updateApiAccessTokens(DraviRexSharedPreferencesNew preferences, AuthErrorObject authErrorObject) {
        try {
            preferences.setAccessToken(authErrorObject.getToken().getAccess_token());
            preferences.setRefreshToken(authErrorObject.getToken().getRefresh_token());
            return true;
        } catch (JsonSyntaxException e) {
            Log.d(TAG, "updateApiAccessTokens: " + e.getMessage());
        }
        return false;
    }


    /**
     * Returns true only when tryCount is below 3 and the body yields a token. Counts 0, 1 and 2
     * allow a refresh; 3 or more fail at once without reading the body.
     */
    public static boolean handleAuthorizationFailure(DraviRexSharedPreferencesNew preferences, ResponseBody errorBody, int tryCount) {

        if (tryCount < 3) {
            try {
                // string() reads the whole body and can throw IOException, which is printed and
                // ends in false.
                if (updateApiAccessTokens(preferences, errorBody.string())) {
                    return true;
                } else {
                    Log.d(TAG, "Authorization Failed");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Authorization Failed");
        }
        return false;
    }
}
