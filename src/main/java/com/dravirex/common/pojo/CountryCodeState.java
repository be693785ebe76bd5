package com.dravirex.common.pojo;

import java.util.List;

/** State of the country list request (1 running or loaded, 3 failed) with the list so far. */
public class CountryCodeState {
    /**
     * 1 while running or loaded, 3 on failure; a failed state may still carry the list received so
     * far.
     */
    private int state;
    private List countryCode;

    public CountryCodeState(int state, List countryCode) {
        this.state = state;
        this.countryCode = countryCode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(List countryCode) {
        this.countryCode = countryCode;
    }
}
