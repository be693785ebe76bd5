/*
 * Immutable badge view data, Serializable so it can be put in a Bundle or an intent extra.
 */
package com.dravirex.common.pojo;

import java.io.Serializable;

/** A badge as shown: title, description, its drawable and image URL. */
public class MileStoneDisplayPojo implements Serializable {
    private final String title;
    private final String desc;
    /**
     * Both a drawable int and a URL are kept; which one a screen shows is not decided here.
     */
    private final int drawable;
    private final String url;

    public MileStoneDisplayPojo(String title, String desc, int drawable, String url) {
        this.title = title;
        this.desc = desc;
        this.drawable = drawable;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getUrl() {
        return url;
    }
}
