/*
 * Shows a result sheet set up in two steps. newInstance puts the correct-or-incorrect flag into
 * the fragment arguments and blocks cancelling. The caller then sets the explanation and the
 * continue listener as plain fields. onCreateView reads all three once, as it inflates the layout.
 */
package com.dalterix.dravirex.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalterix.dravirex.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Tells whether the answer was correct and shows the question's explanation. It cannot be
 * cancelled: the continue button, with the listener the caller sets, closes it.
 */
public class ExplanationBottomSheet extends BottomSheetDialogFragment {

    private static final String ARG_IS_CORRECT = "is_correct";
    /**
     * Held only in this field, not in the arguments, so it must be set before onCreateView runs;
     * null leaves the text empty.
     */
    private String explanation;
    private View.OnClickListener onClickListener;

    public static ExplanationBottomSheet newInstance(boolean isCorrect) {
        ExplanationBottomSheet sheet = new ExplanationBottomSheet();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_CORRECT, isCorrect);
        sheet.setArguments(args);
        // Back presses and taps outside the sheet do not close it.
        sheet.setCancelable(false);
        return sheet;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sk_bottom_sheet_explanation, container, false);
        // requireArguments throws when the fragment has no arguments, so the sheet must come from
        // newInstance.
        boolean isCorrect = requireArguments().getBoolean(ARG_IS_CORRECT);
        TextView title = view.findViewById(R.id.tv_explanation_title);
        title.setText(isCorrect ? R.string.sk_correct : R.string.sk_incorrect);
        title.setTextColor(ContextCompat.getColor(inflater.getContext(), isCorrect ? R.color.sk_correct_green : R.color.sk_red));
        ((TextView) view.findViewById(R.id.tv_explanation)).setText(explanation);
        // The listener is read here, so setting it after the view exists does not reach the
        // button.
        view.findViewById(R.id.btn_continue).setOnClickListener(onClickListener);
        return view;
    }
}
