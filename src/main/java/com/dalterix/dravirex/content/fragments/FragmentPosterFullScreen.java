/*
 * Shows one poster image full screen. The poster comes from the fragment's arguments. onCreateView
 * wires the close button to finish the host activity and calls bind(false). bind fetches the
 * poster URL through FileLoader into its "poster" directory, then hands the resulting file to
 * Glide for display. If the fetch fails while the device is offline, a connectivity receiver waits
 * for the network, calls bind(true) once, and unregisters itself. onDetach also unregisters it.
 */
package com.dalterix.dravirex.content.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalterix.dravirex.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.dravirex.viewmodel.NetworkUtil;
import com.dravirex.viewmodel.pojo.ContentPostersPojo;

import java.io.File;

import kotlin.Lazy;

import org.koin.java.standalone.KoinJavaComponent;

public class FragmentPosterFullScreen extends Fragment {
    /**
     * newInstance stores the poster under this key and bind reads it back, so both must keep using
     * the same key.
     */
    private static final String ARG_CONTENT = "news";
    /**
     * Resolved from Koin only on the first getValue(), which happens only in the error callback
     * and the connectivity receiver.
     */
    private Lazy<NetworkUtil> networkUtil = KoinJavaComponent.inject(NetworkUtil.class);

    private PhotoView ivTopImage;
    private BroadcastReceiver networkChangeReceiver;
    private ProgressBar progressBar;
    private View emptyState;

    public FragmentPosterFullScreen() {
    }

    /**
     * bind calls getArguments() without a null check, so the fragment needs its arguments set the
     * way this factory sets them.
     */
    public static FragmentPosterFullScreen newInstance(ContentPostersPojo posterPojo) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONTENT, posterPojo);
        FragmentPosterFullScreen fragment = new FragmentPosterFullScreen();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sk_fragment_poster_full_screen, container, false);

        ivTopImage = view.findViewById(R.id.iv_top_image);
        progressBar = view.findViewById(R.id.fragment_poster_progress_bar);
        emptyState = view.findViewById(R.id.tv_empty_state);
        ImageView close = view.findViewById(R.id.close_btn);
        close.setOnClickListener(v -> {
            if (getActivity() == null) return;
            getActivity().finish();
        });

        // The first load passes refresh as false; only a recovered connection passes true.
        bind(false);

        return view;
    }

    public void bind(final boolean refresh) {
        ContentPostersPojo metaContentPoster = (ContentPostersPojo) getArguments().getSerializable(ARG_CONTENT);

        // With no poster or an empty URL, bind returns before the progress bar appears, and the
        // image view stays empty.
        if (metaContentPoster == null || TextUtils.isEmpty(metaContentPoster.getUrl())) {
            return;
        }

        progressBar.setVisibility(View.VISIBLE);

        // A refresh hides the earlier error view and clears any Glide request still bound to the
        // image view before loading again.
        if (refresh) {
            emptyState.setVisibility(View.GONE);
            Glide.with(FragmentPosterFullScreen.this).clear(ivTopImage);
        }

        FileLoader.with(getContext())
                .load(metaContentPoster.getUrl(), refresh)
                .fromDirectory("poster", 1)
                .asFile(new FileRequestListener<File>() {
                    @Override
                    public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                        // The load can finish after the fragment has left its activity; returning
                        // here keeps Glide and the views from being touched then.
                        if (getActivity() == null) return;

                        progressBar.setVisibility(View.GONE);
                        emptyState.setVisibility(View.GONE);

                        RequestOptions options = new RequestOptions();
                        // The file is decoded at a fixed size of at most 1080 by 1632. Both Glide
                        // caches are skipped, so every successful bind decodes the file again.
                        options.override(1080, 1632);
                        options.skipMemoryCache(true);
                        options.diskCacheStrategy(DiskCacheStrategy.NONE);

                        Glide.with(FragmentPosterFullScreen.this).setDefaultRequestOptions(options).load(response.getBody()).into(ivTopImage);
                    }

                    @Override
                    public void onError(FileLoadRequest request, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        emptyState.setVisibility(View.VISIBLE);

                        // A retry is armed only when offline; an error while connected leaves the
                        // empty state showing and registers nothing.
                        if (!networkUtil.getValue().isConnectedToTheInternet()) {
                            registerNetworkChangeListener();
                        }
                    }
                });
    }

    /**
     * Each call first unregisters the receiver an earlier call left, so at most one is registered.
     */
    private void registerNetworkChangeListener() {
        if (getContext() == null) return;
        // A receiver from an earlier failed load is dropped before the field is replaced.
        unRegisterNetworkChangeListener();
        // Reacts only to connectivity broadcasts and only once a connection is present. It then
        // reloads with refresh set and removes itself.
        networkChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    if (networkUtil.getValue().isConnectedToTheInternet()) {
                        bind(true);
                        unRegisterNetworkChangeListener();
                    }
                }
            }
        };
        getContext().registerReceiver(networkChangeReceiver,
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

    }

    private void unRegisterNetworkChangeListener() {
        if (getContext() == null) return;
        if (networkChangeReceiver != null) {
            try {
                getContext().unregisterReceiver(networkChangeReceiver);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onDetach() {
        // Runs before super.onDetach(), while getContext() is still non-null; after detach,
        // unRegisterNetworkChangeListener would return without doing anything.
        unRegisterNetworkChangeListener();
        super.onDetach();
    }
}
