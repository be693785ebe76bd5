/*
 * Shows the two-page screen that closes a subtopic. The host calls onSubTopicEnd(), which passes
 * the ids from the arguments and the analytics data to the view model and animates the mascot. The
 * view model's progress-sync LiveData then fills page 1, fills page 2 when a next subtopic exists,
 * and schedules a progress sync when the subtopic was completed. A second LiveData opens a
 * milestone dialog. Tapping page 1 either leaves the screen or flips to page 2, and tapping the
 * page 2 card opens the next subtopic. The nextSubTopicId field links the observer to that click
 * handling.
 */
package com.dalterix.dravirex.content.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.databinding.SkSubtopicpagenewBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.sync.SyncHelper;
import com.dalterix.dravirex.util.DialogUtil;
import com.dalterix.dravirex.util.Utility;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.dravirex.common.Constants;
import com.dravirex.viewmodel.FragmentSubTopicEndViewModel;
import com.dravirex.viewmodel.pojo.AnalyticsDataPojo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Random;

import kotlin.Lazy;

import timber.log.Timber;

public class FragmentSubTopicEnd extends Fragment implements View.OnClickListener {

    private SkSubtopicpagenewBinding binding;
    private static final String ARG_SUB_TOPIC_ID = "sub_topic_id";
    private static final String ARG_TOPIC_ID = "topic_id";
    private static final String ARG_COURSE_ID = "course_id";
    public static final String EXTRA_COURSE_COMPLETED = "course_completed";
    public static final int LEVEL_DIVISOR = 100;

    /**
     * The Koin-provided view model is created on the first getValue(); it is injected in the
     * constructor, so it is available before any lifecycle callback.
     */
    private Lazy<FragmentSubTopicEndViewModel> viewModel;
    /**
     * This stays 0 until the progress observer fires; onClick treats any value of 0 or less as "no
     * next subtopic".
     */
    private int nextSubTopicId;

    public FragmentSubTopicEnd() {
        viewModel = KoinViewModelHelper.injectViewModel(FragmentSubTopicEndViewModel.class, this);
    }

    /**
     * The three ids are read back in onSubTopicEnd(), and the course id is also read in
     * startNextSubtopicActivity().
     */
    public static FragmentSubTopicEnd newInstance(int topicId, int subTopicId, int courseId) {
        Bundle args = new Bundle();
        args.putInt(ARG_TOPIC_ID, topicId);
        args.putInt(ARG_SUB_TOPIC_ID, subTopicId);
        args.putInt(ARG_COURSE_ID, courseId);

        FragmentSubTopicEnd fragment = new FragmentSubTopicEnd();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.sk_subtopicpagenew, container, false);
        binding.btnHome.setOnClickListener(this);
        binding.layoutPage1.setOnClickListener(this);
        binding.cardviewPage2.setOnClickListener(this);

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are registered again with each new view.
        viewModel.getValue().getScheduleUserProgressSyncJob().observe(getViewLifecycleOwner(), subTopicCompleted -> {
            // The next subtopic id is read from the view model only after it reports progress, so
            // page 2 reflects the state that progress update produced.
            nextSubTopicId = viewModel.getValue().getNextSubTopicId();
            Timber.d("next subtopic id: %d", nextSubTopicId);
            setPage1Data();

            // Page 2 is filled only when a next subtopic exists; otherwise it keeps its layout
            // defaults and is never shown, because the page 1 tap goes back instead.
            if (nextSubTopicId > 0) {
                setPage2Data();
            }

            if (subTopicCompleted)
                SyncHelper.scheduleUserProgressSyncJob(getContext(), false);
        });

        // Each milestone list that the view model emits opens the milestone dialog through the
        // fragment manager.
        viewModel.getValue().getAchievedMilestonesListData()
                .observe(getViewLifecycleOwner(), achievedMilestones ->
                        DialogUtil.showMileStoneDialog(getFragmentManager(), achievedMilestones));

        return binding.getRoot();
    }

    /**
     * The binding must exist before this call, because the mascot animation uses it. The view
     * model call is what eventually feeds the observers registered in onCreateView.
     */
    public void onSubTopicEnd(AnalyticsDataPojo analyticsData) {
        int subTopicId = getArguments().getInt(ARG_SUB_TOPIC_ID);
        int topicId = getArguments().getInt(ARG_TOPIC_ID);
        int courseId = getArguments().getInt(ARG_COURSE_ID);
        viewModel.getValue().onSubTopicEnd(subTopicId, topicId, courseId, analyticsData);
        scaleAnimation(binding.ivPage1Mascot);
    }

    private void scaleAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.sk_scale_animation);
        // The 500 ms duration overrides whatever the animation resource sets, and the overshoot
        // interpolator makes the scale pass its target and settle back.
        animation.setDuration(500);
        animation.setInterpolator(new OvershootInterpolator());
        view.startAnimation(animation);
    }

    private void setPage1Data() {
        // One of two messages is chosen at random. The first is formatted with the user name and
        // the subtopic name, and the second with the user name only.
        if (new Random().nextBoolean()) {
            binding.tvPage1Msg.setText(String.format(getString(R.string.sk_subtopic_end_message), viewModel.getValue().getUserName(), viewModel.getValue().getSubTopicName()));
        } else {
            binding.tvPage1Msg.setText(String.format(getString(R.string.sk_subtopic_end_message2), viewModel.getValue().getUserName()));
        }

        // The mascot depends on what was completed: a topic gets the topic image, a challenge gets
        // the course image, and anything else gets the default subtopic-end image.
        if (viewModel.getValue().getCompletedItemType() == Constants.TYPE_TOPIC) {
            Utility.loadImage(this, binding.ivPage1Mascot, R.drawable.sk_completed_topic);
        } else if (viewModel.getValue().getCompletedItemType() == Constants.TYPE_CHALLENGE) {
            Utility.loadImage(this, binding.ivPage1Mascot, R.drawable.sk_completed_course);
        } else {
            Utility.loadImage(this, binding.ivPage1Mascot, R.drawable.sk_subtopic_end1);
        }
    }

    private void setPage2Data() {
        Utility.loadImage(this, binding.ivPage2Mascot, R.drawable.sk_subtopic_end2);
        binding.tvPage2SubTopicName.setText(viewModel.getValue().getNextSubTopicName());
        binding.tvPage2Duration.setText(viewModel.getValue().getNextSubTopicDuration(getContext()));

        // The image view is held weakly because the file load outlives this call. Both callbacks
        // check that the ref and the activity still exist before using Glide.
        WeakReference<ImageView> page2ImageViewWeakRef = new WeakReference<>(binding.ivPage2SubTopicImage);
        // The next subtopic's image URL is loaded as a local file into a "sub_topics" directory,
        // then handed to Glide as that file.
        FileLoader.with(getContext()).load(viewModel.getValue().getNextSubTopicImageUrl())
                .fromDirectory("sub_topics", 1).asFile(new FileRequestListener<File>() {
            @Override
            public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                if (getActivity() != null && page2ImageViewWeakRef.get() != null)
                    Glide.with(FragmentSubTopicEnd.this)
                            .load(response.getBody())
                            .into(page2ImageViewWeakRef.get());
            }

            @Override
            public void onError(FileLoadRequest request, Throwable t) {
                if (getActivity() != null && page2ImageViewWeakRef.get() != null) {
                    // On error the request uses the gray colour as its placeholder, so the view
                    // shows gray instead of the subtopic image.
                    RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
                    options.placeholder(R.color.sk_normal_gray);
                    Glide.with(FragmentSubTopicEnd.this)
                            .setDefaultRequestOptions(options)
                            .load("")
                            .into(page2ImageViewWeakRef.get());
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Whether the branding bar and its logo are shown is decided by the view model each time
        // the view is created.
        if (viewModel.getValue().isBrandingBarEnabled()) {
            Glide.with(this).load(R.drawable.sk_branding_logo).into(binding.branding.layoutBrandingImage);
            binding.branding.layoutBranding.setVisibility(View.VISIBLE);
        } else {
            binding.branding.layoutBranding.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_home) {
            getActivity().onBackPressed();
        } else if (id == R.id.layout_page1) {
            // With no next subtopic, a tap on page 1 goes back. Otherwise page 1 is hidden, page 2
            // is shown, and its card scales in while its mascot slides in.
            if (nextSubTopicId <= 0) {
                getActivity().onBackPressed();
            } else {
                binding.layoutPage1.setVisibility(View.GONE);
                binding.layoutPage2.setVisibility(View.VISIBLE);
                scaleAnimation(binding.cardviewPage2);
                animateFromLeft(binding.ivPage2Mascot);
            }
        } else if (id == R.id.cardview_page2) {
            startNextSubtopicActivity();
        }
    }

    private void animateFromLeft(View view) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.sk_slide_in_from_left0);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    /**
     * The next topic id comes from the view model, the course id from the arguments, and the
     * subtopic id from the field. The extras reuse this fragment's argument keys.
     */
    private void startNextSubtopicActivity() {
        int topicId = viewModel.getValue().getNextTopicId();
        int courseId = getArguments().getInt(ARG_COURSE_ID);
        Intent intent = new Intent(getContext(), UnitDisplayActivity.class);
        intent.putExtra(ARG_SUB_TOPIC_ID, nextSubTopicId);
        intent.putExtra(ARG_TOPIC_ID, topicId);
        intent.putExtra(ARG_COURSE_ID, courseId);
        startActivity(intent);
        // The current activity finishes, so back from the next subtopic does not return to this
        // end screen.
        getActivity().finish();
    }
}
