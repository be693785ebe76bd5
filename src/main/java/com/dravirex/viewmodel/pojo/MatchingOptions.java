package com.dravirex.viewmodel.pojo;

import java.io.Serializable;

/**
 * One row of a match-the-following question, parsed with Gson from the question's choices. The
 * natural order (by the column B text) is the scrambled order the rows start in.
 */
public class MatchingOptions implements Serializable, Comparable<MatchingOptions> {

    /**
     * Field names match the JSON keys Gson reads, so renaming one stops it being filled.
     */
    private String col_a;
    private String col_b;
    /**
     * Both positions are set after parsing through the setters.
     */
    private int col_b_correct_position;
    private int col_b_dragged_position;

    public String getCol_a() {
        return col_a;
    }

    public String getCol_b() {
        return col_b;
    }

    public int getCol_b_correct_position() {
        return col_b_correct_position;
    }

    public void setCol_b_correct_position(int col_b_correct_position) {
        this.col_b_correct_position = col_b_correct_position;
    }

    public int getCol_b_dragged_position() {
        return col_b_dragged_position;
    }

    public void setCol_b_dragged_position(int col_b_dragged_position) {
        this.col_b_dragged_position = col_b_dragged_position;
    }

    @Override
    public int compareTo(MatchingOptions other) {
        // String.valueOf makes a null col_b sort as the text "null" instead of throwing. The
        // comparison is case-sensitive, so uppercase sorts before lowercase.
        return String.valueOf(col_b).compareTo(String.valueOf(other.col_b));
    }
}
