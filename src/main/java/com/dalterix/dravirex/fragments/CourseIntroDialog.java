/*
 * Shows a course's introduction as a full-screen translucent dialog. newInstance packs the course
 * name and a serializable CourseIntroPojo into the arguments, and onCreateView unpacks them to
 * fill a title, an optional paragraph, a heading with a bulleted list built one row at a time, and
 * a closing line. The start button only dismisses the dialog, and show catches any exception from
 * the fragment manager.
 */
package com.dalterix.dravirex.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.pojo.CourseIntroPojo;

public class CourseIntroDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "CourseIntroDialog";
    private static final String ARG_COURSE_NAME = "course_name";
    private static final String ARG_COURSE_INTRO_POJO = "";

    /**
     * Arguments carry the data so the framework can rebuild the dialog with the same content after
     * recreation; the style is set here so every instance is full screen with no title bar.
     */
    public static CourseIntroDialog newInstance(String courseName, CourseIntroPojo courseIntroPojo) {
        Bundle args = new Bundle();
        args.putString(ARG_COURSE_NAME, courseName);
        args.putSerializable(ARG_COURSE_INTRO_POJO, courseIntroPojo);
        CourseIntroDialog fragment = new CourseIntroDialog();
        fragment.setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sk_dialog_course_intro, container, false);
        TextView bottomLineTv = view.findViewById(R.id.tv_bottom_line);
        LinearLayout bulletLayout = view.findViewById(R.id.layout_bullet);
        TextView topLineTv = view.findViewById(R.id.tv_top_line);
        TextView paragraphTv = view.findViewById(R.id.tv_paragraph);
        TextView courseNameTv = view.findViewById(R.id.tv_course_name);
        Button button = view.findViewById(R.id.button_start_course);

        if (getArguments() != null) {
            String courseName = getArguments().getString(ARG_COURSE_NAME);
            courseNameTv.setText(courseName);
            CourseIntroPojo courseIntroPojo = (CourseIntroPojo) getArguments().getSerializable(ARG_COURSE_INTRO_POJO);

            // With no pojo, only the course name is filled and the other views keep what the
            // layout gives them.
            if (courseIntroPojo != null) {
                if (!TextUtils.isEmpty(courseIntroPojo.getParagraph())) {
                    paragraphTv.setText(courseIntroPojo.getParagraph());
                } else {
                    paragraphTv.setVisibility(View.GONE);
                }

                // The top line is set only when there is at least one bullet; a null or empty list
                // hides the bullet layout instead.
                if (courseIntroPojo.getBullets() != null && !courseIntroPojo.getBullets().isEmpty()) {
                    topLineTv.setText(courseIntroPojo.getTopLine());
                    for (String content: courseIntroPojo.getBullets()) {
                        // Each bullet gets its own row, inflated against bulletLayout with
                        // attachToRoot false so it takes that parent's layout params, then added
                        // explicitly; the prefix is a bullet character and a space, e.g. "Basics"
                        // becomes "• Basics".
                        TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.sk_layout_item_course_intro_bullet, bulletLayout, false);
                        tv.setText("\u2022 " + content);
                        bulletLayout.addView(tv);
                    }
                }else {
                    bulletLayout.setVisibility(View.GONE);
                }

                // Set whenever a pojo exists, even when its bottom line is null or empty.
                bottomLineTv.setText(courseIntroPojo.getBottomLine());

            }

        }

        button.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Any exception from the normal show is caught and dropped, so a refused show leaves the
        // dialog unshown instead of reaching the caller.
        try{
            super.show(manager, tag);
        }
        catch (Exception ignored) { }
    }
}
