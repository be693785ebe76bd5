/*
 * Shows course progress: two summary bars for average completion and score, and a per-course list
 * in a bottom sheet whose peek height is fitted under the intro section. The fragment is an
 * EventBus subscriber from onAttach to onDetach, and refreshData, called from onCreateView or a
 * sticky RefreshPerformanceEvent, refits the sheet and restarts the view model. Each progress list
 * the view model emits is summed over unlocked courses, turned into whole-number percentages and
 * given to a new CourseProgressAdapter.
 */
package com.dalterix.dravirex.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.adapter.CourseProgressAdapter;
import com.dalterix.dravirex.databinding.SkFragmentProgressPageBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dravirex.viewmodel.FragmentProgressViewModel;
import com.dravirex.viewmodel.pojo.CourseProgressPOJO;
import com.dravirex.viewmodel.pojo.RefreshPerformanceEvent;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class FragmentProgress extends Fragment {

    private SkFragmentProgressPageBinding binding;
    private Lazy<FragmentProgressViewModel> viewModel = KoinViewModelHelper.injectViewModel(FragmentProgressViewModel.class, this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_progress_page, container, false);

        binding.courseProgressRv.setHasFixedSize(true);
        binding.courseProgressRv.setLayoutManager(new LinearLayoutManager(getContext()));
        setPeekHeightForCordinatorLayout();

        setUpToolbar();

        // Locked courses add nothing to either sum. Example: unlocked courses scoring 30/50 and
        // 20/50 with topics 3/10 and 5/10 give 50/100, a 50 percent score, and 8/20, a 40 percent
        // completion.
        viewModel.getValue().getProgressData().observe(getViewLifecycleOwner(), list -> {
            int obtainedScore = 0, totalScore = 0;
            int completedTopics = 0, totalTopics = 0;
            for (CourseProgressPOJO pojo: list) {
                if (!pojo.isLocked()) {
                    totalScore += pojo.getTotalScore();
                    obtainedScore += pojo.getObtainedScore();
                    totalTopics += pojo.getTotalTopics();
                    completedTopics += pojo.getCompletedTopics();
                }
            }

            // Multiplying before dividing keeps precision in int arithmetic and the result
            // truncates, e.g. 2 of 3 gives 66; a zero total, as with an empty list or every course
            // locked, yields 0 instead of dividing by zero.
            int avgScorePer = totalScore == 0 ? 0 : obtainedScore * 100 / totalScore;
            int avgCompletedPer = totalTopics == 0 ? 0 : completedTopics * 100 / totalTopics;

            binding.skPbAvgCompletion.setProgress(avgCompletedPer);
            binding.skPbAvgScore.setProgress(avgScorePer);

            binding.skTvAvgCompletion.setText(avgCompletedPer + "%");
            // The score label shows the summed obtained score, while its bar shows the percentage.
            binding.skTvAvgScore.setText(String.valueOf(obtainedScore));

            // A new adapter per emission replaces the whole list at once.
            binding.courseProgressRv.setAdapter(new CourseProgressAdapter(list));
        });
        // The divider is added once per created view, after the observer is set.
        binding.courseProgressRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        refreshData();
        return binding.getRoot();
    }

    /**
     * Sticky and removed after use, so a refresh posted while this screen is absent runs once when
     * it registers. Registration comes before the view exists; onCreateView then loads the data.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshPage(RefreshPerformanceEvent event) {
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
        // The guard covers delivery during onAttach, when refreshData would reach a binding that
        // is still null.
        if (binding != null) {
            refreshData();
        }
        Timber.d("Skill page refreshed");
    }

    public void setPeekHeightForCordinatorLayout() {
        // Each call adds a fresh one-shot listener; calls from onCreateView, refreshData and
        // onResume may queue several, and each sets the peek from the layout at that pass.
        binding.introTextRv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getActivity() == null) {
                    return;
                }
                binding.introTextRv.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Example: a coordinator bottom of 1920 px and an intro bottom of 700 px give a
                // 1220 px peek; the sheet cannot be hidden and is put back to collapsed on each
                // pass.
                int peekHeight = binding.coordinatorLayout.getBottom() - binding.introTextRv.getBottom();
                BottomSheetBehavior behaviour = BottomSheetBehavior.from(binding.slideUpNestedScrollView);
                behaviour.setPeekHeight(peekHeight);
                behaviour.setHideable(false);
                behaviour.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
    }

    @Override
    public void onResume() {
        // Refits the sheet every time the fragment resumes, which also collapses it again.
        setPeekHeightForCordinatorLayout();
        super.onResume();
    }

    public void refreshData() {
        setPeekHeightForCordinatorLayout();
        viewModel.getValue().start();
    }

    private void setUpToolbar() {
        binding.toolbar.setTitle(getString(R.string.sk_performance));
        binding.toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.sk_white));
        binding.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.sk_ic_back_arrow));
        binding.toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(getContext(), R.color.sk_white), PorterDuff.Mode.SRC_ATOP);
        binding.toolbar.setNavigationOnClickListener(view -> getActivity().onBackPressed());
    }
}
