package com.dalterix.dravirex.content.fragments;

/**
 * The YouTube player of the live-stream screen; it works as YoutubePlayerFragment does.
 */
public class YoutubeLiveStreamPlayerFragment extends YoutubePlayerFragment {

    public static YoutubeLiveStreamPlayerFragment newInstance(String videoId) {
        YoutubeLiveStreamPlayerFragment fragment = new YoutubeLiveStreamPlayerFragment();
        // Uses the parent's argument bundle, so both classes store the id under the same key.
        fragment.setArguments(videoArgs(videoId));
        return fragment;
    }
}
