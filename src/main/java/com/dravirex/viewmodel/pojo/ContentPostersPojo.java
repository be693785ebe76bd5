/*
 * Extends a content page with a poster's description, download flag, display mode and voice URL,
 * all fixed in the constructor.
 */
package com.dravirex.viewmodel.pojo;

/**
 * A poster page (a row of meta_posters).
 */
public class ContentPostersPojo extends ContentPojo {

    private String description;
    /**
     * The download flag is stored as an int exactly as the caller passed it, not converted to a
     * boolean.
     */
    private int is_downloadable;
    private int display;
    private String voiceUrl;

    public ContentPostersPojo(int id, String name, String url, String description, int isDownloadable, int display, String voiceUrl) {
        super(id, name, url);
        this.description = description;
        this.is_downloadable = isDownloadable;
        this.display = display;
        this.voiceUrl = voiceUrl;
    }

    public String getDecription() {
        return description;
    }

    public int getIs_downloadable() {
        return is_downloadable;
    }

    /**
     * 0 is a landscape poster.
     */
    public int getDisplay() {
        return display;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }
}
