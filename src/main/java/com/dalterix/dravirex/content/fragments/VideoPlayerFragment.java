/*
 * Plays one video URL with ExoPlayer inside a StyledPlayerView. loadVideo() shows an error for an
 * empty URL and builds a player when the device is online. When offline, it registers a
 * connectivity receiver that calls loadVideo() again once a connection appears. The full-screen
 * button hands the same player instance to FullScreenVideoActivity through static fields, and
 * onActivityResult reattaches this view's surface and restores the play state. Playback pauses on
 * onPause() and when the fragment is hidden; the player and the receiver are released in
 * onDetach().
 */
package com.dalterix.dravirex.content.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.FullScreenVideoActivity;
import com.dalterix.dravirex.util.Utility;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.dravirex.viewmodel.NetworkUtil;

import kotlin.Lazy;

import org.koin.java.standalone.KoinJavaComponent;

public class VideoPlayerFragment extends Fragment implements View.OnClickListener, Player.EventListener {

    private StyledPlayerView playerView;
    private SimpleExoPlayer player;
    private String url;
    private BroadcastReceiver networkChangeReceiver;
    private ProgressBar progressBar;
    private TextView errView;
    /**
     * Resolved lazily from Koin and used only for the first connectivity check; the receiver
     * checks through Utility instead.
     */
    private Lazy<NetworkUtil> networkUtil = KoinJavaComponent.inject(NetworkUtil.class);

    public static VideoPlayerFragment newInstance() {
        return new VideoPlayerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sk_fragment_video_player, container, false);
        progressBar = view.findViewById(R.id.progressbar);
        errView = view.findViewById(R.id.tv_empty_state);
        playerView = view.findViewById(R.id.exoplayer);
        // The full-screen button lives inside the player view's controller layout, so it is looked
        // up through playerView.
        ImageButton fullScreenButton = playerView.findViewById(R.id.exo_fullscreen_button);
        fullScreenButton.setOnClickListener(this);
        return view;
    }

    private void initializePlayer(String url) {
        // Creates a new player on every call; loadVideo only reaches this when connected, and a
        // player from an earlier call is released first.
        if (player != null) player.release();
        player = new SimpleExoPlayer.Builder(getContext()).build();
        playerView.setPlayer(player);

        // The user agent is built from the app's package name. A progressive source plays a single
        // media file, not an adaptive stream.
        DataSource.Factory dataSourceFactory =
                new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(), getContext().getPackageName()));
        Uri uri = Uri.parse(url);

        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri));

        player.setMediaSource(mediaSource);
        player.prepare();
        // This listener drives the buffering spinner through onPlayerStateChanged.
        player.addListener(this);

    }

    public void loadVideo(String url) {
        // The URL is stored first so the connectivity receiver can retry with the same value.
        this.url = url;
        // errView must already be inflated, so this must be called after onCreateView.
        if (TextUtils.isEmpty(url)) {
            errView.setText(R.string.sk_error);
            errView.setVisibility(View.VISIBLE);
        } else if (networkUtil.getValue().isConnectedToTheInternet()) {
            errView.setVisibility(View.GONE);
            initializePlayer(url);
        } else {
            // When offline, the error view keeps whatever text it already has; only an empty URL
            // sets the error string.
            errView.setVisibility(View.VISIBLE);
            registerNetworkChangeListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the player and its position, so playback can resume without reloading.
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // When the fragment is paged out of view, playback stops, but the player is kept.
        if (!visible && player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDetach() {
        // The receiver is removed and the player released here, so no callback reaches a detached
        // fragment.
        unRegisterNetworkChangeListener();
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDetach();
    }

    private void registerNetworkChangeListener() {
        if (getContext() == null) return;
        // A receiver from an earlier offline load is dropped before the field is replaced.
        unRegisterNetworkChangeListener();
        networkChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    // The receiver reacts only to connectivity actions, and it reloads only once
                    // the device is connected, unregistering itself first.
                    if (Utility.isConnectedToInternet(getContext())) {
                        unRegisterNetworkChangeListener();
                        loadVideo(url);
                    }
                }
            }
        };
        getContext().registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    private void unRegisterNetworkChangeListener() {
        if (getContext() == null || networkChangeReceiver == null) return;
        try {
            getContext().unregisterReceiver(networkChangeReceiver);
        } catch (Exception e) {
            //receiver was not registered
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.exo_fullscreen_button) {
            // no player yet while the video is not loaded
            if (player == null) return;
            // The same player instance is shared with the full-screen activity. Its current
            // playWhenReady is saved in the static isPlaying, and playback is paused here before
            // the activity starts.
            FullScreenVideoActivity.setExoPlayer(player);
            FullScreenVideoActivity.isPlaying = player.getPlayWhenReady();
            player.setPlayWhenReady(false);
            Intent intent = new Intent(getContext(), FullScreenVideoActivity.class);
            // 799 is the request code that onActivityResult matches to restore the player.
            startActivityForResult(intent, 799);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 799) {
            if (player != null) {
                // The surface used while in full screen is detached first, then this view's
                // surface is attached again; the cast expects playerView to use a SurfaceView.
                // Playback resumes only if isPlaying says so on return.
                player.clearVideoSurface();
                player.setVideoSurfaceView((SurfaceView) playerView.getVideoSurfaceView());
                player.setPlayWhenReady(FullScreenVideoActivity.isPlaying);
            }
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The spinner shows only while buffering; any other state hides it if it is visible.
        if (playbackState == Player.STATE_BUFFERING) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The remaining listener callbacks are intentionally left empty.
     */
    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }
}
