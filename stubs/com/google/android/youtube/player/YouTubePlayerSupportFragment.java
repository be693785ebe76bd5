package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for the YouTube Android Player API's support fragment (a jar no registry serves), on
 * androidx. It shows the cued video's id in place of the picture. Once its view exists it reports
 * initialization on the main thread: an empty developer key fails, any other key gets a player
 * (LocalPlayer) that plays the video on a local clock and reports to the listeners.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private String developerKey;
    private YouTubePlayer.OnInitializedListener listener;
    private LocalPlayer player;
    private TextView screen;

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.developerKey = developerKey;
        this.listener = listener;
        reportInitialization();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reportInitialization();
    }

    private void reportInitialization() {
        YouTubePlayer.OnInitializedListener pending = listener;
        if (pending == null || screen == null) {
            return;
        }
        listener = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(developerKey)) {
                pending.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            } else {
                if (player == null) {
                    player = new LocalPlayer(screen);
                }
                // wasRestored is always false here; the real fragment passes true when it hands
                // back a player restored after recreation.
                pending.onInitializationSuccess(this, player, false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (player != null) {
            player.release();
            player = null;
        }
        screen = null;
        super.onDestroyView();
    }
}
