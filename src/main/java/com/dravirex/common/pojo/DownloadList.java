package com.dravirex.common.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The media files to download; passed to the download service as an intent extra. */
public class DownloadList implements Serializable {
    /**
     * Declared as ArrayList, not List, so the serialized extra holds a serializable list.
     */
    private final ArrayList<DownloadItemPojo> list = new ArrayList<>();

    public List<DownloadItemPojo> getList() {
        return list;
    }

    public int size() {
        return list.size();
    }
}
