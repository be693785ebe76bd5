/*
 * Shows a poster image from a ContentPostersPojo, with optional voice narration, full-screen
 * viewing, image sharing and, for downloadable posters, a file download through DownloadManager.
 * onCreateView observes the view model's image status and calls start. Status 3 loads the image
 * with Glide, 5 shows an empty state and arms a connectivity receiver that restarts loading once
 * online, and 2 clears the image. Voice needs the host to call startVoiceContent with a player;
 * the voice download's success then builds that player's media source. Sharing and downloading go
 * through FragmentPosterPermissionsDispatcher, and both broadcast receivers held in fields are
 * unregistered in onDetach.
 */
package com.dalterix.dravirex.content.fragments;

import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.content.activity.ActivityPosterFullScreen;
import com.dalterix.dravirex.databinding.SkFragmentPosterBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.util.Utility;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.dravirex.viewmodel.FragmentPosterViewModel;
import com.dravirex.viewmodel.pojo.ContentPostersPojo;

import java.io.File;

import kotlin.Lazy;

public class FragmentPoster extends Fragment implements View.OnClickListener {

    private static final String ARG_CONTENT = "data";
    /**
     * Set in onCreateView from the arguments; isVoiceContentAvailable, startVoiceContent and
     * shareAsImage read it, so they need the view to have been created.
     */
    private ContentPostersPojo metaContentPoster;
    /**
     * Registered only after a no-data status; it unregisters itself once a connectivity change
     * finds the device online.
     */
    private BroadcastReceiver networkChangeReceiver;
    private SkFragmentPosterBinding binding;
    private Lazy<FragmentPosterViewModel> viewModel = KoinViewModelHelper.injectViewModel(FragmentPosterViewModel.class, this);
    /**
     * Registered with the activity only for downloadable posters, and posts a completion
     * notification for each ACTION_DOWNLOAD_COMPLETE broadcast it receives.
     */
    private BroadcastReceiver fileDownloadCompleteBroadcastReceiver;
    /**
     * Supplied by startVoiceContent together with isAutoPlay; while it is null, buildMediaSource
     * returns without touching any player.
     */
    private SimpleExoPlayer exoPlayer;
    private boolean isAutoPlay;


    public static FragmentPoster newInstance(ContentPostersPojo poster) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONTENT, poster);
        FragmentPoster fragment = new FragmentPoster();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes observers registered with the fragment itself as owner, such as the one from
        // showTapToExpandMessage; the view-owned observer from onCreateView ends with the view.
        viewModel.getValue().getImageLoadObservable().removeObservers(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_poster, container, false);
        GestureDetector gestureDetector = new GestureDetector(getContext(), new PosterClickListener());
        // Consumes every touch and feeds it to the gesture detector, so taps reach the fragment
        // only through PosterClickListener.
        binding.ivTopImage.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return true;
        });
        // Needed before shareAsImage can read getDrawingCache from this image view.
        binding.ivTopImage.setDrawingCacheEnabled(true);

        metaContentPoster = (ContentPostersPojo) getArguments().getSerializable(ARG_CONTENT);
        // Downloadable posters offer their file through the download button.
        if (metaContentPoster.getIs_downloadable() == 1) {
            showDownloadFileUi(metaContentPoster);
        }
        viewModel.getValue().getImageLoadObservable().observe(getViewLifecycleOwner(), resource -> {

            switch (resource.status) {
                case 1: // loading
                    binding.progressBar.setVisibility(View.VISIBLE);
                    break;
                case 3: // success
                    binding.progressBar.setVisibility(View.GONE);
                    binding.tvEmptyState.setVisibility(View.GONE);

                    RequestOptions options = new RequestOptions();
                    // Requests a 1080 by 1632 target size and skips both the memory and disk
                    // caches, so each success status decodes the image again.
                    options.override(1080, 1632);
                    options.skipMemoryCache(true);
                    options.diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(this)
                            .setDefaultRequestOptions(options)
                            .load(resource.data)
                            .into(binding.ivTopImage);
                    break;
                case 5: // no data found
                    binding.tvEmptyState.setVisibility(View.VISIBLE);
                    // The empty state also arms a connectivity receiver, so loading restarts with
                    // the refresh flag once the network is back.
                    registerNetworkChangeListener();
                    break;
                case 2: // clearing image
                    binding.tvEmptyState.setVisibility(View.GONE);
                    binding.progressBar.setVisibility(View.VISIBLE);
                    // Clearing drops the old bitmap from the view, so goFullScreen and
                    // shareAsImage see no drawable until the next success.
                    Glide.with(this).clear(binding.ivTopImage);
                    break;
                case 4: // failure
                    binding.progressBar.setVisibility(View.GONE);
                    Utility.showToast(getContext(), R.string.sk_error, Toast.LENGTH_LONG);
                    break;
            }
        });
        // The first load passes false; forceRefreshPoster and the connectivity receiver pass true.
        viewModel.getValue().start(metaContentPoster, false);
        setVoiceContentObserver();
        return binding.getRoot();
    }

    private void setVoiceContentObserver() {
        // With no voice URL, no observer is added, so voice statuses are never shown for this
        // poster.
        if (!TextUtils.isEmpty(metaContentPoster.getVoiceUrl())) {
            viewModel.getValue().getVoiceLoadObservable().observe(getViewLifecycleOwner(), file -> {
                switch (file.status) {
                    case 1: // loading
                        toggleVoiceProgressBar(true);
                        break;
                    case 2: // success
                        toggleVoiceProgressBar(false);
                        // Uses the player stored by startVoiceContent; if none was stored yet,
                        // buildMediaSource does nothing.
                        buildMediaSource(file.data, exoPlayer);
                        break;
                    case 3: // failure
                        toggleVoiceProgressBar(false);
                        Utility.showToast(getContext(), R.string.sk_error, Toast.LENGTH_LONG);
                        break;
                }


            });
        }
    }

    /**
     * The host must be UnitDisplayActivity, because the cast below fails for any other activity.
     */
    private void toggleVoiceProgressBar(boolean isVisible) {
        if (getActivity() == null)
            return;
        ((UnitDisplayActivity) getActivity()).toggleVoiceProgressBar(isVisible);
    }


    public boolean isVoiceContentAvailable() {
        return !TextUtils.isEmpty(metaContentPoster.getVoiceUrl());
    }

    /**
     * Starts the voice download and keeps the player and autoplay flag, which the voice observer
     * reads when the success status arrives.
     */
    public void startVoiceContent(SimpleExoPlayer exoPlayer, boolean isAutoPlay) {
        viewModel.getValue().downloadVoice(metaContentPoster);
        this.exoPlayer = exoPlayer;
        this.isAutoPlay = isAutoPlay;
    }

    private void buildMediaSource(File mediaFile, SimpleExoPlayer player) {

        if (getContext() == null)
            return;

        if (player == null)
            return;

        // A plain absolute path parses to a URI without a scheme, which the default data source
        // reads as a local file.
        Uri uri = Uri.parse(mediaFile.getAbsolutePath());
        String userAgent = "draviRex-voice-posters";
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(getActivity(), userAgent);
        ProgressiveMediaSource mediaSource =
                new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        // With isAutoPlay false the player is prepared but waits until it is told to play.
        player.setPlayWhenReady(isAutoPlay);
        player.setMediaSource(mediaSource);
        player.prepare();
    }

    public void forceRefreshPoster() {
        ContentPostersPojo metaContentPoster = (ContentPostersPojo) getArguments().getSerializable(ARG_CONTENT);
        // Downloadable posters are skipped; only the others reload with the refresh flag.
        if (metaContentPoster.getIs_downloadable() == 0) {
            viewModel.getValue().start(metaContentPoster, true);
        }
    }

    public void goFullScreen() {
        ContentPostersPojo metaContentPoster = (ContentPostersPojo) getArguments().getSerializable(ARG_CONTENT);
        // A null drawable means no image has loaded yet, so the user is asked to wait instead of
        // opening full screen.
        if (binding.ivTopImage.getDrawable() != null) {
            ActivityPosterFullScreen.start(getContext(), metaContentPoster);
        } else {
            Utility.showToast(getContext(), R.string.sk_please_wait_for_the_image_to_load, Toast.LENGTH_SHORT);
        }
    }

    private void registerNetworkChangeListener() {
        if (getContext() == null)
            return;
        // A receiver from an earlier no-data state is dropped before the field is replaced.
        unRegisterNetworkChangeListener();
        // Restarts loading and unregisters itself on the first connectivity change that finds the
        // device online; changes while offline keep it registered.
        networkChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    if (viewModel.getValue().isConnectedToTheInternet()) {
                        ContentPostersPojo metaContentPoster = (ContentPostersPojo) getArguments().getSerializable(ARG_CONTENT);
                        viewModel.getValue().start(metaContentPoster, true);
                        unRegisterNetworkChangeListener();
                    }

                }
            }
        };
        getContext().registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    private void unRegisterNetworkChangeListener() {

        // The field is not cleared after unregistering, so a second call throws from
        // unregisterReceiver; that exception is swallowed here.
        try {
            if (getContext() != null && networkChangeReceiver != null) {
                getContext().unregisterReceiver(networkChangeReceiver);
            }
        } catch (Exception e) {

        }
    }


    public void showTapToExpandMessage() {
        // The observer is owned by the fragment, not its view, so every success status shows the
        // tap-to-zoom toast until onDestroy removes it.
        viewModel.getValue().getImageLoadObservable().observe(this, resource -> {
            switch (resource.status) {
                case 3: // success
                    Utility.showToast(getContext(), R.string.sk_msg_tap_to_zoom_poster, Toast.LENGTH_SHORT);
                    break;
            }
        });
    }

    public void sharePoster() {
        FragmentPosterPermissionsDispatcher.shareAsImageWithCheck(this);
    }

    /**
     * Shares the poster as drawn on screen, taken from the image view's drawing cache.
     */
    public void shareAsImage() {
        // Without a drawable nothing is captured; otherwise the file name carries the poster id,
        // so id 42 gives poster_42.png.
        Bitmap poster = binding.ivTopImage.getDrawable() == null ? null : binding.ivTopImage.getDrawingCache();
        if (poster == null) {
            Utility.showToast(getContext(), R.string.sk_please_wait_for_the_image_to_load, Toast.LENGTH_SHORT);
            return;
        }
        Utility.shareImage(getContext(), poster, "poster_" + metaContentPoster.getId() + ".png", metaContentPoster.getName());
    }

    public class PosterClickListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Single taps fire only after the detector has ruled out a double tap, and double taps are
         * consumed without any action.
         */
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (getActivity() == null)
                return true;

            goFullScreen();
            return true;
        }

        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        FragmentPosterPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void showDownloadFileUi(ContentPostersPojo metaContentPoster) {
        binding.downloadLayout.layoutFileDownload.setVisibility(View.VISIBLE);
        binding.downloadLayout.tvFileTitle.setText(metaContentPoster.getName());
        // Gives downloadable posters a fixed background colour behind the image.
        binding.ivTopImage.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sk_download_image_bg_color));
        binding.downloadLayout.bnFileDownload.setOnClickListener(this);
        // Create notification channel when API level is 26 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createNotificationChannel();


        // A receiver from an earlier view of this fragment is dropped before the field is replaced.
        if (fileDownloadCompleteBroadcastReceiver != null)
            getActivity().unregisterReceiver(fileDownloadCompleteBroadcastReceiver);
        // Builds a fresh notification for each completion broadcast on the "download" channel
        // created above.
        fileDownloadCompleteBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                Intent viewDownloadsIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                // Tapping the notification opens the system list of downloads.
                PendingIntent pendingViewDownloadsIntent = PendingIntent.getActivity(getContext(), 0, viewDownloadsIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), "download")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(getString(R.string.sk_download_complete))
                        .setAutoCancel(true)
                        .setContentIntent(pendingViewDownloadsIntent);
                NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 455 makes each completion replace the previous notification instead
                // of stacking.
                notificationManager.notify(455, builder.build());
                Utility.showToast(getContext(), getString(R.string.sk_download_complete), Toast.LENGTH_LONG);
            }
        };

        getActivity().registerReceiver(fileDownloadCompleteBroadcastReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }


    /**
     * Creates the "download" channel used by the completion notification; it returns early when
     * the channel already exists or there is no activity.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel
        if (getActivity() == null)
            return;
        NotificationManager notificationManager = (NotificationManager)
                getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager.getNotificationChannel("download") != null)
            return;

        String name = "File Download";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel("download", name, importance);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        mChannel.enableVibration(true);
        notificationManager.createNotificationChannel(mChannel);
    }

    @Override
    public void onClick(View v) {
        // Only the download button is wired to this listener, and its click goes through the
        // storage-permission check.
        if (v == binding.downloadLayout.bnFileDownload) {
            FragmentPosterPermissionsDispatcher.downloadFileDataWithCheck(this);
        }
    }

    public void downloadFileData() {
        ContentPostersPojo metaContentPoster = (ContentPostersPojo) getArguments().getSerializable(ARG_CONTENT);


        // A URL the view model cannot turn into a file name stops the download with a toast.
        String fileName = viewModel.getValue().getFileNameFromUrl(metaContentPoster.getUrl());
        if (fileName == null) {
            Utility.showToast(getActivity(), R.string.sk_could_not_download_file, Toast.LENGTH_LONG);
            return;
        }

        // With an app name of "Notes" and a file named guide.pdf, the file is saved to
        // Downloads/Notes/guide.pdf in public storage.
        final String folderName = "/" + getString(R.string.app_name) + "/";
        String destinationDirectory = folderName + fileName;

        DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(metaContentPoster.getUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Downloads over Wi-Fi or mobile data, roaming included, and shows the system progress
        // notification.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(true);
        request.setTitle(fileName);
        request.setVisibleInDownloadsUi(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, destinationDirectory);
        // Completion is reported through ACTION_DOWNLOAD_COMPLETE to the receiver set up in
        // showDownloadFileUi.
        downloadManager.enqueue(request);
        Utility.showToast(getContext(), R.string.sk_download_started, Toast.LENGTH_SHORT);
    }


    @Override
    public void onDetach() {

        // Both receivers are removed on detach, and the download receiver is removed from the
        // activity it was registered with.
        unRegisterNetworkChangeListener();
        if (fileDownloadCompleteBroadcastReceiver != null)
            getActivity().unregisterReceiver(fileDownloadCompleteBroadcastReceiver);
        super.onDetach();
    }
}
