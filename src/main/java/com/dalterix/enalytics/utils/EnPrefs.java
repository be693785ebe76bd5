/*
 * Wraps a private SharedPreferences file holding a unique id and the last recorded app version
 * code, writing each value synchronously with commit.
 */
package com.dalterix.enalytics.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class EnPrefs {
    private static final String PREF_NAME = "enprefs";
    private static final String PREF_KEY_UNIQUE_ID = "unique_id";
    private static final String PREF_KEY_APP_VERSION_CODE = "app_version_code";

    private SharedPreferences sharedPreferences;

    public EnPrefs(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setUniqueId(String uniqueId) {
        Log.d("TAG", "setUniqueId: "+uniqueId);
        // commit blocks until the value is written to disk, unlike apply.
        sharedPreferences.edit().putString(PREF_KEY_UNIQUE_ID, uniqueId).commit();
    }

    public String getUniqueId() {
        return sharedPreferences.getString(PREF_KEY_UNIQUE_ID, "");
    }

    public int getAppVersionCode() {
        // -1 is returned when no version code has been stored yet.
        return sharedPreferences.getInt(PREF_KEY_APP_VERSION_CODE, -1);
    }

    public void setAppVersionCode(int versionCode) {
        sharedPreferences.edit().putInt(PREF_KEY_APP_VERSION_CODE, versionCode).commit();
    }
}
