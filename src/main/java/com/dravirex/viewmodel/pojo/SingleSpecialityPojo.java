package com.dravirex.viewmodel.pojo;

import java.io.Serializable;

/**
 * One line of a speciality page: an icon and its text.
 */
public class SingleSpecialityPojo implements Serializable {

    /**
     * Public fields with no constructor; both start null.
     */
    public String specialityIcon;
    public String specialityLine;
}
