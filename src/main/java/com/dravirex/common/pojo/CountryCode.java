package com.dravirex.common.pojo;

/** One entry of the server's country list. */
public class CountryCode {
    /**
     * No setter or constructor writes these, so they are filled by field name; keep the names.
     */
    private String country_name;
    private String country_code;

    public String getCountryName() {
        return country_name;
    }

    public String getCountryCode() {
        return country_code;
    }
}
