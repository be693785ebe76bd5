package com.dalterix.dravirex.sync.services;

import com.dravirex.data.network.SyncDataUtility;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import io.reactivex.disposables.Disposable;

import org.koin.java.standalone.KoinJavaComponent;

/**
 * The job SyncHelper schedules: sends the user's progress to the backend. A forced job sends every
 * row; otherwise only what is not synced yet goes, and a failed sync is retried.
 */
public class UserDataSyncService extends JobService {
    private Disposable disposable;

    @Override
    public boolean onStartJob(JobParameters job) {
        SyncDataUtility syncDataUtility = KoinJavaComponent.get(SyncDataUtility.class);
        // Returning false reports the job as finished as soon as this method returns.
        if (job.getExtras().getBoolean("force_user_data_sync")) {
            syncDataUtility.forceSyncUserProgress();
            return false;
        }
        // Emits 1 on start, then 2 on success or 3 on failure, and never completes.
        disposable = syncDataUtility.syncUserProgress(false)
                .filter(state -> !Integer.valueOf(1).equals(state))
                .take(1)
                .subscribe(state -> jobFinished(job, Integer.valueOf(3).equals(state)), error -> jobFinished(job, true));
        // true: the work goes on, and jobFinished is called once a state arrives.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        if (disposable != null) {
            disposable.dispose();
        }
        // true asks the dispatcher to run the stopped job again.
        return true;
    }
}
