package com.dalterix.dravirex.activity;

import android.os.Bundle;

import com.dalterix.dravirex.fragments.FAQFragment;

/**
 * The help screen: the FAQ list, opened from a "help" notification.
 */
public class ActivityFAQ extends BaseLogoutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // Replace rather than add, so the content view holds at most one FAQ fragment.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new FAQFragment()).commit();
        }
    }
}
