/*
 * Fills one content card from the ActiveContentPojo given to newInstance with a heading,
 * sub-heading, images and up to six bullets marked by tinted dots, then plays staggered entry
 * animations. The data goes into the arguments Bundle and is read back by bindData. It is written
 * into views reached through the binding set in onCreateView, so bindData and playAnimations need
 * to run after it. Once the bullets are laid out, each is given the smallest text size that
 * auto-sizing produced among them.
 */
package com.dalterix.dravirex.content.active_content.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.content.active_content.BaseActiveContentFragment;
import com.dalterix.dravirex.databinding.SkFragmentActiveContentType6Binding;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.pojo.ActiveContentPojo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentActiveContentType6 extends BaseActiveContentFragment {

    private SkFragmentActiveContentType6Binding binding;

    /**
     * Empty and public because fragments are re-created through this constructor, with the data
     * coming back from the arguments.
     */
    public FragmentActiveContentType6() {

    }

    public static FragmentActiveContentType6 newInstance(ActiveContentPojo data) {
        Bundle args = new Bundle();
        // The arguments survive fragment re-creation, unlike a plain field; bindData reads the
        // pojo back under ARG_DATA.
        args.putSerializable(ARG_DATA, data);
        FragmentActiveContentType6 fragment = new FragmentActiveContentType6();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager attaches the returned root to the container.
        binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_active_content_type6, container, false);
        return binding.getRoot();
    }

    @Override
    public void bindData() {
        ActiveContentPojo data = null;
        // Missing arguments or missing data both leave the card unbound.
        if (getArguments() != null)
            data = (ActiveContentPojo) getArguments().getSerializable(ARG_DATA);
        if (data != null) {
            // An empty heading keeps the layout's text; an empty sub-heading is hidden with GONE
            // instead.
            if (!TextUtils.isEmpty(data.getHeading())) {
                binding.tvHeading.setText(Utility.parseHtml(data.getHeading()));
            }
            if (!TextUtils.isEmpty(data.getSubHeading())) {
                binding.tvSubHeading.setText(Utility.parseHtml(data.getSubHeading()));
            } else {
                binding.tvSubHeading.setVisibility(View.GONE);
            }

            // The heading and the bullet dots use the highlight color, the sub-heading the plain
            // text color.
            binding.contentCardview.setBackgroundColor(parseColor(data.getBgColor()));
            binding.tvHeading.setTextColor(parseColor(data.getHighlightTextColor()));
            binding.tvSubHeading.setTextColor(parseColor(data.getTextColor()));

            setTypeface(data.getOtherFontFamily(), binding.tvHeading, binding.tvSubHeading);
            setTypeface(data.getFontFamily(), binding.tvSubHeading);


            // image1 goes to the bottom image and backgroundImage to the background, loaded
            // together with the style id.
            Utility.loadActiveContentImage(this, getImageLoadStatus(), Arrays.asList(new ImageData(binding.ivBottomImage, data.getImage1()),
                    new ImageData(binding.ivBg, data.getBackgroundImage())), data.getStyleId());


            // Six fixed slots; null or empty ones are skipped, so between zero and six bullets
            // appear.
            List<String> bullets = Arrays.asList(data.getText2(), data.getText3(), data.getText4(), data.getText5(), data.getText6(), data.getText7());

            // Old children are removed first so a second bindData call does not double the list.
            binding.layoutBullet.removeAllViews();
            ArrayList<WeakReference<TextView>> textViews = new ArrayList<>();
            for (String bullet : bullets) {
                if (!TextUtils.isEmpty(bullet)) {
                    View bulletItem = LayoutInflater.from(getContext()).inflate(R.layout.sk_bullet_item_active_content_type6, binding.layoutBullet, false);
                    TextView tvBullet = bulletItem.findViewById(R.id.tv_text);
                    // Here tv_index gets no text; it only shows the tinted oval as a marker.
                    View indexView = bulletItem.findViewById(R.id.tv_index);
                    tvBullet.setText(Utility.parseHtml(bullet));
                    setTypeface(data.getFontFamily(), tvBullet);
                    Drawable indexBackground = getResources().getDrawable(R.drawable.sk_shape_oval_white);
                    // SRC_ATOP recolors only the opaque pixels of the white oval, so the dot stays
                    // round.
                    indexBackground.setColorFilter(parseColor(data.getHighlightTextColor()), PorterDuff.Mode.SRC_ATOP);
                    indexView.setBackground(indexBackground);
                    binding.layoutBullet.addView(bulletItem);
                    // Held weakly so the listener below does not keep discarded bullet views
                    // alive; collected ones are skipped.
                    textViews.add(new WeakReference<>(tvBullet));
                }
            }
            // Sizes are read after layout because auto-sizing settles them only once the bullets
            // are measured.
            if (!textViews.isEmpty()) {
                // after layout, give all bullets the smallest auto-sized text size
                textViews.get(textViews.size() - 1).get().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Unregistering first makes this pass run once, though the size changes
                        // below trigger another layout.
                        textViews.get(textViews.size() - 1).get().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        float minSize = Float.POSITIVE_INFINITY;
                        for (WeakReference<TextView> textView : textViews) {
                            if (textView.get() != null) {
                                // minSize starts at positive infinity so the first live view sets
                                // it; sizes of 18, 15 and 17 px end at 15.
                                float textSize = textView.get().getTextSize();
                                minSize = Math.min(minSize, textSize);
                            }
                        }
                        for (WeakReference<TextView> textView : textViews) {
                            if (textView.get() != null) {
                                // Auto-size is turned off first because TextView ignores
                                // setTextSize while auto-sizing is enabled.
                                TextViewCompat.setAutoSizeTextTypeWithDefaults(textView.get(), TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
                                textView.get().setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize);
                            }
                        }
                    }
                });
            }
        }

    }

    @Override
    protected void playAnimations() {
        Animation headingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.sk_slide_in_from_bottom);
        headingAnimation.setDuration(ANIM_DURATION);
        headingAnimation.setStartOffset(FIRST_ELEMENT_OFFSET);
        Animation subHeadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.sk_slide_in_from_bottom);
        subHeadingAnimation.setDuration(ANIM_DURATION);
        subHeadingAnimation.setStartOffset(SECOND_ELEMENT_OFFSET);
        Animation bulletHeaderAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.sk_slide_in_from_bottom);
        bulletHeaderAnimation.setDuration(ANIM_DURATION);
        bulletHeaderAnimation.setStartOffset(THIRD_ELEMENT_OFFSET);

        binding.tvHeading.startAnimation(headingAnimation);
        binding.tvSubHeading.startAnimation(subHeadingAnimation);

        // Each bullet starts 1000 ms after the previous one and the first 60 ms after the
        // sub-heading, giving S+60 and S+1060 for two bullets with offset S.
        long bulletOffset = subHeadingAnimation.getStartOffset() + 60;
        for (int i = 0; i < binding.layoutBullet.getChildCount(); i++) {
            // The dot's zoom keeps the duration from its resource and shares its start time with
            // the text slide.
            Animation zoomAnimationIndex = AnimationUtils.loadAnimation(getContext(), R.anim.sk_zoom_in);
            zoomAnimationIndex.setStartOffset(bulletOffset);
            Animation slideAnimationText = AnimationUtils.loadAnimation(getContext(), R.anim.sk_slide_in_from_right);
            slideAnimationText.setDuration(ANIM_DURATION);
            slideAnimationText.setStartOffset(bulletOffset);
            View bulletItem = binding.layoutBullet.getChildAt(i);
            TextView tvText = bulletItem.findViewById(R.id.tv_text);
            View viewIndex = bulletItem.findViewById(R.id.tv_index);
            viewIndex.startAnimation(zoomAnimationIndex);
            tvText.startAnimation(slideAnimationText);
            bulletOffset += 1000;
        }

        // The bottom image scales in with an overshoot at a fixed 450 ms offset, however many
        // bullets there are.
        Animation animationZoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.sk_scale_animation);
        animationZoomIn.setDuration(IMAGE_ANIM_DURATION);
        animationZoomIn.setInterpolator(new OvershootInterpolator());
        animationZoomIn.setStartOffset(450);
        binding.ivBottomImage.startAnimation(animationZoomIn);
    }

}
