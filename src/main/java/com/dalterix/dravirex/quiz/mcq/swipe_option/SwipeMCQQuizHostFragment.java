/*
 * Runs a swipe-style multiple-choice quiz by inflating a shared quiz layout and swapping a new
 * question page into its container for each question. The base class drives the flow through
 * onShowNextQuestion, which advances the view model's question index before it builds the page and
 * then replaces the child fragment. On KitKat and later, the swap also carries the question icon
 * and indicator text across as shared elements, and it slides up a hidden container when the
 * transition starts.
 */
package com.dalterix.dravirex.quiz.mcq.swipe_option;

import android.os.Build;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.quiz.BaseQuizHostFragment;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

public class SwipeMCQQuizHostFragment extends BaseQuizHostFragment {

    /**
     * Passes the quiz as a fragment argument under the "quiz" key, so the quiz is restored with
     * the fragment when the system recreates it.
     */
    public static SwipeMCQQuizHostFragment newInstance(QuizUnitPojo quiz) {

        Bundle args = new Bundle();
        args.putSerializable("quiz", quiz);
        SwipeMCQQuizHostFragment fragment = new SwipeMCQQuizHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sk_activity_quiz, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Utility.getScreenHeight(getActivity());
    }

    @Override
    public boolean showHelpDialogIfFirstTime() {
        return false;
    }

    @Override
    protected void onShowNextQuestion() {
        super.onShowNextQuestion();
        // Advances the shared question index before the new page is created, so anything that
        // reads the view model's current index sees the next question.
        getViewModel().incrementAndGetCurrentQuestionIndex();
        Fragment fragment = new SwipeMCQQuestionPage();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        // Below KitKat the transition setup is skipped, and the page is swapped with no animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Transition transition = new AutoTransition();
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                    // Looks up the hidden container in the host's own layout and skips the
                    // slide-up if that layout has no such view; the 800 ms set below overrides the
                    // duration from the animation resource.
                    View invisibleContainer = getView().findViewById(R.id.invisible_container);
                    if (null != invisibleContainer) {
                        Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.sk_slide_up_show);
                        slideUp.setDuration(800);
                        invisibleContainer.startAnimation(slideUp);
                        invisibleContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTransitionEnd(Transition transition) {

                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
            fragment.setSharedElementEnterTransition(transition);
            View mainImage = getView().findViewById(R.id.question_icon);
            View questionIndicator = getView().findViewById(R.id.question_indicator_text);
            // Each shared element is registered only when the current layout holds the view, and
            // it is paired with the transition name that the new page's matching view must use.
            if (mainImage != null)
                fragmentTransaction.addSharedElement(mainImage, "main_image");
            if (questionIndicator != null)
                fragmentTransaction.addSharedElement(questionIndicator, "question_indicator");
        }
        // commitAllowingStateLoss lets the swap go through even after the host's state is saved,
        // but the change is lost if the activity is then restored.
        fragmentTransaction.replace(R.id.quiz_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void showHelpDialog(View view) {// No Implementation
    }
}
