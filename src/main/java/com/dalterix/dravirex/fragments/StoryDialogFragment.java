package com.dalterix.dravirex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.UnitDisplayActivity;

/**
 * A story card over the home tab, such as the bite of the day: a message and a button, labelled
 * with the sub-topic's name, that opens that sub-topic. Closing it only dismisses.
 */
public class StoryDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_SUB_TOPIC_ID = "sub_topic_id";
    private static final String ARG_TOPIC_ID = "topic_id";
    private static final String ARG_COURSE_ID = "course_id";
    private static final String ARG_IS_BOTD = "is_botd";
    private static final String ARG_SUB_TOPIC_NAME = "sub_topic_name";

    /**
     * Everything goes into the arguments so it survives recreation. When isBotd is true, the title
     * is ignored in favour of the fixed heading.
     */
    public static StoryDialogFragment newInstance(String title, String message, int subTopicId, int topicId,
                                                  int courseId, boolean isBotd, String subTopicName) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_SUB_TOPIC_ID, subTopicId);
        args.putInt(ARG_TOPIC_ID, topicId);
        args.putInt(ARG_COURSE_ID, courseId);
        args.putBoolean(ARG_IS_BOTD, isBotd);
        args.putString(ARG_SUB_TOPIC_NAME, subTopicName);
        StoryDialogFragment fragment = new StoryDialogFragment();
        // The style is set here, before the dialog is shown, so it has no title bar.
        fragment.setStyle(STYLE_NO_TITLE, 0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sk_dialog_story, container, false);
        Bundle args = getArguments();
        // The bite of the day has a fixed heading; other stories bring their own title.
        ((TextView) view.findViewById(R.id.tv_story_title)).setText(
                args.getBoolean(ARG_IS_BOTD) ? getString(R.string.sk_bite_of_the_day) : args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.tv_story_message)).setText(args.getString(ARG_MESSAGE));
        TextView openButton = view.findViewById(R.id.btn_story_open);
        openButton.setText(args.getString(ARG_SUB_TOPIC_NAME));
        // The ids are read from the arguments when the button is tapped. The sub-topic opens first
        // and the story closes after.
        openButton.setOnClickListener(v -> {
            UnitDisplayActivity.startUnitDisplayActivity(getContext(), args.getInt(ARG_SUB_TOPIC_ID),
                    args.getInt(ARG_TOPIC_ID), args.getInt(ARG_COURSE_ID));
            close();
        });
        // Closing takes the same path as opening, minus the navigation, so the home tab's
        // dismissal listener fires either way.
        view.findViewById(R.id.iv_story_close).setOnClickListener(v -> close());
        return view;
    }

    /**
     * The home tab listens for the dialog's own dismissal, and DialogFragment.dismiss() clears
     * that listener first, so the dialog is dismissed before the fragment.
     */
    private void close() {
        getDialog().dismiss();
        dismiss();
    }
}
