/*
 * Stores each DraviRex setting under its own key in a private preferences file through static
 * setters. getInstance builds a new object with the current values copied into public fields.
 * Changing a returned object's fields saves nothing; only the setters persist.
 */
package com.dalterix.smartsellplugin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The DraviRex user settings the web page hands over, kept in shared preferences. getInstance
 * reads them afresh; base_url stays null until the page has initialised the SDK once.
 */
public class DraviRexPluginConfig {
    /**
     * This file is separate from the SmartSell one, so the base_url and token keys in the two
     * files hold separate values.
     */
    private static final String PREFS = "dravirex_plugin_config";

    public String base_url, accessToken, refreshToken, name, email, mobile, languageShortForm;

    public static DraviRexPluginConfig getInstance(Context context) {
        SharedPreferences prefs = prefs(context);
        DraviRexPluginConfig config = new DraviRexPluginConfig();
        // Each key here must match the one its setter writes; a missing key reads as null.
        config.base_url = prefs.getString("base_url", null);
        config.accessToken = prefs.getString("access_token", null);
        config.refreshToken = prefs.getString("refresh_token", null);
        config.name = prefs.getString("name", null);
        config.email = prefs.getString("email", null);
        config.mobile = prefs.getString("mobile", null);
        config.languageShortForm = prefs.getString("language_short_form", null);
        return config;
    }

    public static void setBaseURL(Context context, String value) {
        put(context, "base_url", value);
    }

    public static void setAccessToken(Context context, String value) {
        put(context, "access_token", value);
    }

    public static void setRefreshToken(Context context, String value) {
        put(context, "refresh_token", value);
    }

    public static void setName(Context context, String value) {
        put(context, "name", value);
    }

    public static void setEmail(Context context, String value) {
        put(context, "email", value);
    }

    public static void setMobile(Context context, String value) {
        put(context, "mobile", value);
    }

    public static void setLanguageShortForm(Context context, String value) {
        put(context, "language_short_form", value);
    }

    /**
     * commit writes synchronously, so a getInstance call right after sees the value; a null value
     * removes the key, which then reads back as null.
     */
    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /**
     * MODE_PRIVATE limits the file to this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
