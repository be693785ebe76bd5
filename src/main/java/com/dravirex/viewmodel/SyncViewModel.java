package com.dravirex.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.common.pojo.DownloadStatePojo;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.network.MetaContentDownload;
import com.dravirex.data.network.SyncDataUtility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Drives the sync dialog: the meta download, then the user progress sync, then the content files.
 */
public class SyncViewModel extends ViewModel {

    private MetaContentDownload metaContentDownload;
    private SyncDataUtility syncDataUtility;
    private DraviRexSharedPreferencesNew sharedPref;
    private AppConfig appConfig;
    // The meta download chains its setters on the current value, so it must never be empty.
    private MutableLiveData<DownloadStatePojo> data = new MutableLiveData<>(new DownloadStatePojo());
    private MutableLiveData<Integer> userDataSyncState = new MutableLiveData<>();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public SyncViewModel(MetaContentDownload metaContentDownload, SyncDataUtility syncDataUtility, DraviRexSharedPreferencesNew sharedPref, AppConfig appConfig) {
        this.metaContentDownload = metaContentDownload;
        this.syncDataUtility = syncDataUtility;
        this.sharedPref = sharedPref;
        this.appConfig = appConfig;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Only the user sync is held here. The meta and content downloads are not in this
        // disposable and keep running.
        compositeDisposable.dispose();
    }

    public int getCurrentLanguageId() {
        return sharedPref.getCurrentLanguageId();
    }

    public void startMetaDownload(boolean isForced, int languageId) {
        // The shared data LiveData is passed in, so the download's progress shows to observers of
        // getData.
        metaContentDownload.downloadMeta(data, isForced, languageId);
    }

    /**
     * A login sync asks the server for all of the user's progress. The states are those of
     * syncUserProgress: 1 running, 2 done, 3 failed.
     */
    public void startUserDataSync(boolean onLoginSync) {
        // Work runs on io, but states are set on the main thread because LiveData.setValue must be
        // called there.
        compositeDisposable.add(syncDataUtility.syncUserProgress(onLoginSync)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> userDataSyncState.setValue((Integer) state), error -> userDataSyncState.setValue(3)));
    }

    public void updateRemoteAppConfig() {
        appConfig.update();
    }

    public void startContentDownload() {
        // This reports into the same LiveData as the meta download, so one observer follows both
        // stages.
        metaContentDownload.downloadContent(data);
    }

    public void cancelContentDownload() {
        metaContentDownload.cancelContentDownload();
    }

    public MutableLiveData<DownloadStatePojo> getData() {
        return data;
    }

    public MutableLiveData<Integer> getUserDataSyncState() {
        return userDataSyncState;
    }
}
