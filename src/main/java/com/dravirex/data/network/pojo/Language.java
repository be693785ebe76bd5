/*
 * One language as parsed from JSON. isDefault returns the raw int, not a boolean, so a test for
 * the default compares against 1.
 */
package com.dravirex.data.network.pojo;

/** A content language; is_default is 1 for the default one. */
public class Language {
    private int id_language;
    private String short_name;
    private String name;
    private int is_default;

    public int getIdLanguage() {
        return id_language;
    }

    public String getShortName() {
        return short_name;
    }

    public String getName() {
        return name;
    }

    public int isDefault() {
        return is_default;
    }
}
