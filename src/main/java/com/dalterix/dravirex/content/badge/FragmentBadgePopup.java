/*
 * Shows a dialog announcing one badge: a title, a subtitle, the badge's name and description, and
 * an animated image. newInstance packs six values into the arguments Bundle, and onCreateView
 * reads them back under the same keys, so the two must stay in step. The image comes from the URL
 * through Glide when the URL is usable, and otherwise from the drawable resource id. It then plays
 * a scale animation with an overshoot.
 */
package com.dalterix.dravirex.content.badge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalterix.dravirex.R;

public class FragmentBadgePopup extends DialogFragment {

    public static FragmentBadgePopup newInstance(String title, String subTitle, String badgeName, String badgeDescription, int badgeImg, String badgeImgUrl) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("sub_title", subTitle);
        args.putString("badge_name", badgeName);
        args.putString("badge_desc", badgeDescription);
        args.putInt("badge_image", badgeImg);
        args.putString("badge_image_url", badgeImgUrl);
        FragmentBadgePopup fragment = new FragmentBadgePopup();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The empty public constructor lets the framework re-create the fragment after a configuration
     * change; everything it shows comes from the arguments.
     */
    public FragmentBadgePopup() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses a Holo light dialog theme with the title bar removed.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sk_badge_popup_dialog, container, false);
        TextView tvTitle = v.findViewById(R.id.tv_title);
        TextView tvSubTitle = v.findViewById(R.id.tv_sub_title);
        TextView tvBadgeName = v.findViewById(R.id.tv_badge_name);
        TextView tvBadgeDesc = v.findViewById(R.id.tv_badge_desc);
        ImageView ivBadge = v.findViewById(R.id.iv_image);
        // Without arguments, the layout is returned with no text, no image and no animation set.
        if(getArguments() != null) {
            Bundle args = getArguments();

            tvTitle.setText(args.getString("title"));
            tvSubTitle.setText(args.getString("sub_title"));

            // This flag starts true and flips only when Glide takes over, so exactly one image
            // source is applied; for example, an empty URL leaves it true and the drawable id is
            // used.
            boolean isDefaultImageRequired = true;
            if (args.containsKey("badge_image_url")) {
                String imgUrl = args.getString("badge_image_url");
                // Glide.with needs a Context, so when getContext() is null the drawable is used
                // even if the URL is usable.
                if (imgUrl != null && !imgUrl.equals("null") && imgUrl.length() > 0 && getContext() != null) {
                    isDefaultImageRequired = false;
                    Glide.with(getContext()).load(imgUrl)
                            .diskCacheStrategy(DiskCacheStrategy.DATA).into(ivBadge);
                }
            }

            if (isDefaultImageRequired) {
                ivBadge.setImageResource(args.getInt("badge_image"));
            }

            tvBadgeName.setText(args.getString("badge_name"));
            tvBadgeDesc.setText(args.getString("badge_desc"));

            // The duration and delay set here replace any the animation resource defines: the
            // badge waits 300 ms and then scales over 600 ms, passing its target size before it
            // settles.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.sk_scale_animation);
            animation.setDuration(600);
            animation.setInterpolator(new OvershootInterpolator());
            animation.setStartOffset(300);
            ivBadge.startAnimation(animation);
        }

        return v;
    }

}
