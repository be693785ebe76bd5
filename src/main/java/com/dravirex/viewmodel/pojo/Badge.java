/*
 * Holds a badge as a mutable bean whose equality and hash code use all four fields. Because
 * setters can change those fields, changing a badge while it sits in a hash set or map makes it
 * impossible to find there.
 */
package com.dravirex.viewmodel.pojo;

import java.util.Objects;

/**
 * A milestone badge. Badges are equal by content, because the completed list and the grouped list
 * hold different instances of the same badge.
 */
public class Badge {

    private String title;
    private String desc;
    private String url;
    private int drawable;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Badge)) return false;
        Badge badge = (Badge) o;
        // Strings are compared with Objects.equals, so null matches null. For example, two badges
        // with title "Quiz", the same desc and drawable, and null urls are equal.
        return drawable == badge.drawable && Objects.equals(title, badge.title)
                && Objects.equals(desc, badge.desc) && Objects.equals(url, badge.url);
    }

    @Override
    public int hashCode() {
        // This hashes the same four fields that equals compares, so equal badges always give equal
        // hash codes.
        return Objects.hash(title, desc, url, drawable);
    }
}
