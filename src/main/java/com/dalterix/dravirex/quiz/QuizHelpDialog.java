/*
 * Shows a full-screen translucent help dialog with a title, a description and an image, all passed
 * as arguments, and closes it on any tap on its root view.
 */
package com.dalterix.dravirex.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.util.Utility;

public class QuizHelpDialog extends DialogFragment implements View.OnClickListener {

    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_IMAGE_ID = "image_id";

    private ImageView ivimage;
    private TextView tvdescription;
    private TextView tvtitle;

    public static QuizHelpDialog newInstance(String title, String description, int imageId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_DESCRIPTION, description);
        bundle.putInt(ARG_IMAGE_ID, imageId);
        QuizHelpDialog fragment = new QuizHelpDialog();
        // The style must be set before the dialog is shown; this theme makes it translucent,
        // full-screen and without a title bar.
        fragment.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sk_dialog_help, container, false);

        ivimage = v.findViewById(R.id.iv_image);
        tvdescription = v.findViewById(R.id.tv_description);
        tvtitle = v.findViewById(R.id.tv_title);

        if (getArguments() != null) {

            // A missing title falls back to the how-to-play string, a missing description leaves
            // the text empty, and a missing image id reads as 0.
            String title = getArguments().getString(ARG_TITLE,
                    getString(R.string.sk_how_to_play));
            String description = getArguments().getString(ARG_DESCRIPTION);
            int imageId = getArguments().getInt(ARG_IMAGE_ID, 0);

            tvtitle.setText(title);
            tvdescription.setText(description);
            Utility.loadImage(ivimage, imageId);
        }

        // The listener sits on the root view, so a tap anywhere on the dialog dismisses it.
        v.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }

}
