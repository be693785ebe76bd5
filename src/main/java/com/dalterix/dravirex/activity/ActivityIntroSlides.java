/*
 * Shows three intro slides in a pager and ends the intro either from the skip button or from next
 * on the last slide. SLIDES fixes both the page count and each page's drawable, so the adapter and
 * the next handler agree on where the last slide is. Ending the intro tells the splash view model
 * the slides were seen, starts BaseSplashActivity and finishes this activity, so back does not
 * return to the slides.
 */
package com.dalterix.dravirex.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkActivityIntroSlidesBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.fragments.FragmentOnBoard;
import com.dravirex.viewmodel.BaseSplashActivityViewModel;

import kotlin.Lazy;

/**
 * The intro slides shown once. Next pages through them, skip or the last next ends them, and the
 * launch screen then carries on.
 */
public class ActivityIntroSlides extends BaseLocaleActivity {
    /**
     * Array order is page order; adding a drawable adds a page with no other change, since
     * getCount and the next handler both read this length.
     */
    private static final int[] SLIDES = {R.drawable.sk_intro_slide1, R.drawable.sk_intro_slide2, R.drawable.sk_intro_slide3};

    private SkActivityIntroSlidesBinding binding;
    /**
     * Koin resolves the view model only on getValue, which in this class happens in finishSlides.
     */
    private Lazy<BaseSplashActivityViewModel> viewModel = KoinViewModelHelper.injectViewModel(BaseSplashActivityViewModel.class, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.sk_activity_intro_slides);
        // With this behaviour only the visible slide is resumed; the neighbouring slides the pager
        // keeps stay merely started.
        binding.introViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return FragmentOnBoard.newInstance(SLIDES[position]);
            }

            @Override
            public int getCount() {
                return SLIDES.length;
            }
        });
        binding.btnNext.setOnClickListener(v -> {
            // Example: on the third slide the current item is 2, so next is 3, which is not below
            // SLIDES.length of 3, and the intro ends instead of paging.
            int next = binding.introViewPager.getCurrentItem() + 1;
            if (next < SLIDES.length) {
                binding.introViewPager.setCurrentItem(next, true);
            } else {
                finishSlides();
            }
        });
        binding.btnSkip.setOnClickListener(v -> finishSlides());
    }

    private void finishSlides() {
        // Recorded before starting the splash screen, so that screen can already see the slides as
        // seen.
        viewModel.getValue().onIntroSlidesSeen();
        startActivity(new Intent(this, BaseSplashActivity.class));
        finish();
    }
}
