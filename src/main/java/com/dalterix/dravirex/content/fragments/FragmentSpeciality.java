/*
 * Shows a speciality content page whose data arrives as JSON text in the URL field of a
 * ContentPojo passed through the fragment arguments. bind() parses that JSON into the
 * metaSpeciality field. It then shows either a YouTube thumbnail that opens a full-screen player
 * when tapped, or a top image. After that it fills the heading texts and lists either one HTML
 * paragraph or one row per speciality item. The YouTube callbacks, play() and shareVideoLink() all
 * read metaSpeciality, so they depend on bind() having parsed it first.
 */
package com.dalterix.dravirex.content.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.activity.YoutubeFullScreenActivity;
import com.dalterix.dravirex.databinding.SkFragmentSpecialityBinding;
import com.dalterix.dravirex.util.CoreUtil;
import com.dalterix.dravirex.util.Utility;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dravirex.viewmodel.AnalyticsHelper;
import com.dravirex.viewmodel.pojo.ContentPojo;
import com.dravirex.viewmodel.pojo.SingleSpecialityPojo;
import com.dravirex.viewmodel.pojo.SpecialityPojo;

import org.koin.java.standalone.KoinJavaComponent;

public class FragmentSpeciality extends Fragment implements YouTubePlayer.OnInitializedListener, YouTubeThumbnailView.OnInitializedListener {

    private SkFragmentSpecialityBinding binding;
    private static final String TAG = "FragmentSpecialityType1";
    private static final String ARG_CONTENT = "speciality_type";
    private SpecialityPojo metaSpeciality;

    public static String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    /**
     * Stores the content as a Serializable under ARG_CONTENT; bind() and startYoutubeVideoPlayer()
     * read it back from the arguments set here.
     */
    public static FragmentSpeciality newInstance(ContentPojo content) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONTENT, content);
        FragmentSpeciality fragment = new FragmentSpeciality();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the container adds the root itself; the binding is
        // kept because bind() writes into it later.
        binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_speciality, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding runs here, after onCreateView, so the binding and getView() both exist when
        // startYoutubeVideoPlayer() checks them.
        bind();
    }

    /**
     * The host activity is cast to UnitDisplayActivity to record the video id. The full-screen
     * player gets topVideo as "video_id". If no activity handles the intent, startActivity throws,
     * so the analytics event after it in the same try is skipped and only the toast appears.
     */
    public void play(){
        try {
            if (getActivity() != null)
                ((UnitDisplayActivity) getActivity()).addVideoPlayed(metaSpeciality.getId());

            Intent intent = new Intent(getContext(), YoutubeFullScreenActivity.class);
            intent.putExtra("video_id", metaSpeciality.topVideo);
            startActivity(intent);

            KoinJavaComponent.<AnalyticsHelper>get(AnalyticsHelper.class).sendEvent("sk_video_viewed", "name", metaSpeciality.topVideo);
        } catch (ActivityNotFoundException e) {
            Utility.showToast(getContext(), R.string.sk_no_youtube_app_error, Toast.LENGTH_LONG);
        }
    }

    public void bind() {
        ContentPojo content = (ContentPojo) getArguments().getSerializable(ARG_CONTENT);
        // Without content nothing is bound, and the view stays as inflated.
        if (content == null) return;

        parseJson(content.getUrl());

        // A parse error leaves metaSpeciality unchanged, and Gson returns null for null input;
        // either way a null field stops binding here.
        if (metaSpeciality == null) return;

        // The video wins over the image: with both topVideo and topImage set, only the YouTube
        // thumbnail is shown.
        if (!TextUtils.isEmpty(metaSpeciality.topVideo)) {
            startYoutubeVideoPlayer();
        } else if (!TextUtils.isEmpty(metaSpeciality.topImage)) {
            CoreUtil.loadImage(metaSpeciality.topImage, binding.ivTopImage);
        }

        binding.tvTitle.setText(metaSpeciality.heading);
        binding.tvSubtitle.setText(metaSpeciality.subHeading);
        binding.tvDisclaimer.setText(metaSpeciality.disclaimer);
        // Cleared first so that a second bind() does not append a duplicate paragraph or duplicate
        // rows.
        binding.containerSpeciality.removeAllViews();
        // A non-empty paragraph replaces the speciality list entirely; the list is built only when
        // the paragraph is empty.
        if (!TextUtils.isEmpty(metaSpeciality.paragraph)) {
            inflateParagraph();
        } else {
            inflateSpecialityViews();
        }

        // The error text is prepared on every bind but stays hidden until the player
        // initialisation failure callback makes it visible.
        setupYoutubeInitErrView();
    }

    private void setupYoutubeInitErrView() {
        String initErr = getString(R.string.sk_youtube_init_error);
        SpannableString spannableString = new SpannableString(initErr);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Utility.openYoutubePlayerApp(getContext());
            }
        };
        // The span covers the whole string, from 0 to its length, so a tap anywhere on it opens
        // the YouTube app. LinkMovementMethod is what routes touches to a ClickableSpan.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvYoutubeErrText.setText(spannableString);
        binding.tvYoutubeErrText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void parseJson(String jsonString) {
        try {
            // Malformed JSON is only logged, so metaSpeciality keeps whatever value it had before.
            metaSpeciality = new Gson().fromJson(jsonString, SpecialityPojo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void inflateParagraph() {
        // The paragraph view is built in code with the Muli font, white text and 14dp size, and
        // its HTML is parsed into styled text.
        TextView tvParagraph = new TextView(getContext());
        tvParagraph.setTypeface(ResourcesCompat.getFont(getContext(), R.font.muli));
        tvParagraph.setTextColor(ContextCompat.getColor(getContext(), R.color.sk_white));
        tvParagraph.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        tvParagraph.setText(Utility.parseHtml(metaSpeciality.paragraph));
        binding.containerSpeciality.addView(tvParagraph);
    }

    private void inflateSpecialityViews() {
        // A null list leaves the container empty after removeAllViews().
        if (metaSpeciality.speciality == null) return;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (SingleSpecialityPojo singleSpecialityPojo : metaSpeciality.speciality) {
            // The row is inflated against the container to get layout params but not attached, so
            // the addView below adds it exactly once.
            View view = inflater.inflate(R.layout.sk_content_speciality, binding.containerSpeciality, false);
            ImageView ivSpeciality = view.findViewById(R.id.iv_speciality);
            TextView tvSpeciality = view.findViewById(R.id.tv_speciality);

            // The icon loads only when its URL is non-empty; otherwise the ImageView keeps its
            // layout default.
            if (!TextUtils.isEmpty(singleSpecialityPojo.specialityIcon))
                CoreUtil.loadImage(singleSpecialityPojo.specialityIcon, ivSpeciality);

            tvSpeciality.setText(Utility.parseHtml(singleSpecialityPojo.specialityLine));

            binding.containerSpeciality.addView(view);
        }
    }

    private void startYoutubeVideoPlayer() {
        ContentPojo content = (ContentPojo) getArguments().getSerializable(ARG_CONTENT);

        // Both the view and the arguments must exist; otherwise the video layout stays in its
        // inflated visibility.
        if (getView() != null && content != null) {
            // Initialisation is asynchronous; the result arrives in the YouTubeThumbnailView
            // overloads of onInitializationSuccess and onInitializationFailure below.
            binding.youtubeThumbnailView.initialize(YOUTUBE_API_KEY, this);
            binding.layoutYoutube.setOnClickListener(view -> play());
            binding.layoutYoutube.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean restored) {
        // cueVideo loads the trimmed id without starting playback, and it is skipped when the
        // player was restored.
        if (!restored)
            youTubePlayer.cueVideo(metaSpeciality.topVideo.trim());
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // The tappable error text is revealed only when there is a video id to play.
        if (metaSpeciality != null && metaSpeciality.topVideo != null)
            binding.tvYoutubeErrText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
        // The id is trimmed so surrounding whitespace in the JSON value does not reach the
        // thumbnail request.
        youTubeThumbnailLoader.setVideo(metaSpeciality.topVideo.trim());
    }

    @Override
    public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult result) {
        // The toast, which shows the failure result's text, appears only while the fragment is
        // attached to an activity.
        if (getActivity() != null) {
            Utility.showToast(getContext(), result.toString(), Toast.LENGTH_LONG);
        }
    }

    public void shareVideoLink() {
        // The link is the watch URL string resource followed by the raw id; for example, a prefix
        // ending in "v=" plus "abc123" gives a link to that video.
        String videoLink = getString(R.string.youtube_watch_url) + metaSpeciality.topVideo;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, videoLink);
        startActivity(Intent.createChooser(intent, getString(R.string.sk_share_video_link)));
    }
}
