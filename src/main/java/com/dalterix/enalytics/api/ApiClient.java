package com.dalterix.enalytics.api;

import retrofit2.Retrofit;

/**
 * One shared Retrofit for API. Every call passes its full URL, so the base URL is only the
 * placeholder Retrofit requires.
 */
public class ApiClient {
    private static Retrofit retrofit;

    /**
     * Synchronized so two threads making the first call still share one Retrofit.
     */
    public static synchronized Retrofit getApiClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(API.BASE_URL).build();
        }
        return retrofit;
    }
}
