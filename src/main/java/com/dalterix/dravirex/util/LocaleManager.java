package com.dalterix.dravirex.util;

import android.content.Context;
import android.content.res.Configuration;

import com.dravirex.data.DraviRexSharedPreferencesNew;

import java.util.Locale;

/**
 * Gives screens the language the user chose. It reads only the shared preferences, so it works
 * before the SDK is started.
 */
public class LocaleManager {

    public static Context setLocale(Context base) {
        // Returns a new context with the stored language. The base context is left unchanged, so
        // callers must use the result.
        return updateResources(base, prefs(base).getCurrentLanguage());
    }

    /**
     * Stores the chosen language; screens opened from now on show it.
     */
    public static Context setNewLocale(Context context, int languageId, String language) {
        prefs(context).setCurrentLanguage(languageId, language);
        return updateResources(context, language);
    }

    private static DraviRexSharedPreferencesNew prefs(Context context) {
        // The preferences keep the first context they are given, so it must outlive the screen.
        return DraviRexSharedPreferencesNew.getInstance(context.getApplicationContext());
    }

    private static Context updateResources(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // The stored value is used as a language code for Locale.
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
