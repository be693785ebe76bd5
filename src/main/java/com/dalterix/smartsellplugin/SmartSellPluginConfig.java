/*
 * Saves each SmartSell setting, plus a force-logout flag, under its own key in a private
 * preferences file through static setters. getInstance builds a new object with the current values
 * copied into public fields. Changing a returned object's fields is not saved; only the setters
 * persist. The file is separate from the DraviRex one, so shared key names such as base_url and
 * access_token hold separate values in each.
 */
package com.dalterix.smartsellplugin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SmartSell user settings the web page hands over, kept in shared preferences. getInstance
 * reads them afresh, so it reflects the values written just before.
 */
public class SmartSellPluginConfig {
    private static final String PREFS = "smart_sell_plugin_config";

    public String base_url, name, designation, email, mobile, language, accessToken, refreshToken, userType;
    /**
     * Read from force_logout; false when that key has never been written.
     */
    public boolean forceLogout;

    public static SmartSellPluginConfig getInstance(Context context) {
        SharedPreferences prefs = prefs(context);
        SmartSellPluginConfig config = new SmartSellPluginConfig();
        config.base_url = prefs.getString("base_url", null);
        config.name = prefs.getString("name", null);
        config.designation = prefs.getString("designation", null);
        config.email = prefs.getString("email", null);
        // setNumber writes this mobile key.
        config.mobile = prefs.getString("mobile", null);
        config.language = prefs.getString("language", null);
        config.accessToken = prefs.getString("access_token", null);
        config.refreshToken = prefs.getString("refresh_token", null);
        // setUserType writes user_type, which lands in userType.
        config.userType = prefs.getString("user_type", null);
        config.forceLogout = prefs.getBoolean("force_logout", false);
        return config;
    }

    public static void setBaseURL(Context context, String value) {
        put(context, "base_url", value);
    }

    public static void setNumber(Context context, String value) {
        put(context, "mobile", value);
    }

    public static void setName(Context context, String value) {
        put(context, "name", value);
    }

    public static void setEmail(Context context, String value) {
        put(context, "email", value);
    }

    public static void setDesignation(Context context, String value) {
        put(context, "designation", value);
    }

    public static void setLanguage(Context context, String value) {
        put(context, "language", value);
    }

    public static void setUserType(Context context, String value) {
        put(context, "user_type", value);
    }

    public static void setAccessToken(Context context, String value) {
        put(context, "access_token", value);
    }

    public static void setRefreshToken(Context context, String value) {
        put(context, "refresh_token", value);
    }

    /**
     * Written with its own putBoolean and commit, since put handles only strings.
     */
    public static void setForceLogout(Context context, boolean value) {
        prefs(context).edit().putBoolean("force_logout", value).commit();
    }

    /**
     * commit blocks until the write is done, so the next getInstance sees it; passing null removes
     * the key, which then reads back as null.
     */
    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
