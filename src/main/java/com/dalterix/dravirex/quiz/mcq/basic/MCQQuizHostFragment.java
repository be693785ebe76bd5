/*
 * Hosts a basic multiple-choice quiz, swapping one MCQQuestionPage per question into the child
 * quiz_container. onShowNextQuestion advances the view model's question index and passes that
 * question in the page's arguments. From the second question on, it also attaches an
 * AutoTransition that carries the question icon and indicator text across as shared elements. The
 * root view kept from onCreateView supplies those shared views and the invisible_container that
 * slides in when the transition starts, so the transaction must run after that view exists. No
 * help dialog is offered.
 */
package com.dalterix.dravirex.quiz.mcq.basic;

import android.os.Build;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.quiz.BaseQuizHostFragment;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.pojo.QuizQuestionsPojo;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

import java.util.List;

public class MCQQuizHostFragment extends BaseQuizHostFragment {
    /**
     * Root view from onCreateView; animate reads the shared-element views from it.
     */
    private View view;

    @NonNull
    public static MCQQuizHostFragment newInstance(QuizUnitPojo pojo) {
        Bundle args = new Bundle();
        args.putSerializable("quiz", pojo);
        MCQQuizHostFragment fragment = new MCQQuizHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.sk_activity_quiz, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Utility.getScreenHeight(getActivity());
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onShowNextQuestion() {
        super.onShowNextQuestion();
        List<QuizQuestionsPojo> questions = getViewModel().getQuestions();
        Bundle bundle = new Bundle();
        // incrementAndGetCurrentQuestionIndex is called here, so the getCurrentQuestionIndex check
        // below sees the already-advanced value.
        bundle.putSerializable("question", questions.get(getViewModel().incrementAndGetCurrentQuestionIndex()));

        Fragment fragment = Fragment.instantiate(getContext(), MCQQuestionPage.class.getName(), bundle);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // At index 0 only the fade runs; from index 1 on, the shared-element transition is added
        // as well.
        if (getViewModel().getCurrentQuestionIndex() >= 1) {
            animate(ft, fragment);
        }
        ft.replace(R.id.quiz_container, fragment).commitAllowingStateLoss();
    }

    private void animate(FragmentTransaction ft, Fragment main) {
        // Transition classes and shared elements need API 21, so on older versions only the fade
        // animations set earlier apply.
        if (Build.VERSION.SDK_INT >= 21) {
            Transition mainTransition = new AutoTransition();
            mainTransition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionStart(Transition transition) {
                    // Qualified with the outer class because the local variable named view shadows
                    // the field.
                    View view = MCQQuizHostFragment.this.view.findViewById(R.id.invisible_container);
                    Animation slideDownShow = AnimationUtils.loadAnimation(getContext(), R.anim.sk_slide_up_show);
                    // A duration of 800 ms overrides whatever duration the animation resource
                    // declares.
                    slideDownShow.setDuration(800);
                    view.startAnimation(slideDownShow);
                    view.setVisibility(View.VISIBLE);
                }
            });

            main.setSharedElementEnterTransition(mainTransition);
            // Each host view is paired with a transition name, and the incoming page's view with
            // the same name becomes its target.
            ft.addSharedElement(view.findViewById(R.id.question_icon), "main_image");
            ft.addSharedElement(view.findViewById(R.id.question_indicator_text), "question_indicator");
        }
    }

    @Override
    public boolean showHelpDialogIfFirstTime() {
        return false;
    }

    @Override
    public void showHelpDialog(View view) {
    }

    /**
     * Gives every listener callback an empty body, so the anonymous subclass in animate overrides
     * only onTransitionStart.
     */
    public abstract class TransitionListenerAdapter implements Transition.TransitionListener {

        public TransitionListenerAdapter() {

        }

        @Override
        public void onTransitionStart(Transition transition) {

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
    }
}
