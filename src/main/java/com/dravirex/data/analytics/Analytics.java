/*
 * Forwards user properties and events to two optional backends, Enalytics and Firebase Analytics,
 * each gated by its own RunTimeAppConfig flag. The constructor creates only the clients whose
 * flags are on, then pushes profile properties from the shared preferences. Every later method
 * re-checks the same flag before touching a client. Event overloads build a JSON object for
 * Enalytics and a Bundle for Firebase from the same keys, while counters go only to Enalytics.
 */
package com.dravirex.data.analytics;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.dalterix.enalytics.Enalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravirex.common.pojo.RunTimeAppConfig;
import com.dravirex.data.R;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.network.pojo.KeyValuePojo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Analytics {

    private static final String TAG = "Analytics";
    /**
     * Null unless analytics is enabled in config; mFirebaseAnalytics is likewise set only when
     * Firebase is enabled.
     */
    private Enalytics analytics;
    private RunTimeAppConfig config;
    private FirebaseAnalytics mFirebaseAnalytics;

    public Analytics(Application application, DraviRexSharedPreferencesNew sharedPreferences,RunTimeAppConfig config) {
        this.config = config;
        if(config.isFirebaseAnalyticsEnabled()) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(application.getApplicationContext());
        }
        String userId = sharedPreferences.getUserId();
        if(config.isAnalyticsEnabled()) {
            // Event and property endpoints are the config base URL joined with paths from string
            // resources. The user id and unique id are read once, at construction.
            analytics = Enalytics.getInstance(application).initialize(config.getAnalyticsId(),
                    userId,
                    sharedPreferences.getUniqueId(),
                    config.getBaseUrl() + application.getString(R.string.enalytic_event_url),
                    config.getBaseUrl() + application.getString(R.string.enalytic_property_url));
        }

        // These calls must follow client creation because setUserProperty uses the clients. Name
        // and mobile are sent even when empty, while email and joining date are skipped when
        // empty.
        setUserProperty("name", sharedPreferences.getUserName());
        setUserProperty("mobile_number", sharedPreferences.getUserMobile());
        setUserProperty("platform", "Android");
        // Stored key/value pairs are forwarded as they are, so a pair keyed email is replaced by
        // the later email call whenever the stored email is non-empty.
        List<KeyValuePojo> userProperties = sharedPreferences.getUserProperties();
        for (KeyValuePojo property : userProperties) {
            setUserProperty(property.getKey(), property.getValue());
        }
        String userEmail = sharedPreferences.getUserEmail();
        if (!TextUtils.isEmpty(userEmail)) setUserProperty("email", userEmail);
            String joiningDate = sharedPreferences.getJoiningDate();
        if (!TextUtils.isEmpty(joiningDate)) setUserProperty("joining_date", joiningDate);
    }

    /**
     * key1 is always added, and key2 only when it is non-null. A JSONException skips the Enalytics
     * event, but the Firebase logging below still runs.
     */
    public void sendEvent(String eventName, String key1, String value1, String key2, String val2) {
        if(config.isAnalyticsEnabled()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(key1, value1);
                if (key2 != null) {
                    jsonObject.put(key2, val2);
                }
                analytics.track(eventName, jsonObject);
            } catch (JSONException e) {
                Timber.e("Unable to add properties to JSONObject %s", e.toString());
            }
        }

        if(config.isFirebaseAnalyticsEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString(key1, value1);
            if (key2 != null) {
                bundle.putString(key2, val2);
            }
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /**
     * A key repeated later in the list overwrites the earlier value in both the JSON object and
     * the Bundle.
     */
    public void sendEvent(String eventName, List<Pair<String, String>> pairs) {
        if(config.isAnalyticsEnabled()) {
            try {
                JSONObject jsonObject = new JSONObject();

                for (Pair<String, String> pair : pairs) {
                    jsonObject.put(pair.first, pair.second);
                }
                analytics.track(eventName, jsonObject);
            } catch (JSONException e) {
                Timber.e("Unable to add properties to JSONObject %s", e.toString());
            }
        }

        if(config.isFirebaseAnalyticsEnabled()) {
            Bundle bundle = new Bundle();
            for (Pair<String, String> pair : pairs) {
                bundle.putString(pair.first, pair.second);
            }
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    public void sendEvent(String eventName, String keyName, String value) {
        // The delegated call also logs to Firebase, so Firebase is logged here only without it.
        if(config.isAnalyticsEnabled()) {
            sendEvent(eventName, keyName, value, null, null);
        } else if(config.isFirebaseAnalyticsEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString(keyName, value);
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    public void sendEvent(String eventName) {
        if(config.isAnalyticsEnabled()) {
            analytics.track(eventName);
        }
        if(config.isFirebaseAnalyticsEnabled()) {
            // Passing a null Bundle sends the Firebase event with no parameters.
            mFirebaseAnalytics.logEvent(eventName, null);
        }
    }

    public void setUserProperty(String key, String value) {
        if(config.isAnalyticsEnabled()) {
            analytics.getPeople().set(key, value);
        }
        if(config.isFirebaseAnalyticsEnabled()) {
            mFirebaseAnalytics.setUserProperty(key, value);
        }
    }

    /**
     * Counters go only to Enalytics, so with only Firebase enabled this call does nothing. This
     * form adds 1.0 to the property.
     */
    public void incrementUserProperty(String key) {
        if(config.isAnalyticsEnabled()) {
            analytics.getPeople().increment(key, 1d);
        }
    }

    /**
     * Same as the one-argument form, but adds count instead of 1. Firebase receives nothing here
     * either.
     */
    public void incrementUserProperty(String key, int count) {
        if(config.isAnalyticsEnabled()) {
            analytics.getPeople().increment(key, count);
        }
    }

}
