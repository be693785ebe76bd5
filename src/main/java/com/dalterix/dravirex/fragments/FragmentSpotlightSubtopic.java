/*
 * Shows one spotlighted sub-topic as a card and opens it on tap. newInstance stores the
 * SpotlightPojo in the fragment's arguments, and onCreateView reads it back, sets the title,
 * starts an asynchronous file load whose result Glide draws into the card's image, and wires the
 * tap. The binding is set in onCreateView and cleared in onDestroyView, and the load callback
 * checks it because the file can arrive after the view is gone.
 */
package com.dalterix.dravirex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.databinding.SkFragmentSpotlightSubtopicBinding;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.pojo.SpotlightPojo;
import com.dravirex.viewmodel.pojo.SubTopic;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.File;

/**
 * One spotlight page: the sub-topic's image and name. A tap opens the sub-topic under the same
 * rules as its card in the topic list.
 */
public class FragmentSpotlightSubtopic extends Fragment {
    private static final String ARG_SPOTLIGHT = "spotlight";
    private SkFragmentSpotlightSubtopicBinding binding;

    /**
     * Passing the spotlight through the arguments bundle rather than a field lets the framework
     * hand it back when it recreates the fragment, so SpotlightPojo has to stay Serializable.
     */
    public static FragmentSpotlightSubtopic newInstance(SpotlightPojo spotlight) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_SPOTLIGHT, spotlight);
        FragmentSpotlightSubtopic fragment = new FragmentSpotlightSubtopic();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_spotlight_subtopic, container, false);
        // Assumes the fragment was built by newInstance; without its arguments getArguments() is
        // null and this line throws.
        SpotlightPojo spotlight = (SpotlightPojo) getArguments().getSerializable(ARG_SPOTLIGHT);
        SubTopic subTopic = spotlight.getSubTopic();
        binding.tvSpotlightTitle.setText(subTopic.getName());
        // The image comes from the same "sub_topics" folder as the topic list's cards.
        FileLoader.with(getContext().getApplicationContext())
                .load(subTopic.getImage_url())
                .fromDirectory("sub_topics", 1)
                .asFile(new FileRequestListener<File>() {
                    @Override
                    public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                        // Both checks guard a load that finishes after onDestroyView has nulled
                        // the binding or after the fragment has left its host.
                        if (binding != null && getContext() != null) {
                            Glide.with(FragmentSpotlightSubtopic.this).load(response.getBody()).into(binding.ivSpotlightImage);
                        }
                    }

                    @Override
                    public void onError(FileLoadRequest request, Throwable t) {
                        // The image area keeps its placeholder background.
                    }
                });
        binding.spotlightCard.setOnClickListener(v -> {
            // Order matters: a completed sub-topic without replay gets the completed toast even if
            // it is also locked. Only an unfinished or replayable one reaches the lock check, and
            // only an unlocked one opens, with its own id plus the spotlight's topic and course
            // ids.
            if (subTopic.isCompleted() && !subTopic.isReplay()) {
                Utility.showToast(getContext(), R.string.sk_you_have_already_completed_this, Toast.LENGTH_SHORT);
            } else if (subTopic.isLocked()) {
                Utility.showToast(getContext(), R.string.sk_msg_subtopic_locked, Toast.LENGTH_SHORT);
            } else {
                UnitDisplayActivity.startUnitDisplayActivity(getContext(), subTopic.getId(), spotlight.getTopicId(), spotlight.getCourseId());
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
