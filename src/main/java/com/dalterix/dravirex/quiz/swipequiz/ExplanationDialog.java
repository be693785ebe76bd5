package com.dalterix.dravirex.quiz.swipequiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.dalterix.dravirex.R;

/**
 * Shows a question's explanation under a green "correct" or red "incorrect" header. The quiz goes
 * on only through its button, whose listener the caller sets before showing it.
 */
public class ExplanationDialog extends DialogFragment {

    /**
     * Only newInstance sets this argument, and onCreateView reads it without a null check, so
     * build the dialog through newInstance.
     */
    private static final String ARG_IS_CORRECT = "is_correct";

    /**
     * Set both fields before the dialog is shown. They are read only when the view is created, so
     * later changes do not reach the screen.
     */
    private String explanation;
    private View.OnClickListener onClickListener;

    public static ExplanationDialog newInstance(boolean isCorrect) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_CORRECT, isCorrect);
        ExplanationDialog dialog = new ExplanationDialog();
        dialog.setArguments(args);
        // Back or a tap outside would close it without moving the quiz on.
        dialog.setCancelable(false);
        return dialog;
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
        boolean isCorrect = getArguments().getBoolean(ARG_IS_CORRECT);
        TextView title = view.findViewById(R.id.tv_explanation_title);
        title.setText(isCorrect ? R.string.sk_correct : R.string.sk_incorrect);
        title.setBackgroundColor(ContextCompat.getColor(requireContext(), isCorrect ? R.color.sk_correct_green : R.color.sk_red));
        ((TextView) view.findViewById(R.id.tv_explanation)).setText(explanation);
        // A listener set after the view exists never reaches the button.
        view.findViewById(R.id.btn_continue).setOnClickListener(onClickListener);
        return view;
    }
}
