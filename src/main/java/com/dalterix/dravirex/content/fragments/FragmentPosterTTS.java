/*
 * Shows one pager page holding a poster, either as an image or, for downloadable posters, as a
 * download panel. It can read the poster's description aloud through DescriptionSpeaker and then
 * ask the host activity, cast to SwipeClickListener in onAttach, to move to the next page via
 * onTTSDone(page, delayMs). Speech is triggered when the page becomes visible (setUserVisibleHint
 * or onPageSelected). If the image is already drawn, autoSpeakDescription runs; otherwise
 * isAutoPlay lets bind's load callback start it. TTSButton states drive onStateChange, and the
 * view model's clicked flag records whether speech is wanted. EventBus registration is limited to
 * onStart through onStop.
 */
package com.dalterix.dravirex.content.fragments;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.SwipeClickListener;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.events.PosterSwipeEvent;
import com.dalterix.dravirex.util.DescriptionSpeaker;
import com.dalterix.dravirex.util.Utility;
import com.dalterix.dravirex.view.TTSButton;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.dravirex.viewmodel.FragmentPosterViewModel;
import com.dravirex.viewmodel.pojo.ContentPostersPojo;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentPosterTTS extends Fragment implements View.OnClickListener, TTSButton.StateChangeListener, ViewPager.OnPageChangeListener, DescriptionSpeaker.TTSListener {
    private static final String TAG = "FragmentPoster";
    private static final String ARG_CONTENT = "news";
    private Lazy<FragmentPosterViewModel> viewModel = KoinViewModelHelper.injectViewModel(FragmentPosterViewModel.class, this);

    private ContentPostersPojo metaContentPoster;
    private ImageView ivTopImage;
    private BroadcastReceiver networkChangeReceiver;

    private View emptyState;
    private ProgressBar progressBar;
    private ImageButton refreshButton;
    /**
     * Set when the page becomes visible before its image is drawn; bind's load callback reads it,
     * and autoSpeakDescription clears it.
     */
    private boolean isAutoPlay;
    private TTSButton ttsButton;
    /**
     * Stays -1 until onCreateView reads the "position" argument. onPageSelected later overwrites
     * it, and it is compared with swipe events and passed to onTTSDone.
     */
    private int currentPage = -1;
    private SwipeClickListener swipeClickListener;
    /**
     * Starts true and is cleared by showDownloadButton for downloadable posters; while it is
     * false, button state 2 speaks the description directly, skipping the empty and "$$sec:"
     * branches.
     */
    private boolean isDownLoadButtonClicked = true;


    public FragmentPosterTTS() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement SwipeClickListener.
        swipeClickListener = (SwipeClickListener) context;
    }

    public static FragmentPosterTTS newInstance(ContentPostersPojo posterPojo, int position) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONTENT, posterPojo);
        args.putInt("position", position);
        FragmentPosterTTS fragment = new FragmentPosterTTS();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.toggleFullScreen(getActivity(),true);
        metaContentPoster = (ContentPostersPojo) getArguments().getSerializable(ARG_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sk_fragment_poster_tts, container, false);

        ivTopImage = view.findViewById(R.id.iv_top_image);
        refreshButton = view.findViewById(R.id.refresh_button);
        ttsButton = view.findViewById(R.id.ttsButton);

        ttsButton.setStateChangeListener(this);
        refreshButton.setOnClickListener(this);
        progressBar = view.findViewById(R.id.fragment_poster_progress_bar);
        emptyState = view.findViewById(R.id.tv_empty_state);

        this.currentPage = getArguments().getInt("position");
        // The first page may already be visible before its views exist, so the visible hint is
        // applied again here, where ttsButton and ivTopImage are set.
        if (currentPage == 0 && getUserVisibleHint()) {
            setUserVisibleHint(true);
        }

        bind(false);

        // showDownloadButton runs after bind, which has already returned early for downloadable
        // posters.
        showDownloadButton(view);


        // Runs after showDownloadButton, so the config flag sets the refresh button's final
        // visibility, including for downloadable posters.
        if (viewModel.getValue().getAppConfig().refreshContentEnabled) {
            refreshButton.setVisibility(View.VISIBLE);
        } else {
            refreshButton.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    private void showDownloadButton(View view) {
        // A downloadable poster gets the download panel and button state 1, and no image is loaded
        // for it.
        if (metaContentPoster.getIs_downloadable() == 1) {
            refreshButton.setVisibility(View.GONE);
            initDownloadViewAndLoadData(view);
            ttsButton.setState(1);
            isDownLoadButtonClicked = false;
        } else {
            refreshButton.setVisibility(View.VISIBLE);
        }
        // INVISIBLE keeps the button's layout space while hiding it when there is no description
        // to read.
        if(TextUtils.isEmpty(metaContentPoster.getDecription())){
            ttsButton.setVisibility(View.INVISIBLE);
        }
    }

    private void initDownloadViewAndLoadData(View view) {
        View downloadLayout = view.findViewById(R.id.downloadLayout);
        downloadLayout.setVisibility(View.VISIBLE);
        TextView tvFileTitle = downloadLayout.findViewById(R.id.tv_fileTitle);
        Button btnFileDownload = downloadLayout.findViewById(R.id.bn_fileDownload);
        tvFileTitle.setText(metaContentPoster.getName());
        ivTopImage.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sk_download_image_bg_color));
        btnFileDownload.setOnClickListener(this);
    }

    @Override
    public void onDetach() {
        // onTTSCompleted tests this for null before calling it.
        swipeClickListener = null;
        unRegisterNetworkChangeListener();
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The ViewPager may call this before attach; ttsButton and ivTopImage are only touched
        // once an activity exists.
        if (getActivity() == null) return;

        // Leaving the page stops speech, cancels any pending auto-play and resets the button to
        // state 1.
        if (!isVisibleToUser) {
            isAutoPlay = false;
            DescriptionSpeaker.getsInstance(getContext()).stop();
            ttsButton.setState(1);

        } else {
            // If the user has not chosen speech, the button shows state 3.
            if (!viewModel.getValue().isTTSButtonClicked()) {
                ttsButton.setState(3);
            }

            // Speech waits for the image; if it is not drawn yet, isAutoPlay lets the load
            // callback in bind() start it. A drawn image's start is posted, so the pager has
            // selected this page before it is asked to move on.
            if (ivTopImage.getDrawable() != null) {
                ivTopImage.post(this::autoSpeakDescription);
            } else {
                isAutoPlay = true;
                ttsButton.setState(3);
            }
        }
    }

    public void bind(final boolean refresh) {

        // Downloadable posters return here as well, so neither the progress bar nor an image load
        // happens for them.
        if (metaContentPoster == null || TextUtils.isEmpty(metaContentPoster.getUrl()) || metaContentPoster.getIs_downloadable() == 1) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);

        if (refresh) {
            emptyState.setVisibility(View.GONE);
            Glide.with(FragmentPosterTTS.this).clear(ivTopImage);
        }

        FileLoader.with(getContext())
                .load(metaContentPoster.getUrl(), refresh)
                .fromDirectory("poster", 1)
                .asFile(new FileRequestListener<File>() {
                    @Override
                    public void onLoad(FileLoadRequest request, FileResponse<File> response) {

                        if (getActivity() == null) return;

                        progressBar.setVisibility(View.GONE);
                        emptyState.setVisibility(View.GONE);
                        RequestOptions requestOptions = new RequestOptions();

                        // Unlike the full-screen poster, the decode size is the image view's
                        // measured size at the moment the callback runs.
                        requestOptions.override(ivTopImage.getWidth(), ivTopImage.getHeight());
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                        requestOptions.skipMemoryCache(true);

                        Glide.with(FragmentPosterTTS.this)
                                .setDefaultRequestOptions(requestOptions)
                                .load(response.getBody())
                                .into(ivTopImage);

                        // Covers a page that became visible before its image arrived: speech
                        // starts now that the image is set.
                        if (isAutoPlay) {
                            autoSpeakDescription();
                        }
                    }

                    @Override
                    public void onError(FileLoadRequest request, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        emptyState.setVisibility(View.VISIBLE);

                        // A retry is armed only when offline, using Utility's connectivity check.
                        if (!Utility.isConnectedToInternet(getContext())) {
                            registerNetworkChangeListener();
                        }
                    }
                });
    }

    private void registerNetworkChangeListener() {
        if (getContext() == null) return;

        // A receiver from an earlier failed load is dropped before the field is replaced.
        unRegisterNetworkChangeListener();
        // Reloads with refresh set on the first connectivity broadcast that finds the device
        // online, then removes itself.
        networkChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    if (Utility.isConnectedToInternet(getContext())) {
                        bind(true);
                        unRegisterNetworkChangeListener();
                    }
                }
            }
        };
        getContext().registerReceiver(networkChangeReceiver,
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    private void unRegisterNetworkChangeListener() {
        if (getContext() == null) return;

        if (networkChangeReceiver != null) {
            try {
                getContext().unregisterReceiver(networkChangeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Refresh reloads with refresh set. Download marks the button as used, then goes through
        // the permission check, which calls downloadFileData once the permission is held.
        if (id == R.id.refresh_button) {
            bind(true);
        } else if (id == R.id.bn_fileDownload) {
            isDownLoadButtonClicked = true;
            FragmentPosterTTSPermissionsDispatcher.downloadFileDataWithCheck(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop. A sticky event posted while stopped
        // is delivered on the next register.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getStopEvent(PosterSwipeEvent event) {
        // The sticky event is removed, so fragments that register later do not receive this swipe
        // again.
        EventBus.getDefault().removeStickyEvent(event);

        // Every page other than the swiped-to position stops speaking and resets its button.
        if (currentPage != event.getCurPosition()) {
            DescriptionSpeaker.getsInstance(getContext()).stop();
            ttsButton.setState(1);
        }
    }

    @Override
    public void onStateChange(int state) {
        switch (state) {
            // State 1 only records that the user has interacted with the TTS button.
            case 1:
                viewModel.getValue().setTTSButtonClicked(true);
                break;
            case 2:
                viewModel.getValue().setTTSButtonClicked(true);
                // a description of the form "$$sec:N" means: move on after N seconds without speaking
                if (!isDownLoadButtonClicked) {
                    isAutoPlay = false;
                    DescriptionSpeaker.getsInstance(getContext()).speak(metaContentPoster.getDecription(), this);
                    isDownLoadButtonClicked = false;
                } else if (TextUtils.isEmpty(metaContentPoster.getDecription())) {
                    swipeClickListener.onTTSDone(currentPage, 2500);
                } else if (metaContentPoster.getDecription().contains("$$sec:")) {
                    try {
                        String seconds = metaContentPoster.getDecription().replace("$$sec:", "").trim();
                        // For example "$$sec: 5" becomes "5", giving 5000 ms; any other text left
                        // around the number is caught, and the page then does not move on.
                        swipeClickListener.onTTSDone(currentPage, Integer.parseInt(seconds) * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(metaContentPoster.getDecription())) {
                    isAutoPlay = false;
                    DescriptionSpeaker.getsInstance(getContext()).speak(metaContentPoster.getDecription(), this);
                }
                break;
            // State 3 clears the speech choice, asks the host to move on after 1500 ms and stops
            // speech.
            case 3:
                viewModel.getValue().setTTSButtonClicked(false);
                swipeClickListener.onTTSDone(currentPage, 1500);
                DescriptionSpeaker.getsInstance(getContext()).stop();
                break;
            default:
                break;
        }
    }


    /**
     * Chooses what to do on auto-play, for non-downloadable posters only. An empty description
     * with speech chosen sets state 4 and moves on after 2500 ms. A "$$sec:N" description sets
     * state 4 and moves on after N*1000 ms whether or not speech was chosen. Any other description
     * sets state 2 if speech was chosen, else state 1. isAutoPlay is cleared first so the load
     * callback cannot start this a second time.
     */
    public void autoSpeakDescription() {

        isAutoPlay = false;

        if (metaContentPoster.getIs_downloadable() != 1) {
            if (TextUtils.isEmpty(metaContentPoster.getDecription())) {

                if (viewModel.getValue().isTTSButtonClicked()) {
                    ttsButton.setState(4);
                    swipeClickListener.onTTSDone(currentPage, 2500);
                }
            } else if (metaContentPoster.getDecription().contains("$$sec:")) {
                try {
                    ttsButton.setState(4);
                    String seconds = metaContentPoster.getDecription().replace("$$sec:", "").trim();
                    swipeClickListener.onTTSDone(currentPage, Integer.parseInt(seconds) * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (viewModel.getValue().isTTSButtonClicked()) {
                    ttsButton.setState(2);
                } else {
                    ttsButton.setState(1);
                }
            }
        }

        // Speaks only when speech was chosen and the description is real text; this check also
        // runs for downloadable posters.
        if (viewModel.getValue().isTTSButtonClicked() && !TextUtils.isEmpty(metaContentPoster.getDecription()) && !metaContentPoster.getDecription().contains("$$sec:")) {
            DescriptionSpeaker.getsInstance(getContext()).speak(metaContentPoster.getDecription(), this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // currentPage takes the pager's selected position. The rest mirrors the visible branch of
        // setUserVisibleHint, but calls autoSpeakDescription directly instead of posting it.
        this.currentPage = position;
        if (ivTopImage.getDrawable() != null) {
            autoSpeakDescription();
        } else {
            isAutoPlay = true;
            ttsButton.setState(3);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FragmentPosterTTSPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void downloadFileData() {
        String fileName = getFileNameFromUrl();
        if (fileName == null) {
            Utility.showToast(getActivity(), R.string.sk_could_not_download_file, Toast.LENGTH_LONG);
            return;
        }
        String folderName = "/" + getString(R.string.app_name) + "/";

        DownloadManager mgr = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(metaContentPoster.getUrl());
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(true).setTitle(fileName)
                .setVisibleInDownloadsUi(true)
                .setNotificationVisibility(
                        DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        folderName + fileName);

        mgr.enqueue(request);
    }

    /**
     * The file name is the last segment of the URL path; for a path of "/docs/file.pdf" the split
     * gives "file.pdf". A malformed URL leaves the result null.
     */
    private String getFileNameFromUrl() {
        String result = null;
        String source;
        try {
            URL myUrl = new URL(metaContentPoster.getUrl());
            source = myUrl.getPath();
            result = myUrl.getPath();
            if (source != null) {
                String[] resourceArray = source.split("/");
                if (resourceArray.length > 0) {
                    result = resourceArray[resourceArray.length - 1];
                }
            }
        } catch (MalformedURLException ignored) {

        }
        return result;
    }

    @Override
    public void ttsStopOnUserLeaveHint() {
        // Resets the button to state 3 and clears the speech choice, so later pages do not speak
        // automatically.
        ttsButton.setState(3);
        viewModel.getValue().setTTSButtonClicked(false);
    }

    @Override
    public void onTTSCompleted() {
        if (getActivity() == null) return;
        // The completion callback is moved onto the UI thread before the button is touched. The
        // host is then asked to move on after 1500 ms.
        getActivity().runOnUiThread(() -> {
            ttsButton.setState(3);
            if (swipeClickListener != null) {
                swipeClickListener.onTTSDone(currentPage, 1500);
            }
        });
    }
}
