/*
 * Static entry points that start the three background sync workers. Meta download is enqueued
 * through MetaDownloadService.enqueueWork, with or without a "forced" extra. Content download
 * starts as a service, foreground on Android O and later, unless one is already running. User data
 * sync is scheduled as a one-shot Firebase JobDispatcher job.
 */
package com.dalterix.dravirex.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.dalterix.dravirex.sync.services.ContentDownloadService;
import com.dalterix.dravirex.sync.services.MetaDownloadService;
import com.dalterix.dravirex.sync.services.UserDataSyncService;
import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.dravirex.common.pojo.DownloadList;

public class SyncHelper {

    /**
     * Always enqueues and always returns true; the intent carries no forced extra.
     */
    public static boolean startMetaDownloadService(Context context) {
        Intent intent = new Intent(context, MetaDownloadService.class);
        MetaDownloadService.enqueueWork(context, intent);
        return true;
    }

    public static boolean startMetaDownloadServiceForced(Context context) {
        Intent intent = new Intent(context, MetaDownloadService.class);
        intent.putExtra("forced", true);
        MetaDownloadService.enqueueWork(context, intent);
        return true;
    }

    public static boolean startContentDownloadService(Context context, DownloadList downloadList) {
        // Returns false without starting anything when a content download is already running;
        // otherwise the DownloadList travels as the "download" extra.
        if (!ContentDownloadService.isContentDownloadRunning(context)) {
            Intent intent = new Intent(context, ContentDownloadService.class);
            intent.putExtra("download", downloadList);
            // From API 26 on, startForegroundService is required, and the started service must
            // call startForeground shortly afterwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            return true;
        }
        return false;
    }

    public static void scheduleUserProgressSyncJob(Context context, boolean forced) {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        // Cancelling by tag and then scheduling with setReplaceCurrent under the same tag keeps at
        // most one pending user-sync job.
        dispatcher.cancel("UserDataSyncService");
        Bundle bundle = new Bundle();
        bundle.putBoolean("force_user_data_sync", forced);
        // One-shot job with exponential retry that persists across reboots (FOREVER). It runs on
        // any network between 10 and 30 seconds after scheduling, and the forced flag travels in
        // its extras.
        Job jobSpec = dispatcher.newJobBuilder().setService(UserDataSyncService.class)
                .setTag("UserDataSyncService")
                .setReplaceCurrent(true)
                .setRecurring(false)
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                .setLifetime(Lifetime.FOREVER)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .setTrigger(Trigger.executionWindow(10, 30))
                .setExtras(bundle)
                .build();
        // mustSchedule throws instead of returning a result code when scheduling fails.
        dispatcher.mustSchedule(jobSpec);
    }

}
