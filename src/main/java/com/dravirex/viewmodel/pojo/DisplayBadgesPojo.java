package com.dravirex.viewmodel.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The badge groups shown on the profile and the badges the user has earned.
 */
public class DisplayBadgesPojo {

    /**
     * Both lists start empty rather than null. setCompletedBadges replaces the list with whatever
     * it is given, null included.
     */
    private List<BadgeItem> badgeItems = new ArrayList<>();
    private List<Badge> completedBadges = new ArrayList<>();

    public List<BadgeItem> getBadgeItems() {
        return badgeItems;
    }

    public List<Badge> getCompletedBadges() {
        return completedBadges;
    }

    public void setCompletedBadges(List<Badge> completedBadges) {
        this.completedBadges = completedBadges;
    }
}
