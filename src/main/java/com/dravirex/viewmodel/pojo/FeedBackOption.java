package com.dravirex.viewmodel.pojo;

import java.io.Serializable;

/**
 * One option of a feedback or survey question.
 */
public class FeedBackOption implements Serializable {

    /**
     * Gson fills this from the option objects; their id key has no field and is dropped.
     */
    private String option;

    public FeedBackOption(String option) {
        this.option = option;
    }

    public String getOption() {
        return option;
    }
}
