/*
 * downloadVoice checks the URL and the connection, posts loading, and asks the file loader for the
 * file. It then posts either the file or a failure through voiceLoadObservable. Every post uses
 * LiveData.setValue, which requires the main thread, so downloadVoice and the loader's callbacks
 * must run there.
 */
package com.dravirex.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.viewmodel.pojo.Resource;
import com.krishna.fileloader.builder.FileLoaderBuilder;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.File;

/**
 * Loads an active content page's voice file, with the poster's voice codes: 1 loading, 2 loaded,
 * 3 failed.
 */
public class ActiveContentViewModel extends ViewModel {

    private FileLoaderBuilder fileLoaderBuilder;
    private NetworkUtil networkUtil;
    /**
     * Created once and kept for the view model's life, so an observer that attaches later still
     * gets the last posted state.
     */
    private MutableLiveData<Resource<File>> voiceLoadObservable = new MutableLiveData<>();

    public ActiveContentViewModel(FileLoaderBuilder fileLoaderBuilder, NetworkUtil networkUtil) {
        this.fileLoaderBuilder = fileLoaderBuilder;
        this.networkUtil = networkUtil;
    }

    /**
     * An empty voice URL posts nothing.
     */
    public void downloadVoice(String voiceUrl) {
        if (TextUtils.isEmpty(voiceUrl)) return;
        // With no connection, failure is posted at once and the loader is never called.
        if (!networkUtil.isConnectedToTheInternet()) {
            voiceLoadObservable.setValue(Resource.from(3));
            return;
        }
        voiceLoadObservable.setValue(Resource.from(1));
        // The file is kept under the active_content_voice directory handed to the loader.
        fileLoaderBuilder.load(voiceUrl)
                .fromDirectory("active_content_voice", 1)
                .asFile(new FileRequestListener<File>() {
                    @Override
                    public void onLoad(FileLoadRequest fileLoadRequest, FileResponse<File> fileResponse) {
                        // Success posts code 2 together with the loaded File.
                        voiceLoadObservable.setValue(Resource.from(2, fileResponse.getBody()));
                    }

                    @Override
                    public void onError(FileLoadRequest fileLoadRequest, Throwable throwable) {
                        // Any load error posts code 3 without a file, the same state as having no
                        // connection.
                        voiceLoadObservable.setValue(Resource.from(3));
                    }
                });
    }

    public MutableLiveData<Resource<File>> getVoiceLoadObservable() {
        return voiceLoadObservable;
    }
}
