/*
 * Loads the skill layout and swaps a progress fragment into its container. Before that it reads
 * the "page" intent extra, which defaults to 1 when absent.
 */
package com.dalterix.dravirex.activity;

import android.os.Bundle;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.fragments.FragmentProgress;

public class ActivitySkill extends BaseLogoutActivity {

    private int pageToShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_activity_skill);
        showSkillsPage();
    }

    public void showSkillsPage() {
        pageToShow = getIntent().getIntExtra("page", 1);
        // commitAllowingStateLoss lets the replace go through even after state has been saved,
        // though the change may then be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new FragmentProgress()).commitAllowingStateLoss();
    }
}
