/*
 * Displays a text passage: newInstance stores the string in the arguments, and onCreateView
 * inflates the passage layout and sets that string on its TextView.
 */
package com.dalterix.dravirex.quiz.mcq.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalterix.dravirex.R;

public class PassageFragment extends Fragment {

    public static PassageFragment newInstance(String passage) {

        Bundle args = new Bundle();
        args.putString("passage", passage);
        PassageFragment fragment = new PassageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sk_fragment_passage, container, false);
        TextView textView = rootView.findViewById(R.id.tv_passage);
        // Requires creation through newInstance, since the passage text comes only from the
        // arguments.
        textView.setText(getArguments().getString("passage"));
        return rootView;
    }
}
