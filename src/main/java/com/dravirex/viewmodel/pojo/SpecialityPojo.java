package com.dravirex.viewmodel.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The speciality page parsed with Gson from a video content's url JSON.
 */
public class SpecialityPojo implements Serializable {

    /**
     * Gson fills this private field from the JSON by name; nothing else sets it.
     */
    private int id;
    public String topVideo;
    public String topImage;
    public String heading;
    public String subHeading;
    public String disclaimer;
    public String paragraph;
    /**
     * Stays null when the JSON has no speciality array.
     */
    public List<SingleSpecialityPojo> speciality;

    public int getId() {
        return id;
    }
}
