/*
 * Shows a full-screen swipe hint as a dialog that closes on a tap.
 */
package com.dalterix.dravirex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.dalterix.dravirex.R;

/**
 * Full-screen hint that pages are turned by swiping; any tap closes it.
 */
public class SwipeGestureDialog extends DialogFragment {

    public static SwipeGestureDialog newInstance() {
        SwipeGestureDialog dialog = new SwipeGestureDialog();
        // The translucent full-screen theme lets the hint cover the whole screen while what lies
        // beneath stays visible.
        dialog.setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sk_dialog_swipe_gesture, container, false);
        // The listener sits on the root view, so a tap anywhere on it dismisses the dialog.
        view.setOnClickListener(v -> dismiss());
        return view;
    }
}
