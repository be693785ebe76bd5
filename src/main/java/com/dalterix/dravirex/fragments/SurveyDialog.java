/*
 * Shows a survey's questions one at a time inside a full-screen dialog that the user cannot
 * cancel. The form passed to newInstance travels in the arguments bundle, and onCreateView reads
 * its question list and shows the first question. Each question is shown in a FeedbackFragment.
 * saveAnswer stores an attempted answer through the view model and calls showNextQuestion, which
 * moves the shared curQuestionIndex forward. Once the index passes the last question, the stored
 * answers are synced, a progress sync job is scheduled and dismiss plays a shrinking circular
 * reveal before the dialog closes.
 */
package com.dalterix.dravirex.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.feedback.FeedbackFragment;
import com.dalterix.dravirex.sync.SyncHelper;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.BaseFeedback;
import com.dravirex.viewmodel.SurveyDialogViewModel;
import com.dravirex.viewmodel.pojo.FeedbackFormPojo;
import com.dravirex.viewmodel.pojo.FeedbackQuestionsPojo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

public class SurveyDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    /**
     * Key under which newInstance stores the form and onCreateView reads it back.
     */
    private static final String ARG_SURVEY = "survey_data";
    private View view;
    private TextView tvProgress;
    private Handler handler;
    private List<FeedbackQuestionsPojo> questionsList = new ArrayList<>();
    /**
     * Starts at -1 so that the first increment in showNextQuestion lands on question 0.
     */
    private int curQuestionIndex = -1;

    /**
     * Setting cancelable to false means back presses and outside taps do not close the dialog. The
     * form goes into the arguments as a Serializable, so it survives the fragment being
     * re-created.
     */
    public static SurveyDialog newInstance(FeedbackFormPojo surveyDataPojo) {
        Bundle arg = new Bundle();
        arg.putSerializable(ARG_SURVEY, surveyDataPojo);
        SurveyDialog surveyDialog = new SurveyDialog();
        surveyDialog.setCancelable(false);
        surveyDialog.setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        surveyDialog.setArguments(arg);
        return surveyDialog;
    }
    private Lazy<SurveyDialogViewModel> viewModel = KoinViewModelHelper.injectViewModel(SurveyDialogViewModel.class, this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.sk_fragment_task_dialog, container, false);
        tvProgress = view.findViewById(R.id.tv_progress);
        handler = new Handler();
        FeedbackFormPojo surveyDataPojo = (FeedbackFormPojo) getArguments().getSerializable(ARG_SURVEY);
        questionsList = surveyDataPojo.getQuestionsList();
        // Moves the index from -1 to 0 and puts the first question in the container.
        showNextQuestion();
        return view;
    }

    public void showNextQuestion() {
        // The index moves before anything is shown. With 3 questions, the first call passes 1 and
        // 3 to the progress text, and the fourth call reaches index 3, which finishes the survey.
        curQuestionIndex++;
        tvProgress.setText(String.format(getString(R.string.sk_value_of_value), (curQuestionIndex + 1), questionsList.size()));
        if (curQuestionIndex >= questionsList.size()) {
            // Answers saved through insertFormData are synced first, then the progress sync job is
            // scheduled, and dismiss then runs the closing animation.
            viewModel.getValue().syncSurveyAnswers();
            SyncHelper.scheduleUserProgressSyncJob(getContext(), false);
            dismiss();
        } else {
            FeedbackFragment feedbackFragment = FeedbackFragment.newInstance(questionsList.get(curQuestionIndex));
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.sk_exit_anim_with_easing, R.anim.sk_enter_with_easing);
            // commitAllowingStateLoss lets the swap run even after the state has been saved, at
            // the cost of losing it if the state is restored.
            transaction.replace(R.id.feedback_container, feedbackFragment).commitAllowingStateLoss();
        }
    }

    public void saveAnswer(BaseFeedback feedback) {
        // The last question stays on screen while the dialog hides; a second submit there finds no
        // current question and is ignored.
        if (curQuestionIndex >= questionsList.size()) {
            return;
        }
        if (feedback.isAttempted()) {
            // The answers are the second item of the result pair, joined with commas; for example
            // ["a","b"] gives "a,b".
            String answers = TextUtils.join(",", (Iterable) feedback.getResult().second);
            // Stored under the current question's survey id and question id, so this must run
            // before showNextQuestion moves the index.
            viewModel.getValue().insertFormData(questionsList.get(curQuestionIndex).getSurveyId(), questionsList.get(curQuestionIndex).getSurveyQuestionId(), answers);
            showNextQuestion();
        } else {
            // An unanswered question keeps the index where it is, so the same question stays on
            // screen.
            Utility.showToast(getContext(), R.string.sk_please_attempt_all_questions, Toast.LENGTH_SHORT);
        }

    }

    /**
     * Before Lollipop there is no circular reveal, so hiding simply dismisses. From Lollipop on,
     * the circle is centred at the bottom middle with a radius of hypot(width/2, height), which
     * reaches the top corners. On a 1080x1920 view this gives centre (540, 1920) and radius 1994.
     */
    private void revealShow(View dialogView, boolean show, final Dialog dialog) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (show) {
                dialogView.setVisibility(View.VISIBLE);
            } else {
                dialog.dismiss();
            }
        } else {
            int revealRadius = (int) (Math.hypot(dialogView.getWidth() / 2, dialogView.getHeight()));
            int centerX = dialogView.getWidth() / 2;
            int centerY = dialogView.getHeight();

            Animator anim;
            if (show) {
                anim = android.view.ViewAnimationUtils.createCircularReveal(dialogView, centerX, centerY, 0, revealRadius);
                dialogView.setVisibility(View.VISIBLE);
            } else {
                anim = android.view.ViewAnimationUtils.createCircularReveal(dialogView, centerX,
                        centerY, revealRadius, 0);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Calls Dialog.dismiss rather than this fragment's dismiss, so the
                        // override is not entered again. The dialog closes only after the 400 ms
                        // shrink ends.
                        dialog.dismiss();
                        dialogView.setVisibility(View.INVISIBLE);
                    }
                });
            }

            anim.setDuration(400);
            anim.start();
        }
    }

    @Override
    public void onClick(View view) {
        // Any click sent to this listener closes the dialog through the animated dismiss.
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Any exception from super.show is dropped, such as the IllegalStateException thrown
            // after the state is saved; the dialog then simply does not appear.
            super.show(manager, tag);
        } catch (Exception exception) {
            //nothing to log
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        handler.removeCallbacks(null);
    }

    @Override
    public void dismiss() {
        // With a live dialog the close is animated. Without one, as before it has been shown, the
        // fragment is dismissed at once.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            revealShow(view, false, dialog);
        } else {
            super.dismiss();
        }
    }
}
