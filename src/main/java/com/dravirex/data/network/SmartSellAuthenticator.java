/*
 * OkHttp calls authenticate when a request gets a 401. It counts the responses in the chain to cap
 * resends, then parses the 401 body for a token pair. It stores that pair through AuthUtil and
 * rebuilds the request body so that its token fields carry the stored values. Returning null stops
 * the resend and lets the 401 reach the caller.
 */
package com.dravirex.data.network;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dravirex.data.AuthUtil;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.network.pojo.AuthErrorObject;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers a 401 that carries a fresh token pair ({"token":{"access_token","refresh_token"}}): the
 * pair is stored and the request is sent again with it. The tokens travel as form or multipart
 * fields, so the body is rebuilt. A 401 without tokens, or the third refusal in a row, is handed
 * to the caller unchanged.
 */
public class SmartSellAuthenticator implements Authenticator {
    /**
     * Counted in responses, not resends: the third refused response in one chain stops.
     */
    private static final int MAX_TRIES = 3;
    private final DraviRexSharedPreferencesNew sharedPref;

    public SmartSellAuthenticator(DraviRexSharedPreferencesNew sharedPref) {
        this.sharedPref = sharedPref;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        int tries = 1;
        // Walks the priorResponse links. The first 401 gives tries 1, after one resend tries is 2,
        // and after two resends tries is 3, which reaches MAX_TRIES.
        for (Response prior = response.priorResponse(); prior != null; prior = prior.priorResponse()) tries++;
        if (tries >= MAX_TRIES) return null;
        AuthErrorObject error;
        try {
            // peekBody reads a copy of the body, so the response body itself stays unconsumed.
            // Long.MAX_VALUE lets the whole body be copied.
            error = new Gson().fromJson(response.peekBody(Long.MAX_VALUE).string(), AuthErrorObject.class);
        } catch (JsonParseException e) {
            // A body that Gson cannot parse as this JSON ends the resend.
            return null;
        }
        // An empty body parses to null. A 401 with no token object or no access token has nothing
        // to resend with.
        if (error == null || error.getToken() == null || error.getToken().getAccess_token() == null) return null;
        AuthUtil.updateApiAccessTokens(sharedPref, error);
        Request request = response.request();
        // The HTTP method is kept and only the body is swapped. A request with no body, or with
        // another body type, goes out with its body unchanged.
        return request.newBuilder().method(request.method(), withTokens(request.body())).build();
    }

    private RequestBody withTokens(RequestBody body) {
        // The tokens are read from the shared preferences rather than taken from the parsed body.
        String access = sharedPref.getAccessToken();
        String refresh = sharedPref.getRefreshToken();
        if (body instanceof FormBody) {
            FormBody form = (FormBody) body;
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                // Fields keep their names and order, and only the two token fields get new values.
                builder.add(form.name(i), token(form.name(i), form.value(i), access, refresh));
            }
            return builder.build();
        }
        if (body instanceof MultipartBody) {
            MultipartBody multipart = (MultipartBody) body;
            // Keeps the original boundary and type, so the rebuilt body matches the Content-Type
            // already set on the request.
            MultipartBody.Builder builder = new MultipartBody.Builder(multipart.boundary()).setType(multipart.type());
            for (MultipartBody.Part part : multipart.parts()) {
                // A part without headers gets an empty disposition, which matches neither token
                // field and is copied as it is.
                String disposition = part.headers() == null ? "" : part.headers().get("Content-Disposition");
                if (disposition != null && disposition.contains("name=\"" + AuthUtil.ACCESS_TOKEN_KEY + "\"")) {
                    // Keeps the part's headers and replaces only its content with the new token.
                    builder.addPart(part.headers(), RequestBody.create(MultipartBody.FORM, access));
                } else if (disposition != null && disposition.contains("name=\"" + AuthUtil.REFRESH_TOKEN_KEY + "\"")) {
                    builder.addPart(part.headers(), RequestBody.create(MultipartBody.FORM, refresh));
                } else {
                    builder.addPart(part);
                }
            }
            return builder.build();
        }
        return body;
    }

    private static String token(String name, String value, String access, String refresh) {
        // Field names are matched exactly against the AuthUtil keys, and any other field keeps its
        // value.
        if (AuthUtil.ACCESS_TOKEN_KEY.equals(name)) return access;
        if (AuthUtil.REFRESH_TOKEN_KEY.equals(name)) return refresh;
        return value;
    }
}
