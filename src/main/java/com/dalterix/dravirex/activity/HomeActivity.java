/*
 * Main tabbed screen: a view pager with home, performance and profile pages, moved only by a
 * bottom menu or by code. The initial page comes from EXTRA_PAGE_TO_SHOW and is applied after
 * layout. Each switch goes through showHome, showSkillsPage or showProfile, which move the pager
 * and update the menu's selected state. showSkillsPage and showProfile also log a view event, and
 * showSkillsPage refreshes the progress fragment. After the first layout, the three menu labels
 * are all set to the smallest of their text sizes.
 */
package com.dalterix.dravirex.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.adapter.HomeTabsViewpagerAdapter;
import com.dalterix.dravirex.fragments.FragmentProgress;
import com.dalterix.dravirex.fragments.FragmentSkill;
import com.dalterix.dravirex.view.CustomSwipeViewPager;

public class HomeActivity extends BaseHomeActivity implements View.OnClickListener {

    /**
     * The page constants are used directly as view pager positions in setCurrentItem.
     */
    public static final int PAGE_HOME = 0;
    public static final int PAGE_PERFORMANCE = 1;
    public static final int PAGE_PROFILE = 2;
    public static final String EXTRA_PAGE_TO_SHOW = "page_to_show";

    private CustomSwipeViewPager viewPager;
    private View bottomMenu;
    private int pageToShow = PAGE_HOME;

    private TextView homeTv;
    private TextView performanceTv;
    private TextView profileTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_activity_home);
        viewPager = findViewById(R.id.viewpager);
        // FLAG_SECURE keeps this window out of screenshots and screen recordings when the view
        // model asks for it.
        if (viewModel.getValue().isScreenShotBlocked()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        HomeTabsViewpagerAdapter homeTabsViewpagerAdapter = new HomeTabsViewpagerAdapter(getSupportFragmentManager(), 1, viewModel.getValue().isAppFirstOpen());
        viewPager.setAdapter(homeTabsViewpagerAdapter);
        // A limit of 3 keeps the neighbouring pages of the three-page pager in memory instead of
        // destroying them.
        viewPager.setOffscreenPageLimit(3);
        // With both swipe directions off, pages change only through the bottom menu or code.
        viewPager.setLeft_swipe_enabled(false);
        viewPager.setRight_swipe_enabled(false);

        bottomMenu = findViewById(R.id.bottom_menu);
        homeTv = bottomMenu.findViewById(R.id.home_text_view);
        performanceTv = bottomMenu.findViewById(R.id.performance_text_view);
        profileTv = bottomMenu.findViewById(R.id.profile_text_view);

        pageToShow = getIntent().getIntExtra(EXTRA_PAGE_TO_SHOW, PAGE_HOME);
        // Deferred until the pager has been laid out. Any value other than performance or profile
        // falls back to home.
        viewPager.post(() -> {
            switch (pageToShow) {
                case PAGE_PERFORMANCE:
                    showSkillsPage(HomeActivity.PAGE_PERFORMANCE);
                    break;
                case PAGE_PROFILE:
                    showProfile();
                    break;
                default:
                    showHome();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The map may be null; when it is, the score animation is skipped.
                if (homeTabsViewpagerAdapter.getDynamicFragmentsMap() != null) {
                    Fragment fragment = homeTabsViewpagerAdapter.getDynamicFragmentsMap().get(viewPager.getCurrentItem());
                    if (fragment instanceof FragmentSkill) {
                        ((FragmentSkill) fragment).animateScores();
                    }
                }
            }
        });

        profileTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the sizing runs only once.
                profileTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Autosizing is switched off before each set so the explicit size holds. For
                // example, label sizes of 14, 12 and 13 px all become 12 px.
                float textSize = Math.min(homeTv.getTextSize(), Math.min(performanceTv.getTextSize(), profileTv.getTextSize()));
                TextViewCompat.setAutoSizeTextTypeWithDefaults(homeTv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
                homeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                TextViewCompat.setAutoSizeTextTypeWithDefaults(performanceTv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
                performanceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                TextViewCompat.setAutoSizeTextTypeWithDefaults(profileTv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
                profileTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back from performance or profile returns to home; only on home does back close the
        // activity.
        if (viewPager.getCurrentItem() > 0) {
            showHome();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.bottom_menu_home) {
            showHome();
        } else if (id == R.id.bottom_menu_skill) {
            showSkillsPage(HomeActivity.PAGE_PERFORMANCE);
        } else if (id == R.id.bottom_menu_profile) {
            showProfile();
        }
    }

    /**
     * The page argument is ignored. The work is posted to the decor view and then to the pager, so
     * viewPager is read only after onCreate has assigned it, even when base routing calls this
     * early.
     */
    @Override
    public void showSkillsPage(int page) {
        getWindow().getDecorView().post(() -> viewPager.post(() -> {
            viewPager.setCurrentItem(PAGE_PERFORMANCE, true);
            // The fragment is null if it has not been created yet; the refresh is then skipped
            // while the page still switches.
            FragmentProgress progressFragment = (FragmentProgress) ((HomeTabsViewpagerAdapter) viewPager.getAdapter()).getDynamicFragmentsMap().get(PAGE_PERFORMANCE);
            if (progressFragment != null) {
                progressFragment.refreshData();
            }
            toggleSelection(bottomMenu.findViewById(R.id.bottom_menu_profile), false);
            toggleSelection(bottomMenu.findViewById(R.id.bottom_menu_home), false);
            toggleSelection(bottomMenu.findViewById(R.id.bottom_menu_skill), true);
            viewModel.getValue().sendEvent("sk_viewed_performance");
        }));
    }

    @Override
    public void showProfile() {
        getWindow().getDecorView().post(() -> viewPager.post(() -> {
            viewPager.setCurrentItem(PAGE_PROFILE, true);
            toggleSelection(bottomMenu.findViewById(R.id.bottom_menu_skill), false);
            toggleSelection(bottomMenu.findViewById(R.id.bottom_menu_home), false);
            toggleSelection(bottomMenu.findViewById(R.id.bottom_menu_profile), true);
            viewModel.getValue().sendEvent("sk_viewed_profile");
        }));
    }

    /**
     * Runs immediately without posting, so viewPager and bottomMenu must already be set. Unlike
     * the other two pages, it logs no event.
     */
    public void showHome() {
        viewPager.setCurrentItem(PAGE_HOME, true);
        toggleSelection(bottomMenu.findViewById(R.id.bottom_menu_skill), false);
        toggleSelection(bottomMenu.findViewById(R.id.bottom_menu_profile), false);
        toggleSelection(bottomMenu.findViewById(R.id.bottom_menu_home), true);
    }

    /**
     * Sets the selected state on each direct child of the menu item, skipping null children, so
     * all of them restyle together.
     */
    private void toggleSelection(ViewGroup layout, boolean isSelected) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            if (child != null) {
                child.setSelected(isSelected);
            }
        }
    }
}
