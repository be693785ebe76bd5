/*
 * Mutable progress holder whose setters each return the same object, so a state and its counts can
 * be set in one chain, e.g. setDownloadState(s).setContentDownloadProgress(3).setTotalContent(10).
 */
package com.dravirex.common.pojo;

/** Progress of the meta and content download, posted through a LiveData (states in MetaContentDownload). */
public class DownloadStatePojo {
    private int downloadState;
    /**
     * Progress and total are independent ints that both start at 0; nothing here keeps progress at
     * or below the total.
     */
    private int contentDownloadProgress;
    private int totalContent;

    public int getDownloadState() {
        return downloadState;
    }

    public DownloadStatePojo setDownloadState(int downloadState) {
        this.downloadState = downloadState;
        return this;
    }

    public int getContentDownloadProgress() {
        return contentDownloadProgress;
    }

    public DownloadStatePojo setContentDownloadProgress(int contentDownloadProgress) {
        this.contentDownloadProgress = contentDownloadProgress;
        return this;
    }

    public int getTotalContent() {
        return totalContent;
    }

    public DownloadStatePojo setTotalContent(int totalContent) {
        this.totalContent = totalContent;
        return this;
    }
}
