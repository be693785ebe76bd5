/*
 * Application subclass whose onCreate sets up the MoEngage SDK once per process, before any
 * activity runs. It then registers CustomPushMessageListener to handle push notification clicks.
 */
package com.lanvobex.virtualoffice;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.moengage.cordova.MoEInitializer;
import com.moengage.core.DataCenter;
import com.moengage.core.MoEngage;
import com.moengage.core.config.LogConfig;
import com.moengage.core.config.NotificationConfig;
import com.moengage.pushbase.MoEPushHelper;

public class VoApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MoEInitializer.initialiseDefaultInstance(
                this,
                new MoEngage.Builder(this, "YOUR_MOENGAGE_APP_ID", DataCenter.DATA_CENTER_3)
                        .configureNotificationMetaData(new NotificationConfig(R.drawable.ic_launcher_vo, R.drawable.ic_launcher_vo))
                        .configureLogs(new LogConfig(5, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0))
        );
        MoEPushHelper.getInstance().registerMessageListener(new CustomPushMessageListener());
    }
}
