package com.dravirex.common.pojo;

import java.io.Serializable;

/** A media URL of the content and its download type, which names the folder it is kept in. */
public class DownloadItemPojo implements Serializable {
    /**
     * Travels inside DownloadList as an intent extra, so every field must stay serializable.
     */
    private final String url;
    private final int download_content_type;

    public DownloadItemPojo(String url, int downloadContentType) {
        this.url = url;
        this.download_content_type = downloadContentType;
    }

    public String getUrl() {
        return url;
    }

    public int getDownload_content_type() {
        return download_content_type;
    }
}
