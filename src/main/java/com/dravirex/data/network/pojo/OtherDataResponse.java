/*
 * Both percentages are whole ints as sent, and a key missing from the JSON reads as 0.
 */
package com.dravirex.data.network.pojo;

/** Answer of getOtherData/: the pass percentages. */
public class OtherDataResponse {
    private int overall_pass_perc;
    private int user_pass_perc;

    public int getOverAllPassPerc() {
        return overall_pass_perc;
    }

    public int getUserPassPerc() {
        return user_pass_perc;
    }
}
