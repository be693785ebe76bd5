package com.dalterix.dravirex.quiz.mcq.slideup;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.quiz.OnFragmentInteractionListener;
import com.dalterix.dravirex.quiz.swipequiz.ExplanationDialog;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.BaseQuizHostFragmentViewModel;
import com.dravirex.viewmodel.pojo.ChoicesPojo;
import com.dravirex.viewmodel.pojo.QuizQuestionsPojo;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.File;
import java.util.List;

import kotlin.Lazy;
import timber.log.Timber;

/**
 * Base of the multiple-choice question pages. It reads the question from the "question" argument,
 * shows it with its options and takes one answer: the answer is saved through the host's view
 * model, the pick is marked right or wrong, the right option is shown when the quiz asks for it,
 * then the explanation or the next question follows.
 */
public abstract class QuestionPageBase extends Fragment {

    /**
     * Told which view the user tapped, before the question ends.
     */
    public interface OnAnswerClick {
        void onAnswerClick(View clickedView);
    }

    /**
     * The host's view model, so answers and the question index are shared with it.
     */
    protected final Lazy<BaseQuizHostFragmentViewModel> viewModel = KoinViewModelHelper.injectParentFragmentViewModel2(BaseQuizHostFragmentViewModel.class, this);
    /**
     * Runs the delayed finish on the main thread. onDetach clears it so the finish never runs for
     * a page that is gone.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected QuizQuestionsPojo question;
    protected List<ChoicesPojo> choices;
    private OnAnswerClick onAnswerClick;
    /**
     * Never reset, so a page takes one answer in its lifetime. Taps during the one-second delay
     * are ignored.
     */
    private boolean answered;

    public void setOnAnswerClick(OnAnswerClick onAnswerClick) {
        this.onAnswerClick = onAnswerClick;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because subclasses read question and choices there. The
        // choices are resolved by the view model from the question's choice list.
        question = (QuizQuestionsPojo) getArguments().getSerializable("question");
        choices = viewModel.getValue().getChoices(question.getChoices());
    }

    /**
     * Shows the question, its number out of the total and its image; icon and indicator may be
     * null on pages without them.
     */
    protected void showQuestion(@Nullable ImageView icon, @Nullable TextView indicator, TextView questionText) {
        questionText.setText(question.getQuestion());
        if (indicator != null) {
            indicator.setText(String.format(getString(R.string.sk_question_value_of_value),
                    viewModel.getValue().getCurrentQuestionIndex() + 1, viewModel.getValue().getQuestions().size()));
        }
        // loadImage returns true as soon as a load starts. The icon therefore shrinks only when
        // there is no address, not when the download fails.
        if (icon != null && !loadImage(question.getImageUrl(), icon)) {
            // Without an image the icon area shrinks to a 64 dp strip, as on the swipe-option page.
            icon.getLayoutParams().height = Utility.dpToPx(getContext(), 64);
        }
    }

    /**
     * Fetches the image into the quiz image folder and shows it. Returns false when there is no
     * address; the text "null" counts as none.
     */
    protected boolean loadImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url) || url.equals("null")) {
            return false;
        }
        FileLoader.with(getContext())
                .load(url)
                .fromDirectory("quiz/image/", 1)
                .asFile(new FileRequestListener<File>() {
                    @Override
                    public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                        // The file can arrive after the page has left. Glide is tied to this
                        // fragment, so it is only called while the fragment is still added.
                        if (isAdded()) {
                            Glide.with(QuestionPageBase.this).load(response.getBody()).into(imageView);
                        }
                    }

                    @Override
                    public void onError(FileLoadRequest request, Throwable t) {
                        Timber.d(t);
                    }
                });
        return true;
    }

    /**
     * Adds one option card (sk_item_option_button) per choice to the container.
     */
    protected void addOptionCards(ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Cards are added in the order of choices. An empty list leaves the container as it was.
        for (ChoicesPojo choice : choices) {
            View card = inflater.inflate(R.layout.sk_item_option_button, container, false);
            ((TextView) card.findViewById(R.id.tv_option)).setText(choice.getOption());
            setOption(card, choice.getIndex());
            container.addView(card);
        }
    }

    /**
     * Gives the page's fixed option views the choices in order (text views also get the option
     * text) and hides the views left over.
     */
    protected void setOptions(View... optionViews) {
        for (int i = 0; i < optionViews.length; i++) {
            // Choices beyond the number of views get no view. Views beyond the number of choices
            // are hidden.
            if (i < choices.size()) {
                if (optionViews[i] instanceof TextView) {
                    ((TextView) optionViews[i]).setText(choices.get(i).getOption());
                }
                setOption(optionViews[i], choices.get(i).getIndex());
            } else {
                optionViews[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * The tag holds the choice index, which a tap answers with and the reveal looks up.
     */
    private void setOption(View view, int choiceIndex) {
        // The tag stays an Integer choice index. answer() finds the right option by an equal tag,
        // so any other tag type breaks the reveal.
        view.setTag(choiceIndex);
        view.setOnClickListener(v -> answer(v, (int) v.getTag()));
    }

    /**
     * Takes the first answer only.
     */
    protected void answer(View selectedView, int selectedAnswer) {
        if (answered) {
            return;
        }
        // Set before anything else, so a second tap arriving during the marking or delay returns
        // at once.
        answered = true;
        boolean correct = saveAnswer(selectedAnswer);
        if (onAnswerClick != null) {
            // The host moves this view into the next page, and a shared element needs a name.
            ViewCompat.setTransitionName(selectedView, "clicked_answer");
            onAnswerClick.onAnswerClick(selectedView);
        }
        if (viewModel.getValue().getAppConfig().answerStatusEnabled) {
            markOption(selectedView, correct);
        }
        // An answer_result of 2 also shows the right option after a wrong pick.
        if (!correct && viewModel.getValue().getQuizUnit().getShowCorrect() == 2) {
            // The right option is looked up by tag across the whole page. If no view carries that
            // index, nothing is revealed.
            View rightOption = getView().findViewWithTag(question.getAnswer());
            if (rightOption != null) {
                markOption(rightOption, true);
            }
        }
        finishQuestion(correct);
    }

    /**
     * Saves the answer with a score of 1 when it is the question's answer; returns that result.
     */
    protected boolean saveAnswer(int selectedAnswer) {
        // Compares choice indexes, not positions in the list. A question whose answer matches no
        // choice always saves as incorrect.
        boolean correct = selectedAnswer == question.getAnswer();
        viewModel.getValue().saveAnswers(question.getQuestionId(), selectedAnswer, correct ? "correct" : "incorrect",
                correct ? 1 : 0, question.getContribution(), question.getSkillId());
        return correct;
    }

    /**
     * Colours an option green or red; a wrong one also shakes.
     */
    protected void markOption(View option, boolean correct) {
        int color = ContextCompat.getColor(requireContext(), correct ? R.color.sk_correct_green : R.color.sk_red);
        if (option instanceof CardView) {
            ((CardView) option).setCardBackgroundColor(color);
        } else {
            ViewCompat.setBackgroundTintList(option, ColorStateList.valueOf(color));
        }
        // A card keeps its text in tv_option, while a plain text view colours itself. A view with
        // neither only gets the background.
        TextView text = option instanceof TextView ? (TextView) option : option.findViewById(R.id.tv_option);
        if (text != null) {
            text.setTextColor(ContextCompat.getColor(requireContext(), R.color.sk_white));
        }
        if (!correct) {
            option.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.sk_vibrate));
        }
    }

    /**
     * The marks stay on screen for a second, then the explanation or the next question follows.
     */
    protected void finishQuestion(boolean correct) {
        // One second (1000 ms). If the page is no longer added when this runs, nothing follows.
        handler.postDelayed(() -> {
            if (!isAdded()) {
                return;
            }
            if (viewModel.getValue().shouldShowExplanation(correct, question.getExplanation())) {
                ExplanationDialog dialog = ExplanationDialog.newInstance(correct);
                dialog.setExplanation(question.getExplanation());
                dialog.setOnClickListener(v -> {
                    dialog.dismiss();
                    endQuestion();
                });
                // Allowing state loss keeps the commit from throwing when this runs after the
                // host's state was saved.
                getParentFragmentManager().beginTransaction().add(dialog, "Explanation Dialog").commitAllowingStateLoss();
            } else {
                endQuestion();
            }
        }, 1000);
    }

    private void endQuestion() {
        // Only a parent implementing OnFragmentInteractionListener is told. With any other parent,
        // the quiz does not move on.
        if (getParentFragment() instanceof OnFragmentInteractionListener) {
            ((OnFragmentInteractionListener) getParentFragment()).onCurrentQuestionEnd();
        }
    }

    @Override
    public void onDetach() {
        // Drops a pending finish, so endQuestion never reaches the host after this page is
        // detached.
        handler.removeCallbacksAndMessages(null);
        super.onDetach();
    }
}
