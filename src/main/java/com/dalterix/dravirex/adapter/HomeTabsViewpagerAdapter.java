/*
 * Supplies the three home tabs to a view pager, one fragment per position, and records each
 * fragment by position in a weak map that callers read through getDynamicFragmentsMap. Fragments
 * are recorded both when created here and when the pager reattaches ones that the fragment manager
 * kept.
 */
package com.dalterix.dravirex.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalterix.dravirex.fragments.FragmentProfile;
import com.dalterix.dravirex.fragments.FragmentProgress;
import com.dalterix.dravirex.fragments.HomeFragment;

import java.util.WeakHashMap;

public class HomeTabsViewpagerAdapter extends FragmentPagerAdapter {
    private int skillPageToShow;
    private WeakHashMap<Integer, Fragment> dynamicFragmentsMap;
    private boolean appFirstOpen;

    public HomeTabsViewpagerAdapter(FragmentManager fm, int skillPageToShow, boolean appFirstOpen) {
        super(fm);
        this.skillPageToShow = skillPageToShow;
        dynamicFragmentsMap = new WeakHashMap<>();
        this.appFirstOpen = appFirstOpen;
    }

    /**
     * Positions 0, 1 and 2 build the home, progress and profile fragments, and only the home
     * fragment receives appFirstOpen; any other position returns null, which a getCount of 3 keeps
     * out of reach.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = HomeFragment.newInstance(appFirstOpen);
                dynamicFragmentsMap.put(position, fragment);
                break;
            case 1:
                fragment = new FragmentProgress();
                dynamicFragmentsMap.put(position, fragment);
                break;
            case 2:
                fragment = new FragmentProfile();
                dynamicFragmentsMap.put(position, fragment);
                break;

        }
        return fragment;
    }

    /**
     * On a restore the pager gets back the fragments the manager kept without calling getItem, so
     * each one is recorded here as well.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        dynamicFragmentsMap.put(position, fragment);
        return fragment;
    }

    /**
     * Returns the live map, not a copy, so callers see later updates.
     */
    public WeakHashMap<Integer, Fragment> getDynamicFragmentsMap() {
        return dynamicFragmentsMap;
    }

    @Override
    public int getCount() {
        return 3;
    }

}
