package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

/**
 * Part of the YouTube player stand-in: the player handed out by YouTubePlayerSupportFragment.
 * Nothing is streamed here, so a cued video lasts VIDEO_MILLIS; playing advances the position
 * with the clock and the listeners hear of loading, playing, pausing, seeking and the end.
 */
class LocalPlayer implements YouTubePlayer {

    /**
     * Every cued video counts as one minute long here, while the real player reports the video's
     * own length.
     */
    static final int VIDEO_MILLIS = 60_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = this::onEnd;
    private final TextView screen;
    private String videoId;
    private PlayerStyle style;
    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;
    private boolean playing;
    private boolean started;
    private boolean released;
    private int position;
    private long playingSince;

    LocalPlayer(TextView screen) {
        this.screen = screen;
        screen.setOnClickListener(v -> {
            if (style != PlayerStyle.CHROMELESS && videoId != null) {
                if (playing) {
                    pause();
                } else {
                    play();
                }
            }
        });
    }

    @Override
    public void cueVideo(String videoId) {
        checkNotReleased();
        stop();
        this.videoId = videoId;
        position = 0;
        started = false;
        screen.setText(videoId);
        // The loading and loaded calls come back at once, and this stub never calls onBuffering,
        // onAdStarted or onError, all of which the real player can call.
        handler.post(() -> {
            if (stateListener != null) {
                stateListener.onLoading();
                stateListener.onLoaded(videoId);
            }
        });
    }

    @Override
    public void play() {
        checkNotReleased();
        if (videoId == null || playing) {
            return;
        }
        if (position >= VIDEO_MILLIS) {
            position = 0;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        handler.postDelayed(end, VIDEO_MILLIS - position);
        if (playbackListener != null) {
            playbackListener.onPlaying();
        }
        if (!started) {
            started = true;
            if (stateListener != null) {
                stateListener.onVideoStarted();
            }
        }
    }

    @Override
    public void pause() {
        checkNotReleased();
        if (playing) {
            stop();
            if (playbackListener != null) {
                playbackListener.onPaused();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        checkNotReleased();
        return playing;
    }

    @Override
    public int getDurationMillis() {
        checkNotReleased();
        return videoId == null ? 0 : VIDEO_MILLIS;
    }

    @Override
    public int getCurrentTimeMillis() {
        checkNotReleased();
        long now = playing ? SystemClock.uptimeMillis() - playingSince : 0;
        return (int) Math.min(VIDEO_MILLIS, position + now);
    }

    @Override
    public void seekToMillis(int millis) {
        checkNotReleased();
        boolean wasPlaying = playing;
        stop();
        position = Math.max(0, Math.min(getDurationMillis(), millis));
        if (playbackListener != null) {
            playbackListener.onSeekTo(position);
        }
        if (wasPlaying) {
            play();
        }
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        checkNotReleased();
        this.style = style;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        checkNotReleased();
        stateListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        checkNotReleased();
        playbackListener = listener;
    }

    @Override
    public void release() {
        stop();
        handler.removeCallbacksAndMessages(null);
        stateListener = null;
        playbackListener = null;
        released = true;
    }

    /**
     * Keeps the position reached and stops the clock.
     */
    private void stop() {
        if (playing) {
            position = getCurrentTimeMillis();
            playing = false;
            handler.removeCallbacks(end);
        }
    }

    private void onEnd() {
        stop();
        position = VIDEO_MILLIS;
        if (playbackListener != null) {
            playbackListener.onStopped();
        }
        if (stateListener != null) {
            stateListener.onVideoEnded();
        }
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("This YouTubePlayer has been released");
        }
    }
}
