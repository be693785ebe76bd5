package com.dravirex.common.pojo;

import java.util.List;

/** Live streams running now: title, start time ("yyyy-MM-dd HH:mm:ss") and YouTube video id. */
public class LiveStreamPojo {
    public int code;
    public List<LiveStream> live_streams;

    public static class LiveStream {
        public String title;
        /**
         * Plain text in "yyyy-MM-dd HH:mm:ss" with no zone; parse it before comparing times.
         */
        public String startTime;
        public String video;
    }
}
