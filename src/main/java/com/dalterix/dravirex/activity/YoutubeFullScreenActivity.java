/*
 * Plays one YouTube video full screen with the player's own UI hidden, and provides custom
 * play/pause, close, seek bar and remaining-time controls. The video id comes from the intent and
 * is handed to a YoutubePlayerFragment. The activity receives the player in
 * onInitializationSuccess, where it cues the video and attaches the listeners below; playback
 * starts once the video is loaded. While the video plays, a handler runnable refreshes the time
 * and the seek bar every 100 ms; pausing, stopping or destroying the activity removes it. When the
 * video ends, a sticky EventSwipeToNextPage is posted and the activity finishes.
 */
package com.dalterix.dravirex.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.content.fragments.YoutubePlayerFragment;
import com.dalterix.dravirex.events.EventSwipeToNextPage;
import com.dalterix.dravirex.util.Utility;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import org.greenrobot.eventbus.EventBus;

/**
 * A simple YoutubeFullScreenActivity that plays a youtube video with collapsed YouTube UI
 */
public class YoutubeFullScreenActivity extends BaseLocaleActivity implements YouTubePlayer.OnInitializedListener, View.OnClickListener {

    public static final String ARG_VIDEO_ID = "video_id";
    /**
     * Request code for the recovery dialog; its result makes onActivityResult run player
     * initialisation again.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private View mPlayButtonLayout;
    /**
     * Null until initialisation succeeds and again after onDestroy; each control path checks it
     * before use.
     */
    private YouTubePlayer mPlayer;
    private TextView mPlayTimeTextView;
    private String videoId;
    private SeekBar mSeekBar;
    /**
     * Created in onCreate and used to schedule the 100 ms refresh runnable.
     */
    private Handler mHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sk_activity_youtube_fullscreen);

        videoId = getIntent().getStringExtra(ARG_VIDEO_ID);

        // Initialize video player
        YoutubePlayerFragment fragment = YoutubePlayerFragment.newInstance(videoId);

        // commitAllowingStateLoss lets the transaction run even after state has been saved,
        // accepting that the transaction may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, "YoutubePlayerFragment")
                .commitAllowingStateLoss();


        // Initialize video controllers.
        mPlayButtonLayout = findViewById(R.id.video_control);
        findViewById(R.id.play_video).setOnClickListener(this);
        findViewById(R.id.sk_iv_close).setOnClickListener(this);

        mPlayTimeTextView = findViewById(R.id.play_time);

        mSeekBar = findViewById(R.id.video_seekbar);
        mSeekBar.setOnSeekBarChangeListener(mVideoSeekBarChangeListener);

        mHandler = new Handler();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        if (youTubePlayer == null) {
            return;
        }

        mPlayer = youTubePlayer;

        displayCurrentTime();

        // A restored player keeps its earlier video, so the video is cued only on a fresh
        // initialisation. Cueing loads the video without playing it, and onLoaded then starts
        // playback.
        if (!wasRestored) {
            mPlayer.cueVideo(videoId);
        }

        // CHROMELESS hides YouTube's own controls, which is why the custom control layout is shown
        // next.
        mPlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
        mPlayButtonLayout.setVisibility(View.VISIBLE);

        mPlayer.setPlayerStateChangeListener(mPlayerStateChangeListener);
        mPlayer.setPlaybackEventListener(mPlaybackEventListener);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {

        // Recoverable errors show YouTube's dialog, whose result comes back to onActivityResult
        // under RECOVERY_DIALOG_REQUEST; any other error only shows a toast.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();

        } else {
            String errorMessage = String.format(
                    getString(R.string.sk_error_player), errorReason.toString());
            Utility.showToast(this, errorMessage, Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == RECOVERY_DIALOG_REQUEST) {

            YoutubePlayerFragment fragment = (YoutubePlayerFragment)
                    getSupportFragmentManager().findFragmentByTag("YoutubePlayerFragment");
            if (fragment != null) {
                // Initialises the existing fragment again, with this activity as the listener.
                fragment.initialize(YoutubePlayerFragment.YOUTUBE_API_KEY, this);
            }

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.play_video) {
            if (null != mPlayer) {
                if (!mPlayer.isPlaying()) {
                    mPlayer.play();
                } else {
                    mPlayer.pause();
                }

            }

        } else if (id == R.id.sk_iv_close) {
            finish();
        }

    }

    private void displayCurrentTime() {
        if (null == mPlayer) return;
        // Shows the remaining time, which is the duration minus the current position; for example,
        // 120000 ms in total at 30000 ms shows 01:30.
        String formattedTime = formatTime(mPlayer.getDurationMillis()-mPlayer.getCurrentTimeMillis());
        mPlayTimeTextView.setText(formattedTime);
        int progress = 0;
        try {
            // Progress is a percentage of the duration: 30000 of 120000 ms gives 25. Dividing as
            // double keeps the fraction before the cast to int.
            progress = (int) ((mPlayer.getCurrentTimeMillis() / ((double) mPlayer.getDurationMillis())) * 100);
        }catch (Exception e){
            e.printStackTrace();
        }

        mSeekBar.setProgress(progress);

    }

    /**
     * Hours appear only when non-zero: 3,725,000 ms gives 1:02:05, while 65,000 ms gives 01:05.
     */
    private String formatTime(int millis) {
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;

        return (hours == 0 ? "" : hours + ":")  + String.format("%02d:%02d", minutes % 60, seconds % 60);
    }

    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            // Stops the 100 ms refresh loop before releasing the player.
            mHandler.removeCallbacks(runnable);
            mPlayer.release();
            mPlayer = null;
        }

        super.onDestroy();
    }

    YouTubePlayer.PlaybackEventListener mPlaybackEventListener = new YouTubePlayer.PlaybackEventListener() {

        @Override
        public void onPlaying() {
            // Called when playback starts, either due to user action or call to play().
            ((ImageButton) findViewById(R.id.play_video)).setImageResource(R.drawable.sk_ic_pause_white_36dp);
            // adding runnable to the handler
            mHandler.postDelayed(runnable, 100);
            // Refreshes right away instead of waiting 100 ms for the first tick.
            displayCurrentTime();
        }

        @Override
        public void onPaused() {
            // Called when playback is paused, either due to user action or call to pause().
            ((ImageButton) findViewById(R.id.play_video)).setImageResource(R.drawable.sk_ic_play_arrow_white_36dp);
            // Removing the runnable ends the refresh loop, since the runnable reposts itself on
            // each run.
            mHandler.removeCallbacks(runnable);

        }

        @Override
        public void onStopped() {
            ((ImageButton) findViewById(R.id.play_video)).setImageResource(R.drawable.sk_ic_play_arrow_white_36dp);
            mHandler.removeCallbacks(runnable);
        }

        @Override
        public void onBuffering(boolean b) {

        }

        @Override
        public void onSeekTo(int i) {
            // Seeking restarts the refresh loop so the display catches up with the new position.
            mHandler.postDelayed(runnable, 100);

        }
    };

    YouTubePlayer.PlayerStateChangeListener mPlayerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {

        @Override
        public void onLoading() {
            // Called when the player is loading a video
        }

        @Override
        public void onLoaded(String s) {
            // Called when a video is done loading.
            if (null != mPlayer) {
                try {
                    // Starts playback as soon as the cued video has loaded; any exception thrown
                    // by the player here is ignored.
                    mPlayer.play();
                    displayCurrentTime();
                }catch (Exception e){
                }
            }
        }

        @Override
        public void onAdStarted() {
            // Called when playback of an advertisement starts.
        }

        @Override
        public void onVideoStarted() {
            // Called when playback of the video starts.
            displayCurrentTime();
        }

        @Override
        public void onVideoEnded() {
            // Called when the video reaches its end.
            ((ImageButton) findViewById(R.id.play_video)).setImageResource(R.drawable.sk_ic_play_arrow_white_36dp);
            //swipe to next page on video end
            EventBus.getDefault().postSticky(new EventSwipeToNextPage());
            // The event is sticky, so a subscriber that registers after this activity closes still
            // receives it.
            finish();
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason reason) {
            // Called when an error occurs.
        }
    };

    SeekBar.OnSeekBarChangeListener mVideoSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags trigger a seek; setProgress calls from displayCurrentTime report
            // fromUser as false and are ignored.
            if (fromUser) {
                if (null != mPlayer) {
                    // The long cast keeps the product from overflowing int: durations above about
                    // 21,474,836 ms would overflow when multiplied by 100. For example, 25 percent
                    // of 120000 ms seeks to 30000 ms.
                    long seekTime = (mPlayer.getDurationMillis() * (long) progress) / 100;
                    mPlayer.seekToMillis((int) seekTime);

                }

            }

        }
    };

    private Runnable runnable = new Runnable() {
        public void run() {
            displayCurrentTime();
            // Reposts itself every 100 ms until removeCallbacks stops it.
            mHandler.postDelayed(this, 100);
        }
    };

    @Override
    public void onBackPressed() {
        finish();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
