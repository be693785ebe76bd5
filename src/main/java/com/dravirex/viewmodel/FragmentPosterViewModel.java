/*
 * Downloads a poster image and its voice file through a file loader and reports each download's
 * progress as Resource values on two LiveData streams. start drives the image stream and
 * downloadVoice the voice stream; each emits a status code before the load and another from the
 * loader's success or error callback. Network checks decide whether a load is attempted and which
 * error code is reported. Shared preferences and the app config are only passed through to the
 * caller.
 */
package com.dravirex.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.krishna.fileloader.builder.FileLoaderBuilder;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.analytics.Analytics;
import com.dravirex.viewmodel.pojo.ContentPostersPojo;
import com.dravirex.viewmodel.pojo.Resource;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

public class FragmentPosterViewModel extends ViewModel {

    private FileLoaderBuilder fileLoaderBuilder;
    private NetworkUtil networkUtil;
    private MutableLiveData<Resource<File>> imageLoadObservable = new MutableLiveData<>();
    private DraviRexSharedPreferencesNew sharedPref;
    private AppConfig appConfig;
    private MutableLiveData<Resource<File>> voiceLoadObservable = new MutableLiveData<>();
    private Analytics analytics;

    public FragmentPosterViewModel(FileLoaderBuilder fileLoaderBuilder, NetworkUtil networkUtil, DraviRexSharedPreferencesNew sharedPref, AppConfig appConfig, Analytics analytics) {
        this.fileLoaderBuilder = fileLoaderBuilder;
        this.networkUtil = networkUtil;
        this.sharedPref = sharedPref;
        this.appConfig = appConfig;
        this.analytics = analytics;
    }

    /**
     * After clearing, the loader is null, so a later call to start or downloadVoice would fail.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        fileLoaderBuilder = null;
    }

    /**
     * An empty URL gives status 4 with no load, and a fetch (shouldFetch true) while offline gives
     * 5 and stops. Otherwise 2 when fetching or 1 when not is emitted first, then the loader's
     * callback emits 3 with the file, or 4 or 5 on error.
     */
    public void start(ContentPostersPojo contentPostersPojo, boolean shouldFetch) {
        if (!TextUtils.isEmpty(contentPostersPojo.getUrl())) {
            if (shouldFetch && !networkUtil.isConnectedToTheInternet()) {
                imageLoadObservable.setValue(Resource.from(5));
                return;
            }

            imageLoadObservable.setValue(Resource.from(shouldFetch ? 2 : 1));

            // The callback holds the LiveData and the network helper only weakly, so a pending
            // load does not keep them reachable. If the LiveData reference has been cleared, both
            // callbacks return without emitting.
            WeakReference<MutableLiveData<Resource<File>>> imageLoadObservableWeakRef = new WeakReference<>(
                    imageLoadObservable);
            WeakReference<NetworkUtil> networkUtilWeakRef = new WeakReference<>(networkUtil);

            fileLoaderBuilder.load(contentPostersPojo.getUrl(), shouldFetch)
                    .fromDirectory("poster", 1)
                    .asFile(new FileRequestListener<File>() {
                        @Override
                        public void onLoad(FileLoadRequest fileLoadRequest, FileResponse<File> fileResponse) {
                            if (imageLoadObservableWeakRef.get() != null)
                                imageLoadObservableWeakRef.get().setValue(Resource.from(3, fileResponse.getBody()));
                        }

                        @Override
                        public void onError(FileLoadRequest fileLoadRequest, Throwable throwable) {
                            MutableLiveData<Resource<File>> imageLoadLiveData = imageLoadObservableWeakRef.get();
                            if (imageLoadLiveData == null)
                                return;
                            // The connection is checked again when the load fails, so the same
                            // failure maps to 5 when offline and to 4 otherwise, including when
                            // the network helper is gone.
                            if (networkUtilWeakRef.get() != null && !networkUtilWeakRef.get().isConnectedToTheInternet())
                                imageLoadLiveData.setValue(Resource.from(5));
                            else imageLoadLiveData.setValue(Resource.from(4));
                        }
                    });
        } else {
            imageLoadObservable.setValue(Resource.from(4));
        }

    }

    /**
     * An empty voice URL emits nothing, and being offline emits 3 without loading. Otherwise 1 is
     * emitted, then 2 with the file on success or 3 on error. Unlike start, this listener refers
     * to the LiveData directly rather than through a weak reference.
     */
    public void downloadVoice(ContentPostersPojo data) {
        if (!TextUtils.isEmpty(data.getVoiceUrl())) {
            if (isConnectedToTheInternet()) {
                voiceLoadObservable.setValue(Resource.from(1));
                fileLoaderBuilder.load(data.getVoiceUrl())
                        .fromDirectory("poster_voice", 1)
                        .asFile(new FileRequestListener<File>() {
                            @Override
                            public void onLoad(FileLoadRequest fileLoadRequest, FileResponse<File> fileResponse) {
                                voiceLoadObservable.setValue(Resource.from(2, fileResponse.getBody()));
                            }

                            @Override
                            public void onError(FileLoadRequest fileLoadRequest, Throwable throwable) {
                                if (isConnectedToTheInternet())
                                    voiceLoadObservable.setValue(Resource.from(3));
                                else
                                    voiceLoadObservable.setValue(Resource.from(3));
                            }
                        });
            } else {
                voiceLoadObservable.setValue(Resource.from(3));
            }
        }
    }

    /**
     * Returns a file name from a http url.
     * @param fileUrl -> http url string
     * @return -> file name string.
     */
    public String getFileNameFromUrl(String fileUrl) {
        // Falls back to the whole path when splitting yields no parts, as for the path "/", and
        // stays null when the URL is malformed.
        String urlString = null;
        try {
            URL url = new URL(fileUrl);
            urlString = url.getPath();
            String path = url.getPath();
            if (path != null) {
                String[] pathParts = path.split("/");
                if (pathParts.length > 0) {
                    urlString = pathParts[pathParts.length - 1];
                }
            }
        } catch (MalformedURLException e) {
        }
        return urlString;
    }

    public MutableLiveData<Resource<File>> getImageLoadObservable() {
        return imageLoadObservable;
    }

    public boolean isTTSButtonClicked() {
        return sharedPref.isTTSButtonClicked();
    }

    public void setTTSButtonClicked(boolean isClicked) {
        sharedPref.setTTSButtonClickedStatus(isClicked);
    }

    public boolean isConnectedToTheInternet(){
        return networkUtil.isConnectedToTheInternet();
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public MutableLiveData<Resource<File>> getVoiceLoadObservable() {
        return voiceLoadObservable;
    }
}
