package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for the YouTube Android Player API's thumbnail view (a jar no registry serves).
 * Thumbnails are not fetched here: the loader shows a plain placeholder for the video it is
 * given and names the video in the view's description.
 */
public class YouTubeThumbnailView extends AppCompatImageView {

    private static final int PLACEHOLDER = 0xFF8E0000;

    public YouTubeThumbnailView(Context context) {
        super(context);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reports on the main thread, as the real view does; an empty key fails.
     */
    public void initialize(String developerKey, OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(developerKey)) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            } else {
                listener.onInitializationSuccess(this, videoId -> {
                    setImageDrawable(new ColorDrawable(PLACEHOLDER));
                    setContentDescription(videoId);
                });
            }
        });
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }
}
