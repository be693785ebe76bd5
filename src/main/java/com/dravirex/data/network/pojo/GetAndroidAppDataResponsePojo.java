/*
 * Parsed answer with two nested objects, app_data and content_version, each read through its
 * getter. Either one is null when the JSON leaves it out.
 */
package com.dravirex.data.network.pojo;

/** Answer of getAndroidVersionDetails/: kill and warn flags of this app version and the content version. */
public class GetAndroidAppDataResponsePojo {
    private AppData app_data;
    private ContentVersion content_version;

    public AppData getApp_data() {
        return app_data;
    }

    public ContentVersion getContent_version() {
        return content_version;
    }

    public static class AppData {
        /**
         * The flags are ints as sent, not booleans, and a missing key reads as 0.
         */
        private int killable;
        private int warnable;

        public int getKillable() {
            return killable;
        }

        public int getWarnable() {
            return warnable;
        }
    }

    public static class ContentVersion {
        private int meta_content_version;

        public int getMeta_content_version() {
            return meta_content_version;
        }
    }
}
