package com.dalterix.dravirex.content.fragments;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

/**
 * The YouTube player of the full-screen video screen. It initializes itself with its activity as
 * the listener; the activity cues the video once the player is ready.
 */
public class YoutubePlayerFragment extends YouTubePlayerSupportFragment {

    /**
     * Shares FragmentSpeciality's key, so both initialize with the same value.
     */
    public static final String YOUTUBE_API_KEY = FragmentSpeciality.YOUTUBE_API_KEY;
    protected static final String ARG_VIDEO_ID = "video_id";

    public static YoutubePlayerFragment newInstance(String videoId) {
        YoutubePlayerFragment fragment = new YoutubePlayerFragment();
        fragment.setArguments(videoArgs(videoId));
        return fragment;
    }

    /**
     * A null videoId is stored as null under the key.
     */
    protected static Bundle videoArgs(String videoId) {
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO_ID, videoId);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs on every creation, including restored ones. A host without the listener fails
        // here with ClassCastException.
        super.onCreate(savedInstanceState);
        // The host activity must implement OnInitializedListener.
        initialize(YOUTUBE_API_KEY, (YouTubePlayer.OnInitializedListener) getActivity());
    }
}
