package com.dravirex.viewmodel.pojo;

import java.io.Serializable;

/**
 * A web link (a row of meta_web_link) opened in ActivityWebLink.
 */
public class WebLinkPojo implements Serializable {

    /**
     * Serializable so the pojo can travel in an intent extra.
     */
    private String link;

    public WebLinkPojo(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
