package com.dravirex.viewmodel;

import android.text.TextUtils;

import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * The SDK's settings: fixed ones as public fields, and the server's app config (saved by the meta
 * sync) as remoteAppConfig, which keeps its defaults until a sync has stored one.
 */
public class AppConfig {

    /**
     * Never null: update only replaces it with a parsed, non-null config.
     */
    public RemoteAppConfig remoteAppConfig = new RemoteAppConfig();
    public boolean answerStatusEnabled = true;
    public String passwordType = "normal";
    public boolean refreshContentEnabled = true;
    public boolean emailLoginEnabled = true;
    public boolean changeLoginMethodEnabled = false;
    public boolean introSlidesEnabled = true;
    public boolean courseIntroEnabled = true;

    private DraviRexSharedPreferencesNew sharedPref;

    public AppConfig(DraviRexSharedPreferencesNew sharedPref) {
        this.sharedPref = sharedPref;
        // Reads the stored config at once, so the first reader already sees it.
        update();
    }

    /**
     * Re-reads the app config the last meta sync stored. A missing or unreadable one leaves the
     * current values.
     */
    public void update() {
        String json = sharedPref.getRemoteAppConfig();
        if (TextUtils.isEmpty(json)) return;
        try {
            RemoteAppConfig config = new Gson().fromJson(json, RemoteAppConfig.class);
            // Gson returns null for a literal null, which also keeps the current config.
            if (config != null) remoteAppConfig = config;
        } catch (JsonSyntaxException e) {
            // keep the current config
        }
    }

    /**
     * The server's app_configs object; a key it leaves out keeps the default here.
     */
    public static class RemoteAppConfig {
        /**
         * The implicit no-argument constructor lets Gson keep these initial values for keys the
         * JSON leaves out.
         */
        public boolean badgeEnabled = true;
        public boolean screenshotEnabled = true;
        public boolean shareButton = true;
        public boolean brandingEnabled = false;
        public String brandLogo;
        public boolean voiceoverEnabled = false;
    }
}
