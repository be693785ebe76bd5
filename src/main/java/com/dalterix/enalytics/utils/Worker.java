/*
 * Starts a dedicated HandlerThread at maximum priority and routes messages to an EnalyticsHandler
 * on its looper, so storing and flushing run one message at a time off the caller's thread.
 */
package com.dalterix.enalytics.utils;

import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.dalterix.enalytics.db.DBHelper;

public class Worker {
    private static final String TAG = "Worker";
    private static final Object WORKER_LOCK = new Object();
    private EnalyticsHandler handler;

    public Worker(DBHelper dbHelper, EnConfig enConfig) {
        if (handler == null) {
            handler = startWorkerThread(dbHelper, enConfig);
        }
    }

    private EnalyticsHandler startWorkerThread(DBHelper dbHelper, EnConfig enConfig) {
        final HandlerThread thread = new HandlerThread("enalytics_worker_thread", Thread.MAX_PRIORITY);
        thread.start();
        return new EnalyticsHandler(enConfig, dbHelper, thread.getLooper());
    }

    public void sendMessage(Message message) {
        // The lock is static, so sends from every Worker are serialized; a missing handler logs an
        // error and the message is dropped.
        synchronized (WORKER_LOCK) {
            if (handler == null) {
                Log.e(TAG, "Worker thread died. Can not enqueue any more messages");
            } else {
                handler.sendMessage(message);
            }
        }
    }
}
