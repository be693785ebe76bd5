/*
 * Shows a quiz's questions one page at a time in the child container `quiz_container`, with a
 * separate page class for each of the first four positions. `onShowNextQuestion` advances the view
 * model's question index, picks the page for that index and hands it the answer lines of the
 * questions already passed. Every page gets the same `onAnswerClick` callback, which records the
 * tapped view in `clickedView`. The next page swap uses that view as its shared element, so a page
 * must report a click before the following page is shown. On KITKAT and later, each transition's
 * listener slides `invisible_container` up as the transition starts and reveals the earlier
 * answer's text view when it ends.
 */
package com.dalterix.dravirex.quiz.mcq.slideup;

import android.os.Build;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.quiz.BaseQuizHostFragment;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.pojo.QuizQuestionsPojo;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

import java.util.List;

public class QuizUpHostFragment extends BaseQuizHostFragment {

    /**
     * Inflated root, kept because the transition listeners and shared-element lookups search it
     * with `findViewById` at call time; those lookups find whichever question page currently sits
     * in the container.
     */
    private View parentView;
    /**
     * Filled one per step: `answer_1` when the index reaches 1, `answer_2` at 2, `answer_3` at 3.
     * Each later page receives every value collected so far.
     */
    private String answer_1, answer_2, answer_3;

    /**
     * Last view a question page reported through `onAnswerClick`; it stays null until the first
     * click.
     */
    private View clickedView;
    private QuestionPageBase.OnAnswerClick onAnswerClick = clickedView -> this.clickedView = clickedView;

    public QuizUpHostFragment() {
    }


    /**
     * Stores the quiz unit in the fragment arguments under the key "quiz", so it survives when the
     * framework re-creates the fragment.
     */
    public static QuizUpHostFragment newInstance(QuizUnitPojo quiz) {
        Bundle args = new Bundle();
        args.putSerializable("quiz", quiz);
        QuizUpHostFragment fragment = new QuizUpHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with `attachToRoot` false, because the fragment manager attaches the returned
        // view itself.
        parentView = inflater.inflate(R.layout.sk_activity_quiz, container, false);
        return parentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Utility.getScreenHeight(getActivity());

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean showHelpDialogIfFirstTime() {
        return false;
    }

    @Override
    public void showHelpDialog(View rootView) {
    }

    /**
     * The index is advanced before the question is fetched. For example, when the advanced index
     * is 2, this shows the third question and `answer_2` is taken from `questions.get(1)`. An
     * index of 4 or more matches no case and shows nothing, and `questions.get` throws once the
     * index passes the end of the list.
     */
    @Override
    protected void onShowNextQuestion() {

        List<QuizQuestionsPojo> questions = getViewModel().getQuestions();

        QuizQuestionsPojo question = questions.get(getViewModel().incrementAndGetCurrentQuestionIndex());

        int index = getViewModel().getCurrentQuestionIndex();

        switch (index) {
            case 0:
                showFirstQuestion(question);
                break;

            case 1:
                // The previous question's answer line is captured just before the page that
                // displays it is built.
                answer_1 = questions.get(0).getAnswerLine();
                showSecondQuestion(clickedView, question);
                break;

            case 2:
                answer_2 = questions.get(1).getAnswerLine();
                showThirdQuestion(clickedView, question);
                break;

            case 3:
                answer_3 = questions.get(2).getAnswerLine();
                showFourthQuestion(clickedView, question);
                break;

        }


    }

    /**
     * The first page has no clicked view to share, so it only fades in.
     */
    private void showFirstQuestion(QuizQuestionsPojo question) {
        Bundle args = new Bundle();
        args.putSerializable("question", question);
        // `Fragment.instantiate` builds the page by class name and attaches `args`; the cast on
        // the next line depends on that class name.
        Fragment questionPage1 = QuestionPage1.instantiate(getContext(), QuestionPage1.class.getName(), args);
        ((QuestionPage1) questionPage1).setOnAnswerClick(onAnswerClick);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // `commitAllowingStateLoss` lets the swap run even after the host's state has been saved;
        // a swap made then is not kept if the state is later restored.
        transaction.replace(R.id.quiz_container, questionPage1).commitAllowingStateLoss();
    }

    /**
     * The view clicked on page 1 becomes the shared element "1to2". The incoming page needs a view
     * with that transition name for the morph to happen.
     */
    private void showSecondQuestion(View clickedView, QuizQuestionsPojo question) {

        Bundle args = new Bundle();
        args.putSerializable("question", question);
        args.putString("answer1", answer_1);
        Fragment questionPage2 = QuestionPage2.instantiate(getContext(), QuestionPage2.class.getName(), args);
        ((QuestionPage2) questionPage2).setOnAnswerClick(onAnswerClick);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Shared-element transitions are only set up from KITKAT on; earlier versions get a plain
        // replace with no animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AutoTransition autoTransition = new AutoTransition();
            // The shared-element morph lasts 500 ms, while the slide-up started in
            // `onTransitionStart` runs for 1000 ms and so outlasts it.
            autoTransition.setDuration(500);
            autoTransition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionStart(Transition transition) {
                    View view = parentView.findViewById(R.id.invisible_container);
                    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.sk_slide_up_show);
                    anim.setDuration(1000);
                    view.startAnimation(anim);
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // Null-checked because the text view may no longer be in the hierarchy when
                    // the transition ends.
                    View view = parentView.findViewById(R.id.question_2_top_1_text);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            });
            questionPage2.setSharedElementEnterTransition(autoTransition);
            transaction.addSharedElement(clickedView, "1to2");
        }

        transaction.replace(R.id.quiz_container, questionPage2).commitAllowingStateLoss();

    }

    /**
     * Besides the clicked view ("2to3"), the strip and text that page 2 already showed for the
     * first answer are shared. This carries them into page 3's matching positions.
     */
    private void showThirdQuestion(View clickedView, QuizQuestionsPojo question) {
        Bundle args = new Bundle();
        args.putSerializable("question", question);
        args.putString("answer1", answer_1);
        args.putString("answer2", answer_2);
        Fragment questionPage3 = QuestionPage3.instantiate(getContext(), QuestionPage3.class.getName(), args);
        ((QuestionPage3) questionPage3).setOnAnswerClick(onAnswerClick);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AutoTransition autoTransition = new AutoTransition();
            autoTransition.setDuration(500);
            autoTransition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionStart(Transition transition) {
                    View view = parentView.findViewById(R.id.invisible_container);
                    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.sk_slide_up_show);
                    anim.setDuration(1000);
                    view.startAnimation(anim);
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    View view = parentView.findViewById(R.id.question_3_top_2_text);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }

            });

            questionPage3.setSharedElementEnterTransition(autoTransition);
            transaction.addSharedElement(clickedView, "2to3");
            // These lookups run before the replace, so they find page 2's views.
            transaction.addSharedElement(parentView.findViewById(R.id.question_2_top_1), "q3_static_1");
            transaction.addSharedElement(parentView.findViewById(R.id.question_2_top_1_text), "q3_static_1_text");
        }

        transaction.replace(R.id.quiz_container, questionPage3).commitAllowingStateLoss();
    }

    /**
     * Carries two answer strips, page 3's `top_1` and `top_2` with their texts, into page 4, plus
     * the clicked view as "3to4".
     */
    private void showFourthQuestion(View clickedView, QuizQuestionsPojo question) {
        Bundle args = new Bundle();
        args.putSerializable("question", question);
        args.putString("answer1", answer_1);
        args.putString("answer2", answer_2);
        args.putString("answer3", answer_3);
        Fragment questionPage4 = QuestionPage4.instantiate(getContext(), QuestionPage4.class.getName(), args);
        ((QuestionPage4) questionPage4).setOnAnswerClick(onAnswerClick);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AutoTransition autoTransition = new AutoTransition();
            autoTransition.setDuration(500);
            autoTransition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionStart(Transition transition) {
                    View view = parentView.findViewById(R.id.invisible_container);
                    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.sk_slide_up_show);
                    anim.setDuration(1000);
                    view.startAnimation(anim);
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    View view = parentView.findViewById(R.id.question_4_top_3_text);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            });
            questionPage4.setSharedElementEnterTransition(autoTransition);
            transaction.addSharedElement(clickedView, "3to4");
            transaction.addSharedElement(parentView.findViewById(R.id.question_3_top_1), "q4_static_1");
            transaction.addSharedElement(parentView.findViewById(R.id.question_3_top_1_text), "q4_static_1_text");
            transaction.addSharedElement(parentView.findViewById(R.id.question_3_top_2), "q4_static_2");
            transaction.addSharedElement(parentView.findViewById(R.id.question_3_top_2_text), "q4_static_2_text");
        }


        transaction.replace(R.id.quiz_container, questionPage4).commitAllowingStateLoss();
    }

    /**
     * Empty implementations of every `TransitionListener` callback, so each transition's listener
     * overrides only start and end.
     */
    public abstract class TransitionListenerAdapter implements Transition.TransitionListener {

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
