/*
 * Full-screen player that borrows an ExoPlayer handed over through the static setExoPlayer. It
 * attaches the player to this screen's surface and sets play-when-ready from the static isPlaying.
 * When the user leaves through the fullscreen button or back, isPlaying is written back for
 * whoever resumes the player. setExoPlayer must be called before launch, because onCreate
 * dereferences the reference. If the weakly held player has been collected, the activity shows an
 * error toast and finishes.
 */
package com.dalterix.dravirex.activity;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.util.Utility;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.lang.ref.WeakReference;

public class FullScreenVideoActivity extends BaseLocaleActivity implements View.OnClickListener {

    public static WeakReference<SimpleExoPlayer> exoPlayerWeakReference;
    public static boolean isPlaying;


    public static void setExoPlayer(SimpleExoPlayer exoPlayer) {
        // A weak reference means this class never keeps the player alive on its own.
        exoPlayerWeakReference = new WeakReference<>(exoPlayer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_activity_fullscreen_video);
        TextView emptyStateView = findViewById(R.id.tv_empty_state);
        PlayerView playerView = findViewById(R.id.exoplayer);
        ImageButton fullscreenButton = playerView.findViewById(R.id.exo_fullscreen_button);
        fullscreenButton.setImageResource(R.drawable.sk_ic_fullscreen_exit);
        fullscreenButton.setOnClickListener(this);
        if (exoPlayerWeakReference.get() != null) {
            playerView.setPlayer(exoPlayerWeakReference.get());
            exoPlayerWeakReference.get().setPlayWhenReady(isPlaying);
            // Clears the previous surface before binding this view's SurfaceView so the video
            // renders here. The cast assumes the PlayerView uses a SurfaceView.
            exoPlayerWeakReference.get().clearVideoSurface();
            exoPlayerWeakReference.get().setVideoSurfaceView((SurfaceView) playerView.getVideoSurfaceView());
        } else {
            Utility.showToast(this, R.string.sk_error, Toast.LENGTH_SHORT);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (exoPlayerWeakReference.get() != null) {
            // Runs on every pause, including while finishing, so playback never continues in the
            // background. onClick and onBackPressed capture isPlaying before this runs, so the
            // pause does not overwrite it.
            exoPlayerWeakReference.get().setPlayWhenReady(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.exo_fullscreen_button) {
            if (exoPlayerWeakReference.get() != null) {
                isPlaying = exoPlayerWeakReference.get().getPlayWhenReady();
                // The surface is cleared before finishing, detaching the player from the view that
                // is about to be destroyed.
                exoPlayerWeakReference.get().clearVideoSurface();
                exoPlayerWeakReference.get().setPlayWhenReady(false);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (exoPlayerWeakReference.get() != null) {
            isPlaying = exoPlayerWeakReference.get().getPlayWhenReady();
        }
        super.onBackPressed();
    }
}
