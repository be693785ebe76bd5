/*
 * Fills one content card from the ActiveContentPojo given to newInstance with a heading,
 * sub-heading, number, headline, images and up to six numbered bullets, then staggers their entry
 * animations. The data travels through the arguments Bundle and is read back in bindData. It is
 * written into views reached through the binding that onCreateView stores, so bindData and
 * playAnimations both depend on onCreateView having run first. After the bullets' first layout
 * pass, each of them takes the smallest text size that auto-sizing gave any of them.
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
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.content.active_content.BaseActiveContentFragment;
import com.dalterix.dravirex.databinding.SkFragmentActiveContentType5Binding;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.pojo.ActiveContentPojo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentActiveContentType5 extends BaseActiveContentFragment {

    private SkFragmentActiveContentType5Binding binding;

    /**
     * Kept public and empty because the framework re-creates fragments through this constructor
     * and restores the data from the arguments.
     */
    public FragmentActiveContentType5() {

    }

    public static FragmentActiveContentType5 newInstance(ActiveContentPojo data) {
        Bundle args = new Bundle();
        // Serializing the pojo into the arguments lets it survive re-creation; bindData reads it
        // back under the same key.
        args.putSerializable(ARG_DATA, data);
        FragmentActiveContentType5 fragment = new FragmentActiveContentType5();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_active_content_type5, container, false);
        return binding.getRoot();
    }

    @Override
    public void bindData() {
        ActiveContentPojo data = (ActiveContentPojo) getArguments().getSerializable(ARG_DATA);
        if (data != null) {
            // An empty heading leaves the layout's text in place, while an empty sub-heading or
            // headline is hidden with GONE so it takes no space.
            if (!TextUtils.isEmpty(data.getHeading())) {
                binding.tvHeading.setText(Utility.parseHtml(data.getHeading()));
            }
            if (!TextUtils.isEmpty(data.getSubHeading())) {
                binding.tvSubHeading.setText(Utility.parseHtml(data.getSubHeading()));
            } else {
                binding.tvSubHeading.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(data.getText1()))
                binding.tvNumber.setText(Utility.parseHtml(data.getText1()));
            if (!TextUtils.isEmpty(data.getHeadline())) {
                binding.tvHeadline.setText(Utility.parseHtml(data.getHeadline()));
            } else {
                binding.tvHeadline.setVisibility(View.GONE);
            }

            // The highlight color serves the heading, number, headline and bullet badges; the
            // plain text color serves only the sub-heading.
            binding.contentCardview.setBackgroundColor(parseColor(data.getBgColor()));
            binding.tvHeading.setTextColor(parseColor(data.getHighlightTextColor()));
            binding.tvSubHeading.setTextColor(parseColor(data.getTextColor()));
            binding.tvNumber.setTextColor(parseColor(data.getHighlightTextColor()));
            binding.tvHeadline.setTextColor(parseColor(data.getHighlightTextColor()));

            setTypeface(data.getOtherFontFamily(), binding.tvHeading, binding.tvSubHeading, binding.tvNumber);
            setTypeface(data.getFontFamily(), binding.tvHeadline);

            Utility.loadActiveContentImage(this, getImageLoadStatus(), Arrays.asList(new ImageData(binding.ivBottomImage, data.getImage1()),
                    new ImageData(binding.ivBg, data.getBackgroundImage())), data.getStyleId());

            // Six fixed slots; null or empty ones are skipped, so zero to six bullets appear.
            List<String> bullets = Arrays.asList(data.getText2(), data.getText3(), data.getText4(), data.getText5(), data.getText6(), data.getText7());

            // Clearing first stops a repeated bindData call from stacking a second set of bullets.
            binding.layoutBullet.removeAllViews();
            ArrayList<WeakReference<TextView>> textViews = new ArrayList<>();
            int index = 0;
            for (String bullet : bullets) {
                if (!TextUtils.isEmpty(bullet)) {
                    // index counts only the bullets shown: with text2 empty and text3 set, text3's
                    // badge reads 1.
                    index++;
                    View bulletItem = LayoutInflater.from(getContext()).inflate(R.layout.sk_bullet_item_active_content_type5, binding.layoutBullet, false);
                    TextView tvBullet = bulletItem.findViewById(R.id.tv_text);
                    TextView tvBulletIndex = bulletItem.findViewById(R.id.tv_index);
                    tvBullet.setText(Utility.parseHtml(bullet));
                    tvBulletIndex.setText(String.valueOf(index));

                    setTypeface(data.getFontFamily(), tvBullet, tvBulletIndex);

                    // make the index badge square so the oval background renders as a circle
                    tvBulletIndex.measure(0, 0);
                    // measure(0, 0) uses an UNSPECIFIED spec, giving the natural size; a 40 by 28
                    // px badge becomes 40 by 40.
                    int size = Math.max(tvBulletIndex.getMeasuredHeight(), tvBulletIndex.getMeasuredWidth());
                    tvBulletIndex.setWidth(size);
                    tvBulletIndex.setHeight(size);
                    Drawable indexBackground = getResources().getDrawable(R.drawable.sk_shape_oval_white);
                    // SRC_ATOP paints the highlight color only where the white oval is opaque, so
                    // the badge keeps its round shape.
                    indexBackground.setColorFilter(parseColor(data.getHighlightTextColor()), PorterDuff.Mode.SRC_ATOP);
                    tvBulletIndex.setBackground(indexBackground);
                    // The index digit takes the card's configured background color so it appears
                    // cut out of the tinted circle.
                    tvBulletIndex.setTextColor(parseColor(data.getBgColor()));
                    binding.layoutBullet.addView(bulletItem);
                    // Held weakly so the layout listener does not keep bullet views alive after
                    // they are discarded; the null checks below skip collected ones.
                    textViews.add(new WeakReference<>(tvBullet));
                }
            }
            // Hooked to layout because auto-sized text sizes are only known after the bullets are
            // measured.
            if (!textViews.isEmpty()) {
                // after layout, give all bullets the smallest auto-sized text size
                textViews.get(textViews.size() - 1).get().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing itself first makes this run once, although the size changes
                        // below cause another layout.
                        textViews.get(textViews.size() - 1).get().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        float minSize = Float.POSITIVE_INFINITY;
                        for (WeakReference<TextView> textView : textViews) {
                            if (textView.get() != null) {
                                // Sizes of 14, 12 and 16 px give minSize 12, and every bullet is
                                // then set to 12 px.
                                float textSize = textView.get().getTextSize();
                                minSize = Math.min(minSize, textSize);
                            }
                        }
                        for (WeakReference<TextView> textView : textViews) {
                            if (textView.get() != null) {
                                // Auto-size goes off first because TextView ignores setTextSize
                                // while auto-sizing is on.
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

        // Bullets start 60 ms after the sub-heading's offset and 1000 ms apart: with offset S and
        // three bullets, at S+60, S+1060 and S+2060.
        long bulletOffset = subHeadingAnimation.getStartOffset() + 60;
        for (int i = 0; i < binding.layoutBullet.getChildCount(); i++) {
            // The badge zoom keeps its resource duration while the text slide uses ANIM_DURATION;
            // both share the bullet's start time.
            Animation zoomAnimationIndex = AnimationUtils.loadAnimation(getContext(), R.anim.sk_zoom_in);
            zoomAnimationIndex.setStartOffset(bulletOffset);
            Animation slideAnimationText = AnimationUtils.loadAnimation(getContext(), R.anim.sk_slide_in_from_right);
            slideAnimationText.setDuration(ANIM_DURATION);
            slideAnimationText.setStartOffset(bulletOffset);
            View bulletItem = binding.layoutBullet.getChildAt(i);
            TextView tvText = bulletItem.findViewById(R.id.tv_text);
            TextView tvIndex = bulletItem.findViewById(R.id.tv_index);
            tvIndex.startAnimation(zoomAnimationIndex);
            tvText.startAnimation(slideAnimationText);
            bulletOffset += 1000;
        }

        // bulletOffset has moved past the last bullet, so the icon follows them, e.g. at S+3060
        // for three bullets or S+60 with none.
        Animation iconAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.sk_zoom_in_out_pivot_bottom_right);
        iconAnimation.setStartOffset(bulletOffset);
        binding.ivIcon.startAnimation(iconAnimation);
    }
}
