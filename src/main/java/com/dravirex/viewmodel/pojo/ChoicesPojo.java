package com.dravirex.viewmodel.pojo;

import java.io.Serializable;

/**
 * One option of a question; the index is 1-based, as the question's answer is.
 */
public class ChoicesPojo implements Serializable {

    private String option;
    private int index;

    /**
     * The index is 1-based so it compares directly with the question's answer; the first option is
     * 1.
     */
    public ChoicesPojo(String option, int index) {
        this.option = option;
        this.index = index;
    }

    public String getOption() {
        return option;
    }

    public int getIndex() {
        return index;
    }
}
