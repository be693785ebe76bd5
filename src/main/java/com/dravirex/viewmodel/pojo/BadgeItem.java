package com.dravirex.viewmodel.pojo;

import java.util.List;

/**
 * The badges of one milestone type under its header.
 */
public class BadgeItem {

    private String header;
    private List<Badge> badges;

    /**
     * The list is stored as passed, not copied, so later changes by the caller show here.
     */
    public BadgeItem(String header, List<Badge> badges) {
        this.header = header;
        this.badges = badges;
    }

    public String getHeader() {
        return header;
    }

    public List<Badge> getBadges() {
        return badges;
    }
}
