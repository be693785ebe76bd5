/*
 * Runs the download in the foreground under an indeterminate notification. onStartCommand turns
 * each item of the intent's list into a request aimed at the folder for its content type and hands
 * them all to one multi-file downloader. The progress and error callbacks record the latest
 * completed and failed counts, and once those cover every request, stopDownload clears the static
 * running flag, removes the notification and stops the service. onDestroy also cancels any load
 * still going, and other code polls the flag through isContentDownloadRunning.
 */
package com.dalterix.dravirex.sync.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dalterix.dravirex.R;
import com.dravirex.common.pojo.DownloadItemPojo;
import com.dravirex.common.pojo.DownloadList;
import com.dravirex.data.FileManager;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.builder.MultiFileDownloader;
import com.krishna.fileloader.listener.MultiFileDownloadListener;
import com.krishna.fileloader.request.MultiFileLoadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.koin.java.standalone.KoinJavaComponent;

/**
 * Foreground service that downloads the media files of a DownloadList into the folders the app
 * reads them from, and stops when every file has arrived or failed.
 */
public class ContentDownloadService extends Service {
    private static final String CHANNEL_ID = "content_download";
    private static final int NOTIFICATION_ID = 7102;
    /**
     * Static, so it is shared by the whole process and outlives the service object; it is set on
     * each start and cleared on stop or destroy.
     */
    private static boolean running;

    private MultiFileDownloader downloader;
    /**
     * Hold the latest totals the downloader reports, not sums over calls; together they decide
     * when to stop.
     */
    private int completed;
    private int failed;

    /**
     * The context is not used; the answer comes only from the static flag.
     */
    public static boolean isContentDownloadRunning(Context context) {
        return running;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, buildNotification());
        running = true;
        DownloadList downloadList = (DownloadList) intent.getSerializableExtra("download");
        FileManager fileManager = KoinJavaComponent.get(FileManager.class);
        List<MultiFileLoadRequest> requests = new ArrayList<>();
        for (DownloadItemPojo item : downloadList.getList()) {
            requests.add(new MultiFileLoadRequest(item.getUrl(), fileManager.getDownloadDirForContentType(item.getDownload_content_type()), 1, true));
        }
        // An empty list stops at once, which also removes the notification started above.
        if (requests.isEmpty()) {
            stopDownload();
            return START_NOT_STICKY;
        }
        downloader = FileLoader.multiFileDownload(this);
        downloader.progressListener(new MultiFileDownloadListener() {
            @Override
            public void onProgress(File downloadedFile, int completedRequestCount, int totalRequestCount) {
                completed = completedRequestCount;
                stopWhenAllDone(requests.size());
            }

            @Override
            public void onError(Exception e, int failedRequestCount) {
                super.onError(e, failedRequestCount);
                failed = failedRequestCount;
                stopWhenAllDone(requests.size());
            }
        }).loadMultiple(requests);
        // START_NOT_STICKY means that if the process is killed, the system does not restart the
        // service to resume the download.
        return START_NOT_STICKY;
    }

    private void stopWhenAllDone(int total) {
        // Example: five requests with three completed and two failed give 3 + 2 >= 5, so the
        // service stops.
        if (completed + failed >= total) {
            stopDownload();
        }
    }

    private void stopDownload() {
        running = false;
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (downloader != null) {
            downloader.cancelLoad();
        }
        running = false;
        super.onDestroy();
    }

    private Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Re-creating a channel that already exists does not add a second one; low importance
            // keeps the notification silent.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.sk_download_started), NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.sk_download_started))
                .setContentText(getString(R.string.sk_stay_put_adding_new_content))
                .setProgress(0, 0, true)
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is driven only through start intents.
        return null;
    }
}
