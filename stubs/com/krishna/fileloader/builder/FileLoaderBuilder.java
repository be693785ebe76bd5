/* Stand-in for File-Loader's FileLoaderBuilder (see com.krishna.fileloader.FileLoader). */
package com.krishna.fileloader.builder;

import android.content.Context;

import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.File;

/** Loads one file: load(uri), fromDirectory(folder, type), asFile(listener). */
public class FileLoaderBuilder {
    private final Context context;
    private String uri;
    private boolean force;
    private String directory = "";
    private int directoryType = 1;

    public FileLoaderBuilder(Context context) {
        this.context = context;
    }

    public FileLoaderBuilder load(String uri) {
        return load(uri, false);
    }

    public FileLoaderBuilder load(String uri, boolean forceLoadFromNetwork) {
        this.uri = uri;
        this.force = forceLoadFromNetwork;
        return this;
    }

    public FileLoaderBuilder fromDirectory(String directory, int directoryType) {
        this.directory = directory;
        this.directoryType = directoryType;
        return this;
    }

    public void asFile(FileRequestListener<File> listener) {
        FileLoadRequest request = new FileLoadRequest(uri, directory, directoryType, force);
        FileLoader.EXECUTOR.execute(() -> {
            try {
                // The folder type is kept only on the request, so every file lands under the app's
                // files directory, whichever type was given.
                File file = FileLoader.fetch(context, uri, directory, "", force);
                FileLoader.onMainThread(() -> listener.onLoad(request, new FileResponse<>(file)));
            } catch (Exception e) {
                FileLoader.onMainThread(() -> listener.onError(request, e));
            }
        });
    }
}
