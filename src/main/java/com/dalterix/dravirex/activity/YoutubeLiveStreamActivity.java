/*
 * Plays one video, whose id comes from the launching intent, in a chromeless player that a
 * fragment hosts, and drives it with a custom play/pause button and a seek bar. Once
 * initialization succeeds, the player is stored, the video is cued, and state and playback
 * listeners are attached. Loading then starts playback, and playback events swap the button icon
 * and refresh the seek bar. The seek bar works in percent of a window: the whole video, or only
 * the last MAX_YOUTUBE_PLAY_BACK_DURATION milliseconds for longer streams. The listeners and the
 * button check for a null mPlayer, which is the case before initialization and after onDestroy,
 * and the seek listener skips seeking then.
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

import androidx.fragment.app.FragmentTransaction;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.content.fragments.YoutubeLiveStreamPlayerFragment;
import com.dalterix.dravirex.util.Utility;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public class YoutubeLiveStreamActivity extends BaseLocaleActivity implements YouTubePlayer.OnInitializedListener, View.OnClickListener {

    /**
     * Swaps the play button between its play and pause icons as playback changes; these callbacks
     * only run once onInitializationSuccess has registered this listener.
     */
    YouTubePlayer.PlaybackEventListener mPlaybackEventListener = new YouTubePlayer.PlaybackEventListener() {

        @Override
        public void onPaused() {
            final ImageButton ibPlay = findViewById(R.id.play_video);
            ibPlay.setImageResource(R.drawable.sk_ic_play_arrow_white_36dp);
        }

        @Override
        public void onPlaying() {
            final ImageButton ibPlay = findViewById(R.id.play_video);
            ibPlay.setImageResource(R.drawable.sk_ic_pause_white_36dp);

            // Resync the seek bar to the position that playback resumes from.
            displayCurrentTime();
        }

        @Override
        public void onSeekTo(int newPositionMillis) {
        }

        @Override
        public void onStopped() {
            final ImageButton ibPlay = findViewById(R.id.play_video);
            ibPlay.setImageResource(R.drawable.sk_ic_play_arrow_white_36dp);
        }

        @Override
        public void onBuffering(boolean isBuffering) {
        }
    };
    /**
     * Null until initialization succeeds and again after onDestroy, so each user of it checks for
     * null first.
     */
    private YouTubePlayer mPlayer;
    private String videoId;
    private SeekBar mSeekBar;
    private View mPlayButtonLayout;
    /**
     * Player's state change listener
     */
    YouTubePlayer.PlayerStateChangeListener mPlayerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {

        @Override
        public void onAdStarted() {
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason reason) {
        }

        @Override
        public void onLoaded(String loadedVideoId) {
            // onLoaded follows the cueVideo call in onInitializationSuccess, so a cued video
            // starts playing as soon as it loads instead of waiting for a tap.
            if (mPlayer != null) {
                try {
                    mPlayer.play();
                    displayCurrentTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onVideoEnded() {
            final ImageButton ibPlay = findViewById(R.id.play_video);
            ibPlay.setImageResource(R.drawable.sk_ic_play_arrow_white_36dp);
        }

        @Override
        public void onVideoStarted() {

            displayCurrentTime();

        }
    };
    /**
     * Turns a user drag into a seek, reading progress as a percent of seekBarDuration.
     */
    SeekBar.OnSeekBarChangeListener mVideoSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            displayCurrentTime();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser filters out the setProgress calls made by displayCurrentTime, which would
            // otherwise seek the player back to the position it just reported.
            if (fromUser && mPlayer != null) {
                // For example, with seekBarDuration 200000 and progress 25 the offset is 200000 /
                // 100.0 * 25 = 50000 ms.
                int seekOffsetMillis = (int) (((seekBarDuration / 100.0) * progress));
                // When the video is longer than the cap, the bar spans only its last
                // MAX_YOUTUBE_PLAY_BACK_DURATION ms, so the offset is added to the start of that
                // window (duration minus the cap) instead of to zero.
                if (mPlayer.getDurationMillis() > MAX_YOUTUBE_PLAY_BACK_DURATION) {
                    mPlayer.seekToMillis(mPlayer.getDurationMillis() - MAX_YOUTUBE_PLAY_BACK_DURATION + seekOffsetMillis);
                } else {
                    mPlayer.seekToMillis(seekOffsetMillis);
                }
            }
        }
    };
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private Handler mHandler = null;
    public static final String ARG_VIDEO_ID = "video_id";
    public static final int MAX_YOUTUBE_PLAY_BACK_DURATION = 43184000;
    /**
     * Stays -1 until calculateSeekBarDuration first runs, which displayCurrentTime always does
     * before reading it.
     */
    private int seekBarDuration = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sk_activity_youtube_fullscreen);
        videoId = getIntent().getStringExtra(ARG_VIDEO_ID);

        YoutubeLiveStreamPlayerFragment playerFragment = YoutubeLiveStreamPlayerFragment.newInstance(videoId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag must match the one onActivityResult looks up to retry initialization;
        // commitAllowingStateLoss lets the commit proceed even after state has been saved.
        transaction.replace(R.id.fragment_container, playerFragment, "YoutubePlayerFragment").commitAllowingStateLoss();

        mPlayButtonLayout = findViewById(R.id.video_control);

        // Set listeners for click events.
        findViewById(R.id.play_video).setOnClickListener(this);

        TextView tvCurrentTime = findViewById(R.id.play_time);
        // Set once here; displayCurrentTime only moves the seek bar and never rewrites this label.
        tvCurrentTime.setText("LIVE");


        mSeekBar = findViewById(R.id.video_seekbar);
        mSeekBar.setOnSeekBarChangeListener(mVideoSeekBarChangeListener);

        mHandler = new Handler();


    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        if (player == null)
            return;
        // Store the player before calling displayCurrentTime, which returns early while mPlayer is
        // null.
        mPlayer = player;
        displayCurrentTime();

        /*  Start buffering  **/
        if (!wasRestored) {
            // A restored player keeps its video, so cueing happens only on a fresh initialization.
            player.cueVideo(videoId);
        }

        /* Set the player style */
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);

        /* Make the video controls visible */
        mPlayButtonLayout.setVisibility(View.VISIBLE);

        // Listen to player state changes
        player.setPlayerStateChangeListener(mPlayerStateChangeListener);

        // Listen to player's playback events
        player.setPlaybackEventListener(mPlaybackEventListener);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // A recoverable error shows a dialog that reports back through onActivityResult with
        // RECOVERY_DIALOG_REQUEST; any other error only shows a toast with the result text.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();

        } else {
            Utility.showToast(this, String.format(getString(R.string.sk_error_player), result.toString()), Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-initialization runs for any result code of the recovery request, with this activity
        // as the listener again.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            YoutubeLiveStreamPlayerFragment playerFragment =
                    (YoutubeLiveStreamPlayerFragment) getSupportFragmentManager()
                            .findFragmentByTag("YoutubePlayerFragment");
            if (playerFragment != null) {
                playerFragment.initialize(YoutubeLiveStreamPlayerFragment.YOUTUBE_API_KEY, this);

            }
        }
    }


    /**
     * onClick handler for the playbutton.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.play_video) {
            if (mPlayer != null) {
                // Taps before initialization do nothing because mPlayer is still null.
                if (!mPlayer.isPlaying()) {
                    mPlayer.play();
                } else {
                    mPlayer.pause();
                }
            }
        }
    }

    /**
     * Caps the bar's range so that seekBarDuration equals the smaller of the video duration and
     * MAX_YOUTUBE_PLAY_BACK_DURATION.
     */
    private void calculateSeekBarDuration() {
        if (mPlayer.getDurationMillis() <= MAX_YOUTUBE_PLAY_BACK_DURATION) {
            seekBarDuration = mPlayer.getDurationMillis();
        } else {
            seekBarDuration = MAX_YOUTUBE_PLAY_BACK_DURATION;
        }
    }

    /**
     * Sets the bar to the elapsed share of seekBarDuration, derived from the remaining time. For
     * example, duration 600000 and current 150000 leave 450000, which is 75 percent of a 600000
     * window, so progress is 100 - 75 = 25.
     */
    private void displayCurrentTime() {
        if (mPlayer == null) {
            return;
        }
        calculateSeekBarDuration();
        int remainingMillis = mPlayer.getDurationMillis() - mPlayer.getCurrentTimeMillis();
        int percentageCompleted = 0;
        try {
            if (mPlayer.getCurrentTimeMillis() > 0) {
                percentageCompleted = 100 - (int) ((remainingMillis / (double) seekBarDuration) * 100);
            } else {
                // A current time of 0 puts the bar at its end, 100.
                percentageCompleted = 100;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSeekBar.setProgress(percentageCompleted);
    }

    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            mHandler.removeCallbacks(null);
            // Release the player and clear the field, so listener calls and taps that arrive later
            // see null and do nothing.
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly without calling super, then requests portrait
        // orientation.
        finish();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

}
