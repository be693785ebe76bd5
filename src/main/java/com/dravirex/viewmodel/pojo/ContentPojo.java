package com.dravirex.viewmodel.pojo;

import java.io.Serializable;

/**
 * One content page of a unit. A plain ContentPojo is a video page, whose url holds the speciality
 * JSON; the other content types extend it.
 */
public class ContentPojo implements Serializable {

    private int id;
    private String name;
    /**
     * For a plain video page this is speciality JSON text, not a link; subclasses put their own
     * url here.
     */
    private String url;

    public ContentPojo(int id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
