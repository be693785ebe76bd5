/* Stand-in for File-Loader's MultiFileDownloader (see com.krishna.fileloader.FileLoader). */
package com.krishna.fileloader.builder;

import android.content.Context;

import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.MultiFileDownloadListener;
import com.krishna.fileloader.request.MultiFileLoadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads files one after another, in the order given. The listener hears each file: progress
 * counts the files done so far, failed ones included (1 for the first), out of the total.
 */
public class MultiFileDownloader {
    private final Context context;
    private String prefix = "";
    private String directory = "";
    private int directoryType = 1;
    private MultiFileDownloadListener listener;
    private volatile boolean cancelled;

    public MultiFileDownloader(Context context) {
        this.context = context;
    }

    public MultiFileDownloader setFileNamesPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    public MultiFileDownloader fromDirectory(String directory, int directoryType) {
        this.directory = directory;
        this.directoryType = directoryType;
        return this;
    }

    public MultiFileDownloader progressListener(MultiFileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /** Loads the URLs into the folder given by fromDirectory. */
    public void loadMultiple(String... uris) {
        List<MultiFileLoadRequest> requests = new ArrayList<>();
        for (String uri : uris) requests.add(new MultiFileLoadRequest(uri, directory, directoryType, false));
        loadMultiple(requests);
    }

    public void loadMultiple(List<MultiFileLoadRequest> requests) {
        cancelled = false;
        MultiFileDownloadListener target = listener;
        List<MultiFileLoadRequest> queue = new ArrayList<>(requests);
        FileLoader.EXECUTOR.execute(() -> {
            for (int i = 0; i < queue.size() && !cancelled; i++) {
                MultiFileLoadRequest request = queue.get(i);
                int progress = i + 1;
                try {
                    File file = FileLoader.fetch(context, request.getUri(), request.getDirectoryName(), prefix, request.isForceLoadFromNetwork());
                    if (target != null && !cancelled) FileLoader.onMainThread(() -> target.onProgress(file, progress, queue.size()));
                } catch (Exception e) {
                    if (target != null && !cancelled) FileLoader.onMainThread(() -> target.onError(e, progress));
                }
            }
        });
    }

    /** Stops after the file being loaded; no listener call follows. */
    public void cancelLoad() {
        cancelled = true;
    }
}
