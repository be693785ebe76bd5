package com.dalterix.dravirex.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalterix.dravirex.fragments.FragmentSpotlightSubtopic;
import com.dravirex.viewmodel.pojo.SpotlightPojo;

import java.util.List;

/**
 * One page per spotlighted sub-topic on the home tab. A state adapter, so a new adapter for a
 * refreshed list builds fresh pages instead of reusing the old ones.
 */
public class SpotlightViewpagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Kept as given, not copied. Edits to the list need notifyDataSetChanged on this adapter.
     */
    private final List<SpotlightPojo> spotlights;

    public SpotlightViewpagerAdapter(FragmentManager fm, List<SpotlightPojo> spotlights) {
        // The one-argument constructor uses the legacy behaviour, which calls setUserVisibleHint
        // on pages.
        super(fm);
        this.spotlights = spotlights;
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentSpotlightSubtopic.newInstance(spotlights.get(position));
    }

    @Override
    public int getCount() {
        return spotlights.size();
    }
}
