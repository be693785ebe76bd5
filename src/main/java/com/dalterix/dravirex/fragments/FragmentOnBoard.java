/*
 * Displays one onboarding image: newInstance stores a drawable resource id in the arguments and
 * onCreateView sets it on the image view of the inflated page.
 */
package com.dalterix.dravirex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalterix.dravirex.R;

public class FragmentOnBoard extends Fragment {


    private static final String ARG_DRAWABLE_ID = "KEY_DRAWABLE_ID";

    public static FragmentOnBoard newInstance(int drawableId){
        Bundle args = new Bundle();
        args.putInt(ARG_DRAWABLE_ID, drawableId);

        FragmentOnBoard fragment = new FragmentOnBoard();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sk_fragment_onboard, container, false);

        // A missing key yields 0 rather than a real resource id.
        int drawableId = getArguments().getInt(ARG_DRAWABLE_ID, 0);

        ImageView imageView = view.findViewById(R.id.iv_image);
        imageView.setImageResource(drawableId);

        return view;
    }
}
