/*
 * Builds one badge popup page per newly earned milestone, passing each page the shared heading
 * strings together with that milestone's title, description, drawable and url.
 */
package com.dalterix.dravirex.content.badge;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalterix.dravirex.R;
import com.dravirex.common.pojo.MileStoneDisplayPojo;

import java.util.ArrayList;

/**
 * One FragmentBadgePopup card per newly earned milestone, each under the same congratulation
 * heading.
 */
public class NewBadgePagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<MileStoneDisplayPojo> milestones;
    private final String title;
    private final String subTitle;

    public NewBadgePagerAdapter(FragmentManager fm, ArrayList<MileStoneDisplayPojo> milestones, Context context) {
        super(fm);
        this.milestones = milestones;
        // Both strings are read once here, so the context is not kept and every page receives the
        // same two heading strings.
        title = context.getString(R.string.sk_congratulations);
        subTitle = context.getString(R.string.sk_you_earned_a_new_badge);
    }

    @Override
    public Fragment getItem(int position) {
        MileStoneDisplayPojo milestone = milestones.get(position);
        // The milestone's own fields go after the shared heading, in the order the popup's factory
        // takes them.
        return FragmentBadgePopup.newInstance(title, subTitle, milestone.getTitle(), milestone.getDesc(),
                milestone.getDrawable(), milestone.getUrl());
    }

    @Override
    public int getCount() {
        return milestones.size();
    }
}
