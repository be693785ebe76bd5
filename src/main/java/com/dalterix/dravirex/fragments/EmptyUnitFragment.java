package com.dalterix.dravirex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dalterix.dravirex.R;

/**
 * Pager page for an item the unit pager has no page for: it says there is no content here.
 */
public class EmptyUnitFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot false: the pager adds the view itself, and container only supplies layout
        // params.
        return inflater.inflate(R.layout.sk_fragment_empty_unit, container, false);
    }
}
