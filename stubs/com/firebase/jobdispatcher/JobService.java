// Stand-in for Firebase JobDispatcher's job service (JobDispatcher is not served): a Service whose
// onStartJob the dispatcher calls when the job's trigger fires; jobFinished tells the dispatcher
// the job is done, or that it wants to be run again later.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    FirebaseJobDispatcher.Run run;

    /** Returns true while work goes on after the return, which then ends with jobFinished. */
    public abstract boolean onStartJob(JobParameters job);

    /**
     * This stub never calls it, while the library calls it to stop a running job.
     */
    public abstract boolean onStopJob(JobParameters job);

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        run.finish(needsReschedule);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void attach(Context context) {
        attachBaseContext(context);
    }
}
