/*
 * Detects when the app moves between foreground and background from activity resume and pause
 * callbacks, and reports a session event when it goes to the background. A pause schedules a check
 * on the main thread after CHECK_DELAY milliseconds; a resume inside that window cancels it, so
 * switching between activities does not end the session. The session start time is static, so it
 * is shared by every instance and set once by the first constructor.
 */
package com.dalterix.enalytics.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalterix.enalytics.Enalytics;
import com.dalterix.enalytics.interfaces.AutoEvents;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EnalyticsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public static final int CHECK_DELAY = 500;
    private static Double sStartSessionTime;
    private final Enalytics mEnalyticsInstance;
    private final EnConfig mEnConfig;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts true, so the first resume after construction does not count as a return from the
     * background.
     */
    private boolean mIsForeground = true;
    private boolean mPaused = true;
    private Runnable check;

    public EnalyticsActivityLifecycleCallbacks(Enalytics enalyticsInstance, EnConfig enConfig) {
        this.mEnalyticsInstance = enalyticsInstance;
        this.mEnConfig = enConfig;
        if (sStartSessionTime == null) {
            sStartSessionTime = (double) System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mPaused = false;
        boolean wasBackground = !mIsForeground;
        mIsForeground = true;


        if (check != null) {
            mHandler.removeCallbacks(check);
        }

        // Only a return from the background restarts the session clock and calls onForeground.
        if (wasBackground) {
            sStartSessionTime = (double) System.currentTimeMillis();
            mEnalyticsInstance.onForeground();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mPaused = true;

        if (check != null) {
            mHandler.removeCallbacks(check);
        }

        mHandler.postDelayed(check = new Runnable() {
            @Override
            public void run() {
                // Both flags must hold: a later resume clears mPaused, and an earlier check may
                // already have cleared mIsForeground.
                if (mIsForeground && mPaused) {
                    mIsForeground = false;

                    try {
                        double currentTimeMillis = System.currentTimeMillis();
                        double sessionLength = currentTimeMillis - sStartSessionTime;
                        // A session counts only if its length is at least the minimum and below
                        // the timeout; outside that range no event is sent, but onBackground still
                        // runs.
                        if (sessionLength >= mEnConfig.getMinimumSessionDuration()
                                && sessionLength < mEnConfig.getSessionTimeoutDuration()) {

                            /* Intentional division to carry the fraction */
                            NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
                            nf.setMaximumFractionDigits(1); // Get up to 1 decimal
                            // Milliseconds are divided by 1000 as a double, then formatted with an
                            // English locale so the separator is a period: 12345 ms gives "12.3".
                            String sessionLengthSeconds = nf.format(((System.currentTimeMillis() - sStartSessionTime) / 1000));

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put(AutoEvents.SESSION_LENGTH, sessionLengthSeconds);
                            mEnalyticsInstance.track(AutoEvents.SESSION, jsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mEnalyticsInstance.onBackground();
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    protected boolean isInForeground() {
        return mIsForeground;
    }
}
