/*
 * Builds one Retrofit instance with Gson body conversion and RxJava2 call adapters, using the base
 * URL from the runtime config. getRetrofit returns it so callers can create service interfaces.
 * The constructor flag only chooses the OkHttp client behind it: one with an authenticator built
 * from the shared preferences, or a default client.
 */
package com.dravirex.data.network;

import com.dravirex.common.pojo.RunTimeAppConfig;
import com.dravirex.data.DraviRexSharedPreferencesNew;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CoreApiClient
{
    private final Retrofit retrofit;

    /**
     * @param authenticate true for enabling tokens in okhttp, false otherwise
     */
    public CoreApiClient(boolean authenticate, DraviRexSharedPreferencesNew sharedPref,
                         RunTimeAppConfig rtConfig)
    {
        // Both branches set up Retrofit the same way and differ only in the client, so any change
        // to converters or adapters must be made in both.
        if (authenticate)
        {
            OkHttpClient authClient = getAuthOkHttpClient(sharedPref);
            retrofit = new Retrofit.Builder().client(authClient).baseUrl(rtConfig.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        }
        else
        {
            OkHttpClient normalOkHttpClient = getNormalOkHttpClient();
            retrofit = new Retrofit.Builder().client(normalOkHttpClient).baseUrl(rtConfig.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        }
    }


    private OkHttpClient getAuthOkHttpClient(DraviRexSharedPreferencesNew sharedPref)
    {
        // OkHttp calls this authenticator when a response is an authentication challenge such as
        // 401, so it can supply a retried request.
        return new OkHttpClient.Builder().authenticator(new SmartSellAuthenticator(sharedPref)).build();
    }

    private OkHttpClient getNormalOkHttpClient()
    {
        return new OkHttpClient.Builder().build();
    }


    public Retrofit getRetrofit()
    {
        return retrofit;
    }

}
