package com.dalterix.dravirex.sync.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.dravirex.data.network.SyncDataUtility;

import org.koin.java.standalone.KoinJavaComponent;

/**
 * Downloads the content metadata in the background. The result comes as a sticky
 * MetaDataDownloadEvent.
 */
public class MetaDownloadService extends JobIntentService {
    /**
     * Must stay the same for every enqueue of this class, and must differ from the app's other job
     * IDs.
     */
    private static final int JOB_ID = 7101;

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, MetaDownloadService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Blocks this worker thread until the download has been stored.
        KoinJavaComponent.get(SyncDataUtility.class).startDownload(intent.getBooleanExtra("forced", false));
    }
}
