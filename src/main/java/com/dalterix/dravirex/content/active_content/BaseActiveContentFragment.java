/*
 * Base class for fragments that show one active content card loaded from an ActiveContentPojo
 * argument. onCreate reads that argument and observes two sources. The image load status drives
 * the empty state, the progress bar and the reveal animation. The view model's voice download
 * feeds an ExoPlayer. onActivityCreated lets the subclass bind its data, then adds the empty state
 * view, hides the content and narrows the card. If an image load fails while offline, a
 * connectivity receiver waits and calls bindData again once the network returns. Voice playback
 * starts with startVoiceContent, which requests the download and stores the player that the
 * observer later prepares.
 */
package com.dalterix.dravirex.content.active_content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.util.Utility;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.dravirex.viewmodel.ActiveContentViewModel;
import com.dravirex.viewmodel.NetworkUtil;
import com.dravirex.viewmodel.pojo.ActiveContentPojo;

import java.io.File;
import java.util.HashMap;

import kotlin.Lazy;

import org.koin.java.standalone.KoinJavaComponent;

import timber.log.Timber;

public abstract class BaseActiveContentFragment extends Fragment {

    public static final int ANIM_DURATION = 200;
    public static final int IMAGE_ANIM_DURATION = 250;
    public static final int BASE_DELAY = 100;
    public static final int FIRST_ELEMENT_OFFSET = 100;
    public static final int SECOND_ELEMENT_OFFSET = 200;
    public static final int THIRD_ELEMENT_OFFSET = 300;
    public static final int FOURTH_ELEMENT_OFFSET = 400;


    public static final String ARG_DATA = "data";
    public static final String CONNECTIVITY_CHANGE_INTENT_FILTER = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * Static, so the cache is shared by every fragment instance for the life of the process. A
     * font name that resolves to no resource is never stored, so it is looked up again on each
     * call.
     */
    private static HashMap<String, Typeface> fontFamilyMap = new HashMap<>();

    private ActiveContentPojo metaActiveContent;
    private SimpleExoPlayer exoPlayer;
    private MutableLiveData<ActiveContentStatus> imageLoadStatus = new MutableLiveData<>();
    /**
     * Resolved lazily through Koin on the first getValue call.
     */
    private Lazy<NetworkUtil> networkUtil = KoinJavaComponent.inject(NetworkUtil.class);
    private BroadcastReceiver networkChangeReceiver;

    private Lazy<ActiveContentViewModel> viewModel = KoinViewModelHelper.injectViewModel(ActiveContentViewModel.class, this);

    //region default methods like lifecycle, view binding

    public abstract void bindData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The initial value is set before observing, so the observer receives this status once the
        // fragment is started.
        imageLoadStatus.setValue(new ActiveContentStatus());
        // image load status: 1 loading, 2 loaded, 3 failed
        imageLoadStatus.observe(this, status -> {
            // Each branch checks getView because the observer can fire when no view exists. A
            // failed load registers the network listener only when there is no connection.
            if (status.getImageLoadStatus() == 1 && getView() != null) {
                getView().findViewById(R.id.tv_empty_state).setVisibility(View.GONE);
                getView().findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            } else if (status.getImageLoadStatus() == 2 && getView() != null) {
                getView().findViewById(R.id.tv_empty_state).setVisibility(View.GONE);
                getView().findViewById(R.id.progressBar).setVisibility(View.GONE);
                Timber.d("image load status: " + getClass().getSimpleName());
            } else if (status.getImageLoadStatus() == 3 && getView() != null) {
                getView().findViewById(R.id.tv_empty_state).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.progressBar).setVisibility(View.GONE);
                if (!networkUtil.getValue().isConnectedToTheInternet()) {
                    registerNetworkChangeListener();
                }
            }
            // This check is separate from the chain above, so a loaded status both hides the
            // progress bar and, if isPlayAnimation is set, reveals the content and runs
            // playAnimations.
            if (status.getImageLoadStatus() == 2 && status.isPlayAnimation() && getView() != null) {
                getView().findViewById(R.id.layout_content).setVisibility(View.VISIBLE);
                playAnimations();
            }
        });

        // Precondition: the fragment must be created with arguments holding a serialized
        // ActiveContentPojo under ARG_DATA.
        metaActiveContent = (ActiveContentPojo) getArguments().getSerializable(ARG_DATA);

        // Must follow the argument read, because the voice observer reads metaActiveContent.
        setVoiceContentObserver();
    }

    private void registerNetworkChangeListener() {
        if (getContext() == null) {
            return;
        }
        // A receiver from an earlier failure is dropped before the field is replaced.
        unRegisterNetworkChangeListener();
        networkChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (CONNECTIVITY_CHANGE_INTENT_FILTER.equals(intent.getAction())) {
                    if (networkUtil.getValue().isConnectedToTheInternet()) {
                        // Unregistering before bindData means one connectivity change triggers at
                        // most one rebind.
                        unRegisterNetworkChangeListener();
                        bindData();
                    }
                }
            }
        };
        getContext().registerReceiver(networkChangeReceiver, new IntentFilter(CONNECTIVITY_CHANGE_INTENT_FILTER));
    }

    private void unRegisterNetworkChangeListener() {
        if (getContext() == null || networkChangeReceiver == null) {
            return;
        }
        // unregisterReceiver throws if the receiver is not registered. The field keeps its
        // reference after unregistering, so a repeat call lands in this catch.
        try {
            getContext().unregisterReceiver(networkChangeReceiver);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onDetach() {
        // A receiver still waiting for the network is released while getContext still returns the
        // host.
        unRegisterNetworkChangeListener();
        super.onDetach();
    }

    private void addEmptyStateViewToTheLayout() {
        if (getView() == null) {
            return;
        }
        // Assumes the fragment's root view is a ViewGroup whose first child holds the card
        // content. resizeCardView makes the same assumption and casts that child to CardView.
        ViewGroup cardContainer = (ViewGroup) ((ViewGroup) getView()).getChildAt(0);
        cardContainer.addView(LayoutInflater.from(getContext()).inflate(R.layout.sk_active_content_empty_state, cardContainer, false));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) {
            // bindData runs first, then the empty state view is appended, and the content stays
            // invisible until a loaded status with the animation flag reveals it.
            bindData();
            addEmptyStateViewToTheLayout();
            getView().findViewById(R.id.layout_content).setVisibility(View.INVISIBLE);
            resizeCardView();
        }
    }

    private void resizeCardView() {
        CardView layoutCard = (CardView) ((ViewGroup) getView()).getChildAt(0);
        layoutCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getActivity() == null) {
                    return;
                }
                // The listener removes itself, so the card is resized once per call, on the first
                // layout pass while the fragment is attached.
                layoutCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = layoutCard.getHeight();
                // getHeight is 0 before a layout, so the measured height is used as a fallback.
                if (height == 0) {
                    height = layoutCard.getMeasuredHeight();
                }
                if (height > 0) {
                    // The width is capped at 70% of the height. For a height of 1000 px and a
                    // width of 900 px, maxWidth is 700 and the width becomes 700. A 600 px width
                    // stays 600.
                    int maxWidth = (int) (height * 0.7);
                    ViewGroup.LayoutParams layoutParams = layoutCard.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = Math.min(layoutCard.getWidth(), maxWidth);
                        layoutCard.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden, the content is set invisible, and it shows again only through a
        // new loaded status with the animation flag.
        if (!isVisibleToUser && getView() != null) {
            getView().findViewById(R.id.layout_content).setVisibility(View.INVISIBLE);
        }
    }

    //endregion

    /**
     * animation for the views, bindData method must call before calling this method
     */
    protected abstract void playAnimations();


    /**
     * Returns black for a null, empty or unparseable color string.
     */
    public int parseColor(String color) {
        int colorValue = Color.BLACK;
        try {
            if (!TextUtils.isEmpty(color)) {
                colorValue = Color.parseColor(color);
            }
        } catch (Exception ignored) {

        }
        return colorValue;
    }

    public void setTypeface(String typeface, TextView... textViews) {
        if (!TextUtils.isEmpty(typeface) && !fontFamilyMap.containsKey(typeface)) {
            // The font is looked up by name among the app package's font resources, and the
            // fragment must be attached for getActivity to be non-null.
            int resId = getResources().getIdentifier(typeface, "font", getActivity().getPackageName());
            if (resId > 0) {
                Typeface typefaceObj = ResourcesCompat.getFont(getContext(), resId);
                fontFamilyMap.put(typeface, typefaceObj);
            }
        }
        Typeface typefaceObj = fontFamilyMap.get(typeface);
        // With an empty or unknown name the lookup returns null and the text views keep their
        // current typeface.
        if (typefaceObj != null && textViews != null) {
            for (TextView tv : textViews) {
                tv.setTypeface(typefaceObj, Typeface.NORMAL);
            }
        }
    }

    //region image load status observer
    public MutableLiveData<ActiveContentStatus> getImageLoadStatus() {
        return imageLoadStatus;
    }
    //endregion

    //region methods related to voice content playback

    private void setVoiceContentObserver() {
        // Without a voice URL no observer is attached, and the voice progress and playback paths
        // never run.
        if (TextUtils.isEmpty(metaActiveContent.getVoiceUrl())) {
            return;
        }
        // resource status: 1 loading, 2 success, 3 error
        viewModel.getValue().getVoiceLoadObservable().observe(this, fileResource -> {
            switch (fileResource.status) {
                case 1:
                    toggleVoiceProgressBar(true);
                    break;
                case 2:
                    toggleVoiceProgressBar(false);
                    // Uses the player stored by startVoiceContent. buildMediaSource returns
                    // without effect if that field is still null.
                    buildMediaSource(fileResource.data, exoPlayer);
                    break;
                case 3:
                    toggleVoiceProgressBar(false);
                    Utility.showToast(getContext(), R.string.sk_error, Toast.LENGTH_LONG);
                    break;
            }
        });
    }

    private void toggleVoiceProgressBar(boolean showProgress) {
        if (getActivity() == null) {
            return;
        }
        ((UnitDisplayActivity) getActivity()).toggleVoiceProgressBar(showProgress);
    }

    public boolean isVoiceContentAvailable() {
        return !TextUtils.isEmpty(metaActiveContent.getVoiceUrl());
    }

    public void startVoiceContent(SimpleExoPlayer exoPlayer, boolean autoPlay) {
        // The download result arrives through the voice observer, which then uses the player and
        // autoplay flag stored here.
        viewModel.getValue().downloadVoice(metaActiveContent.getVoiceUrl());
        this.exoPlayer = exoPlayer;
        this.isAutoPlay = autoPlay;
    }

    private boolean isAutoPlay;

    private void buildMediaSource(File voiceFile, SimpleExoPlayer exoPlayer) {
        if (getContext() == null) {
            return;
        }
        if (exoPlayer == null) {
            return;
        }
        Uri sampleUri = Uri.parse(voiceFile.getAbsolutePath());

        // The second argument is the user agent string passed to the data source.
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(getActivity(), "draviRex-voice-posters");

        MediaSource mediaSource = new ProgressiveMediaSource.Factory(defaultDataSourceFactory).createMediaSource(MediaItem.fromUri(sampleUri));
        // playWhenReady is set before prepare, so with autoplay the voice starts as soon as the
        // media is ready.
        exoPlayer.setPlayWhenReady(isAutoPlay);
        exoPlayer.setMediaSource(mediaSource);
        exoPlayer.prepare();
    }

    //endregion

    //region data class used internally for binding a view and its image url

    public static class ImageData {
        /**
         * Pairs a view with the URL of the image meant for it. With the no-argument constructor
         * both stay null until the setters are called.
         */
        private View view;
        private String imageUrl;

        public ImageData() {

        }

        public ImageData(View view, String imageUrl) {
            this.view = view;
            this.imageUrl = imageUrl;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
//endregion
}
