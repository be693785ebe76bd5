package com.dalterix.dravirex.pojo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A course's intro, stored as JSON in the course's intro text:
 * {"paragraph": "...", "top_line": "...", "bullets": ["...", "..."], "bottom_line": "..."}.
 */
public class CourseIntroPojo implements Serializable {
    @SerializedName("paragraph")
    private String paragraph;
    @SerializedName("top_line")
    private String topLine;
    @SerializedName("bullets")
    private List<String> bullets;
    @SerializedName("bottom_line")
    private String bottomLine;

    /**
     * Returns null for empty text or text that is not such a JSON object.
     */
    public static CourseIntroPojo from(String introText) {
        if (TextUtils.isEmpty(introText)) {
            return null;
        }
        try {
            // Whitespace-only text also gives null here. Valid JSON with missing keys still
            // parses, and the absent fields stay null.
            return new Gson().fromJson(introText, CourseIntroPojo.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String getParagraph() {
        return paragraph;
    }

    public String getTopLine() {
        return topLine;
    }

    /**
     * Null when the JSON has no "bullets" key.
     */
    public List<String> getBullets() {
        return bullets;
    }

    public String getBottomLine() {
        return bottomLine;
    }
}
