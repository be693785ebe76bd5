// Stand-in for Firebase JobDispatcher (JobDispatcher is not served): jobs are kept by tag and run
// in this process on the main thread when their trigger window opens, as long as their network
// constraint holds; a job that asks to be rescheduled runs again after its retry backoff.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    public static final int SCHEDULE_RESULT_BAD_SERVICE = 4;
    public static final int CANCEL_RESULT_SUCCESS = 0;

    private static final Map<String, Run> pending = new HashMap<>();

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        if (job.service == null || job.tag == null) {
            return SCHEDULE_RESULT_BAD_SERVICE;
        }
        synchronized (pending) {
            if (pending.containsKey(job.tag) && !job.replaceCurrent) {
                return SCHEDULE_RESULT_SUCCESS;
            }
            cancel(job.tag);
            // Runs exactly at the window's start, in seconds, while the library may pick any
            // moment up to the window's end.
            new Run(job, 0).post(job.trigger.windowStart);
        }
        return SCHEDULE_RESULT_SUCCESS;
    }

    public void mustSchedule(Job job) {
        if (schedule(job) != SCHEDULE_RESULT_SUCCESS) {
            throw new ScheduleFailedException("Failed to schedule job " + job.tag);
        }
    }

    /**
     * Drops only a run that is still waiting; a job already in onStartJob goes on and onStopJob is
     * never called, whereas the library stops a running job through onStopJob.
     */
    public int cancel(String tag) {
        synchronized (pending) {
            Run run = pending.remove(tag);
            if (run != null) {
                run.handler.removeCallbacks(run);
            }
        }
        return CANCEL_RESULT_SUCCESS;
    }

    private boolean constraintsHold() {
        ConnectivityManager manager = (ConnectivityManager) driver.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** One pending or running execution of a job. */
    class Run implements Runnable {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Job job;
        final int tries;
        private JobService service;
        private boolean finished;

        Run(Job job, int tries) {
            this.job = job;
            this.tries = tries;
        }

        void post(int delaySeconds) {
            synchronized (pending) {
                pending.put(job.tag, this);
            }
            handler.postDelayed(this, delaySeconds * 1000L);
        }

        @Override
        public void run() {
            synchronized (pending) {
                if (pending.get(job.tag) != this) {
                    return;
                }
                pending.remove(job.tag);
            }
            for (int constraint : job.constraints) {
                if (constraint == Constraint.ON_ANY_NETWORK && !constraintsHold()) {
                    // Waits for the length of the window before looking at the network again.
                    new Run(job, tries).post(Math.max(1, job.trigger.windowEnd - job.trigger.windowStart));
                    return;
                }
            }
            try {
                service = job.service.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + job.service, e);
            }
            service.attach(driver.getContext());
            service.run = this;
            service.onCreate();
            if (!service.onStartJob(job)) {
                finish(false);
            }
        }

        void finish(boolean needsReschedule) {
            handler.post(() -> {
                if (finished) {
                    return;
                }
                finished = true;
                service.onDestroy();
                if (needsReschedule) {
                    // The delay doubles with no upper bound, so the default strategy gives 30, 60,
                    // 120 s and on, whereas the library's default exponential strategy stops
                    // growing at one hour.
                    new Run(job, tries + 1).post(job.retryStrategy.initialBackoffSeconds << tries);
                } else if (job.recurring) {
                    new Run(job, 0).post(job.trigger.windowStart);
                }
            });
        }
    }

    public static final class ScheduleFailedException extends RuntimeException {
        public ScheduleFailedException(String message) {
            super(message);
        }
    }
}
