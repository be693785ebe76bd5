/* Stand-in for File-Loader's MultiFileDownloadListener (see com.krishna.fileloader.FileLoader). */
package com.krishna.fileloader.listener;

import java.io.File;

public abstract class MultiFileDownloadListener {
    /** A file arrived; progress counts the files done so far (1-based), failed ones included. */
    public abstract void onProgress(File downloadedFile, int progress, int totalFiles);

    /** A file failed; progress as in onProgress. */
    public void onError(Exception e, int progress) {
    }
}
