/*
 * Entry point of an analytics client: a process-wide singleton that, once initialized with an app
 * id, user ids and two endpoint URLs, turns tracked events into JSON objects and hands them to a
 * Worker as Android Messages. Flush requests reach the Worker the same way. initialize must run
 * before any other instance method, because it creates the config, preferences, worker and people
 * object that those methods use. It also queues first-open and app-update events and gathers
 * device details for the people object.
 */
package com.dalterix.enalytics;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dalterix.enalytics.db.DBHelper;
import com.dalterix.enalytics.interfaces.AutoEvents;
import com.dalterix.enalytics.utils.EnConfig;
import com.dalterix.enalytics.utils.EnPrefs;
import com.dalterix.enalytics.utils.EnalyticsActivityLifecycleCallbacks;
import com.dalterix.enalytics.utils.EnalyticsMessage;
import com.dalterix.enalytics.utils.PeopleImp;
import com.dalterix.enalytics.utils.Worker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Enalytics {

    private PeopleImp peopleImp;
    private EnConfig enConfig;
    private Context ctx;
    private Worker worker;
    private EnPrefs enPrefs;

    private static final String TAG = "Enalytics";

    private static final Object LOCK = new Object();

    private static Enalytics sInstance;

    /**
     * Lazily creates the single instance; later calls return that instance and ignore their ctx
     * argument.
     */
    public static Enalytics getInstance(Context ctx) {

        if(sInstance == null) {
            synchronized (LOCK) {
                if(sInstance == null) {
                    sInstance = new Enalytics(ctx);
                }
            }
        }

        return sInstance;
    }


    private Enalytics() {
    }

    private Enalytics(Context ctx) {
        // The application context is kept so the singleton holds no Activity and so the lifecycle
        // registration can find an Application.
        this.ctx = ctx.getApplicationContext();
    }

    /**
     * Order matters: enPrefs must exist before getDeviceInfo reads the stored version code, and
     * worker and enConfig must exist before the first track call, which reads both. Returns the
     * singleton so calls can be chained.
     */
    public Enalytics initialize(int appId, String uniqueId, String distinctId, String eventUrl, String peopleUrl) {
        enPrefs = new EnPrefs(ctx);
        enConfig = new EnConfig();
        enConfig.setAppId(appId);
        enConfig.setEventsUrl(eventUrl);
        enConfig.setPropertiesUrl(peopleUrl);
        enConfig.setMinimumSessionDuration(10000);
        enConfig.setSessionTimeoutDuration(Integer.MAX_VALUE);
        worker = new Worker(DBHelper.getInstance(ctx), enConfig);
        // An empty or null uniqueId is replaced by a random UUID, which is also saved to
        // preferences; distinctId is stored as given, even when null.
        if(TextUtils.isEmpty(uniqueId)) {
            uniqueId = UUID.randomUUID().toString();
        }
        enConfig.setUniqueueId(uniqueId);
        enPrefs.setUniqueId(uniqueId);
        enConfig.setDistinctId(distinctId);
        registerMixpanelActivityLifecycleCallbacks();
        // A first open is detected from the database file not existing yet, not from preferences.
        if(DBHelper.isFirstOpen(ctx)) {
            track(AutoEvents.FIRST_OPEN);
        }
        // getDeviceInfo may itself track an app update, so it runs only after worker is set. The
        // map is wrapped read-only before it reaches the people object.
        Map<String, String> deviceInfo = Collections.unmodifiableMap(getDeviceInfo(ctx));
        peopleImp = new PeopleImp(this.enConfig, this.worker);
        peopleImp.setMap(deviceInfo);
        // Queued after any first-open and update events above, so the flush request follows them.
        Message m = Message.obtain();
        m.what = EnalyticsMessage.TYPE_FLUSH;
        worker.sendMessage(m);
        return sInstance;
    }

    /**
     * Only valid after initialize, which creates enConfig.
     */
    public void setEventsBatchLimit(int limit) {
        enConfig.setEventsBatchLimit(limit);
    }

    private void registerMixpanelActivityLifecycleCallbacks() {
        // registerActivityLifecycleCallbacks exists only from API 14, so older devices get no
        // callbacks and no log line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (ctx instanceof Application) {
                final Application app = (Application) ctx;
                // The callbacks receive this instance and the shared config.
                EnalyticsActivityLifecycleCallbacks lifecycleCallbacks = new EnalyticsActivityLifecycleCallbacks(this, this.enConfig);
                app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            } else {
                // Context is not an Application, so lifecycle callbacks can't be registered.
                Log.i(TAG,
                        "Context is not an Application, Mixpanel will not automatically show in-app notifications or " +
                                "A/B test experiments. We won't be able to automatically flush on an app background.");
            }
        }
    }

    private Map<String, String> getDeviceInfo(Context context) {
        final Map<String, String> ret = new HashMap<>();
        // Any null Build field is reported as UNKNOWN, so the six build entries are never null.
        ret.put("android_lib_version", String.valueOf(1));
        ret.put("android_os", "Android");
        ret.put("android_os_version", Build.VERSION.RELEASE == null ? "UNKNOWN" : Build.VERSION.RELEASE);
        ret.put("android_manufacturer", Build.MANUFACTURER == null ? "UNKNOWN" : Build.MANUFACTURER);
        ret.put("android_brand", Build.BRAND == null ? "UNKNOWN" : Build.BRAND);
        ret.put("android_model", Build.MODEL == null ? "UNKNOWN" : Build.MODEL);

        try {
            final PackageManager manager = context.getPackageManager();
            final PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            ret.put("android_app_version", info.versionName);
            ret.put("android_app_version_code", Integer.toString(info.versionCode));
            // A value of -1 means no version code has been stored yet; a first run only stores the
            // current code and tracks nothing.
            int prevAppVersionCode = enPrefs.getAppVersionCode();
            if (prevAppVersionCode == -1) {
                // New app installation
                enPrefs.setAppVersionCode(info.versionCode);
            } else {
                // Application updated
                if (info.versionCode > prevAppVersionCode) {
                    // Example: stored 5 and installed 7 tracks APP_UPDATED with VERSION_UPDATED
                    // set to 7, then stores 7, so the event fires once per upgrade. An equal or
                    // lower code tracks nothing and leaves the stored value as it is.
                    JSONObject map = new JSONObject();
                    // If put throws, the stored code is not advanced, so the same update is
                    // detected again on the next initialize.
                    try {
                        map.put(AutoEvents.VERSION_UPDATED,info.versionCode);
                        track(AutoEvents.APP_UPDATED, map);
                        enPrefs.setAppVersionCode(info.versionCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (final PackageManager.NameNotFoundException e) {
            // Without package info, the map holds only the six build entries and no update check
            // happens.
            Log.d(TAG, "Exception getting app version name");
        }
        return ret;
    }

    /**
     * Null until initialize has run.
     */
    public PeopleImp getPeople() {
        return peopleImp;
    }

    public void track(String event) {
        track(event, null);
    }

    /**
     * A null map tracks the event with no properties. A map with a null key makes the JSONObject
     * constructor throw NullPointerException, and the event is dropped.
     */
    public void trackMap(String eventName, Map<String, Object> properties) {

        if (null == properties) {
            track(eventName, null);
        } else {
            try {
                track(eventName, new JSONObject(properties));
            } catch (NullPointerException e) {
                Log.d(TAG, "Can't have null keys in the properties of trackMap!");
            }
        }
    }

    public void track(String eventName, JSONObject properties) {
        // Opting out stops only events; flush messages from initialize and onBackground are still
        // sent.
        if (enConfig.isOptedOutOfTracking()) {
            return;
        }
        try {
            // Base fields are written first, so a property with the same key, such as timestamp,
            // overwrites them in the copy loop below.
            JSONObject event = new JSONObject();
            event.put("event", eventName);
            event.put("user_id", enConfig.getUniqueueId());
            event.put("distinctid", enConfig.getDistinctId());
            // Wall-clock milliseconds at the time of the call, not when the worker handles the
            // message.
            event.put("timestamp", System.currentTimeMillis());
            if(properties != null) {
                Iterator<String> keys = properties.keys();
                while(keys.hasNext()) {
                    String k = keys.next();
                    event.put(k, properties.get(k));
                }
            }
            // Message.obtain takes a pooled Message; the event JSON travels in obj, tagged
            // TYPE_EVENTS for the worker.
            Message m = Message.obtain();
            m.what = EnalyticsMessage.TYPE_EVENTS;
            m.obj = event;
            worker.sendMessage(m);
        } catch (JSONException e) {
            // A JSONException leaves the event unsent.
            e.printStackTrace();
        }
    }

    /**
     * Sends the same flush message as initialize.
     */
    public void onBackground() {
        Message m = Message.obtain();
        m.what = EnalyticsMessage.TYPE_FLUSH;
        worker.sendMessage(m);
    }

    public void onForeground() {

    }

    /**
     * track reads this flag on each call, so a change affects only later events.
     */
    public void optOutOfTracking(boolean optOutOfTracking) {
        enConfig.setOptedOutOfTracking(optOutOfTracking);
    }
}
