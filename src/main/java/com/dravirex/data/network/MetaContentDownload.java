/*
 * Syncs the app's metadata and content files, and reports each stage by posting numbered states
 * into a LiveData the caller supplies. downloadMeta first asks the server for app data and stores
 * the kill and warn flags from it. It fetches metadata only when the server's meta content version
 * is newer than the stored one, or when a download is forced, and hands the raw body to
 * SyncDataUtility to store in the database. downloadContent, called on its own, asks FileManager
 * for the pending file list and feeds it to the shared MultiFileDownloader, which
 * cancelContentDownload can stop. Every state update reads the LiveData's current value, so it
 * must hold a DownloadStatePojo before any call.
 */
package com.dravirex.data.network;

import android.database.sqlite.SQLiteException;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.krishna.fileloader.builder.MultiFileDownloader;
import com.krishna.fileloader.listener.MultiFileDownloadListener;
import com.krishna.fileloader.request.MultiFileLoadRequest;
import com.dravirex.common.Logger;
import com.dravirex.common.pojo.DownloadItemPojo;
import com.dravirex.common.pojo.DownloadList;
import com.dravirex.common.pojo.DownloadStatePojo;
import com.dravirex.data.FileManager;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.Utililty;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.network.interfaces.SyncDataInterface;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Retrofit;

import timber.log.Timber;

public class MetaContentDownload {
    /**
     * Injected through the constructor and reused by every downloadContent call; each call sets a
     * new progress listener on this same instance.
     */
    private MultiFileDownloader multiFileDownloader;
    private Retrofit retrofit;
    private DraviRexSharedPreferencesNew sharedPreferences;
    private ContentDbHandler dbHandler;
    private FileManager fileManager;
    private static final String TAG = "MetaContentDownload";

    public MetaContentDownload(Retrofit retrofit, ContentDbHandler dbHandler, DraviRexSharedPreferencesNew sharedPreferences, FileManager fileManager, MultiFileDownloader multiFileDownloader) {
        this.retrofit = retrofit;
        this.dbHandler = dbHandler;
        this.sharedPreferences = sharedPreferences;
        this.fileManager = fileManager;
        this.multiFileDownloader = multiFileDownloader;
    }

    /**
     * Chains two RxJava requests: the app-data call, observed on the main thread, and when needed
     * the metadata call, observed on an io thread. Because the second callback runs off the main
     * thread, every update goes through postValue. languageId goes straight to the server as
     * id_language. forceDownload skips only the version comparison, never the kill check.
     */
    public void downloadMeta(MutableLiveData<DownloadStatePojo> state, boolean forceDownload, int languageId) {
        String access_token = sharedPreferences.getAccessToken();
        String refresh_token = sharedPreferences.getRefreshToken();
        int app_version = sharedPreferences.getAppVersion();
        // Posts 1 before any network work. getValue() is dereferenced here and in every callback,
        // so a null LiveData value throws.
        state.postValue(state.getValue().setDownloadState(1));
        SyncDataInterface sdi = retrofit.create(SyncDataInterface.class);
        // With Retrofit's Response wrapper, HTTP error statuses arrive in this success callback;
        // only transport or conversion failures reach the error callback at the end.
        sdi.getAndroidAppData(access_token, refresh_token, app_version, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // A 400 or 403 clears the stored preferences and ends with state 8, before the kill
            // and warn flags are touched.
            if (response.code() == 403 || response.code() == 400) {
                sharedPreferences.clearPreferences();
                state.postValue(state.getValue().setDownloadState(8));
                return;
            }
            // Any other error status (such as 500) fails the sync rather than reading as a kill.
            if (!response.isSuccessful()) {
                state.postValue(state.getValue().setDownloadState(5));
                return;
            }
            if (response != null && response.isSuccessful() && response.body() != null && response.body().getApp_data() != null) {
                // The flags are written only when app_data is present; otherwise the previously
                // stored values stay and feed the kill check below.
                sharedPreferences.setKillApp(response.body().getApp_data().getKillable() == 1);
                sharedPreferences.setWarnApp(response.body().getApp_data().getWarnable() == 1);
            }
            // The kill check reads the flags just written above, so those writes must stay ahead
            // of this call. It also posts a warning, which does not end the flow.
            boolean isKillApp = Utililty.checkKillAndWarnVersion(sharedPreferences) && sharedPreferences.shouldKillApp();
            // A missing body, app_data or content_version, or a kill decision, posts 4 and stops,
            // so the metadata request is never sent.
            if (response.body() == null || response.body().getApp_data() == null || response.body().getContent_version() == null || isKillApp) {
                state.postValue(state.getValue().setDownloadState(4));
            } else if (sharedPreferences.getMetaContentVersion() < response.body().getContent_version().getMeta_content_version() || forceDownload) {
                state.postValue(state.getValue().setDownloadState(2));
                sdi.getMetaDataForSync(access_token, refresh_token, languageId).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(metaResponse -> {
                    // A non-successful metaResponse ends in state 5, as a missing body does.
                    if (metaResponse.isSuccessful()) {
                        if (metaResponse.body() != null) {
                            // string() reads the whole body into memory; it runs on an io thread
                            // because both subscribeOn and observeOn use Schedulers.io().
                            String responseBody = metaResponse.body().string();
                            try {
                                SyncDataUtility.saveMetaDataToDb(sharedPreferences, dbHandler, responseBody);
                                // Both versions are written only after saveMetaDataToDb returns. A
                                // JSON or SQLite failure therefore keeps the old meta version, and
                                // the next call with the same server version fetches again.
                                sharedPreferences.setContentDbVersion(ContentDbHandler.DB_VERSION);
                                //save content version as success
                                sharedPreferences.setMetaContentVersion(response.body().getContent_version().getMeta_content_version());
                                state.postValue(state.getValue().setDownloadState(3));
                            } catch (JSONException e) {
                                // Crash reporting has its own try block, so a failure there cannot
                                // stop state 5 from being posted.
                                try {
                                    FirebaseCrashlytics.getInstance().recordException(new Exception("init failed : " + e.getMessage()));
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                } catch (Exception de) {
                                    Logger.logFirebaseError(de.getMessage());
                                }
                                state.postValue(state.getValue().setDownloadState(5));
                                Log.e("meta_db", e.getMessage());
                            } catch (SQLiteException e) {
                                try {
                                    FirebaseCrashlytics.getInstance().recordException(new Exception("init failed : " + e.getMessage()));
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                } catch (Exception de) {
                                    Logger.logFirebaseError(de.getMessage());
                                }
                                state.postValue(state.getValue().setDownloadState(5));
                                Log.e("meta_db", e.getMessage());
                            }
                        } else {
                            try {
                                FirebaseCrashlytics.getInstance().recordException(new Exception("init failed : metaResponse body is null"));
                                FirebaseCrashlytics.getInstance().log("E/TAG: metaResponse body is null");
                            } catch (Exception e) {
                                Logger.logFirebaseError(e.getMessage());
                            }
                            state.postValue(state.getValue().setDownloadState(5));
                        }
                    } else {
                        state.postValue(state.getValue().setDownloadState(5));
                    }
                }, metaError -> {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(new Exception("init failed : " + metaError.getMessage()));
                        FirebaseCrashlytics.getInstance().recordException(metaError);
                    } catch (Exception ex) {
                        Logger.logFirebaseError(ex.getMessage());
                    }
                    state.postValue(state.getValue().setDownloadState(5));
                });
            } else {
                state.postValue(state.getValue().setDownloadState(3));
            }
        }, error -> {
            try {
                FirebaseCrashlytics.getInstance().recordException(new Exception("init failed : " + error.getMessage()));
                FirebaseCrashlytics.getInstance().recordException(error);
            } catch (Exception ex) {
                Logger.logFirebaseError(ex.getMessage());
            }
            state.postValue(state.getValue().setDownloadState(5));
        });
    }

    /**
     * Downloads every file FileManager lists as pending into a directory chosen per content type.
     * Progress goes into the same LiveData that downloadMeta uses.
     */
    public void downloadContent(MutableLiveData<DownloadStatePojo> state) {
        DownloadList downloadList = fileManager.getContentDownloadList(dbHandler);
        // Posts 6 with progress reset to 0 and the total set to the list size, so observers see
        // the count even when it is zero.
        state.postValue(state.getValue().setDownloadState(6)
                .setContentDownloadProgress(0)
                .setTotalContent(downloadList.getList().size())
        );
        // An empty list posts 7 at once, without touching the downloader or replacing its
        // listener.
        if (downloadList.size() == 0) {
            state.postValue(state.getValue().setDownloadState(7));
            return;
        }
        List<MultiFileLoadRequest> multiFileLoadRequestList = new ArrayList<>();
        for (int i = 0; i < downloadList.size(); i++) {
            DownloadItemPojo item = downloadList.getList().get(i);
            // Requests keep the list's order, which the progress callback relies on when it looks
            // up a URI by count.
            multiFileLoadRequestList.add(new MultiFileLoadRequest(item.getUrl(), fileManager.getDownloadDirForContentType(item.getDownload_content_type()), 1, true));
        }
        multiFileDownloader
                .progressListener(new MultiFileDownloadListener() {
                    @Override
                    public void onProgress(File downloadedFile, int completedRequestCount, int totalRequestCount) {
                        // completedRequestCount is used as a 1-based position: a count of 1 logs
                        // the URI of request 0.
                        Timber.i("Download success # %d %s", completedRequestCount, multiFileLoadRequestList.get(completedRequestCount - 1).getUri());
                        state.postValue(state.getValue().setContentDownloadProgress(completedRequestCount));
                        // With 3 requests, the third completion posts progress 3 and then state 7.
                        if (completedRequestCount >= totalRequestCount) {
                            //download completed
                            state.postValue(state.getValue().setDownloadState(7));
                        }
                    }

                    @Override
                    public void onError(Exception e, int failedRequestCount) {
                        super.onError(e, failedRequestCount);
                        Timber.i("Download failed # %d %s", failedRequestCount, e.getMessage());
                        // Errors lead to state 7 only once the failed count reaches the number of
                        // requests, for example all 3 of 3 failing; a mix of failures and
                        // successes does not reach it in this branch.
                        if (failedRequestCount >= multiFileLoadRequestList.size()) {
                            //download completed
                            state.postValue(state.getValue().setDownloadState(7));
                        }
                    }
                })
                .loadMultiple(multiFileLoadRequestList);
    }

    /**
     * Stops the load the shared downloader is running; the null check covers a constructor that
     * was passed no downloader.
     */
    public void cancelContentDownload() {
        if (multiFileDownloader != null)
            multiFileDownloader.cancelLoad();
    }
}
