/*
 * Shows the current question of the parent's shared quiz view model with up to four option cards.
 * An option is chosen only by dragging its thumb to the right; tapping a card just shows a hint
 * toast. `ThumbTouchListener` moves the thumb and fills the option's clip background. A release
 * past the midpoint calls `onOptionSwipe`, which accepts one answer per page. It compares the
 * option's 1-based tag with `question.getAnswer()`, saves the result through the view model and
 * runs the correct or wrong feedback. Both paths end in an explanation bottom sheet or a delayed
 * `onCurrentQuestionEnd` on the parent fragment. Every delay is posted on `handler`, which
 * `onDetach` clears.
 */
package com.dalterix.dravirex.quiz.mcq.swipe_option;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkFragmentSwipeOptionMcqBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.quiz.OnFragmentInteractionListener;
import com.dalterix.dravirex.util.Utility;
import com.dalterix.dravirex.view.ExplanationBottomSheet;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.dravirex.viewmodel.BaseQuizHostFragmentViewModel;
import com.dravirex.viewmodel.pojo.ChoicesPojo;
import com.dravirex.viewmodel.pojo.QuizQuestionsPojo;

import java.io.File;
import java.util.List;

import kotlin.Lazy;

import timber.log.Timber;

public class SwipeMCQQuestionPage extends Fragment implements OptionSwipeListener {

    /**
     * Created in `onCreateView`. Every delayed step goes through it so that `onDetach` can cancel
     * them all at once.
     */
    private Handler handler;

    private QuizQuestionsPojo question;

    private List<ChoicesPojo> choices;

    /**
     * The parent fragment cast to the callback interface; a parent that does not implement it
     * makes the cast in `onCreateView` throw. Cleared in `onDetach`.
     */
    @Nullable
    private OnFragmentInteractionListener onDoneListener;
    private SkFragmentSwipeOptionMcqBinding binding;
    /**
     * Set on the first accepted swipe and never reset, so later swipes on this page are ignored.
     */
    private boolean isAnswerSelected = false;

    /**
     * View model scoped to the parent fragment, so this page reads the same question list and
     * index as its host. It is resolved on the first `getValue()`.
     */
    private Lazy<BaseQuizHostFragmentViewModel> viewModel = KoinViewModelHelper.injectParentFragmentViewModel2(BaseQuizHostFragmentViewModel.class, this);

    /**
     * Cards do not answer on tap; they only hint that a swipe is required.
     */
    private View.OnClickListener optionClickListener = (v) -> {
        Utility.showToast(getActivity(), getString(R.string.sk_swipe_the_right_answer), Toast.LENGTH_SHORT);
    };

    public SwipeMCQQuestionPage() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_swipe_option_mcq, container, false);
        handler = new Handler();

        Utility.loadImage(this, binding.getRoot(), R.drawable.sk_basic_mcq_swipe_option_bg);

        // Reads the shared index without advancing it.
        int currentQuestionIndex = viewModel.getValue().getCurrentQuestionIndex();

        this.question = viewModel.getValue().getQuestions().get(currentQuestionIndex);
        this.choices = viewModel.getValue().getChoices(this.question.getChoices());

        this.onDoneListener = (OnFragmentInteractionListener) getParentFragment();

        setTextQuestionAndQuizImage();
        setTextOptions();

        return binding.getRoot();
    }

    private void setTextQuestionAndQuizImage() {

        // An image is fetched only when the URL is non-empty and not the literal text "null".
        // `FileLoader` stores it under "quiz/image/" and Glide then loads the stored file. Without
        // an image, the icon is shrunk to 64 dp high.
        if (!TextUtils.isEmpty(question.getImageUrl()) && !question.getImageUrl().equals("null")) {

            FileLoader.with(getContext())
                    .load(question.getImageUrl())
                    .fromDirectory("quiz/image/", 1)
                    .asFile(new FileRequestListener<File>() {
                        @Override
                        public void onLoad(FileLoadRequest request, FileResponse<File> response) {

                            // `Glide.with(this)` ties the load to this fragment's lifecycle.
                            Glide.with(SwipeMCQQuestionPage.this)
                                    .load(response.getBody())
                                    .into(binding.questionIcon);
                        }

                        @Override
                        public void onError(FileLoadRequest request, Throwable t) {
                            Timber.d(t);
                        }
                    });
        } else {
            ViewGroup.LayoutParams params = binding.questionIcon.getLayoutParams();
            params.height = Utility.dpToPx(getContext(), 64);
            binding.questionIcon.setLayoutParams(params);
        }

        // The question text view is hidden when the question is null or empty, so an image-only
        // question shows no blank text.
        if (question.getQuestion() == null || question.getQuestion().equalsIgnoreCase("")) {
            binding.questionText.setVisibility(View.GONE);
        } else {
            binding.questionText.setText(question.getQuestion());
        }
    }

    /**
     * Cards are filled from the fourth down, and each is shown only if that many choices exist.
     * For example, with 3 choices card 4 is hidden, and cards 3, 2 and 1 get `choices.get(2)`,
     * `get(1)` and `get(0)` with tags 3, 2 and 1. Tags are 1-based to match the numbering of
     * `question.getAnswer()`.
     */
    private void setTextOptions() {

        // The hint listener is set on all four cards, hidden ones included.
        binding.question1Option4Card.setOnClickListener(optionClickListener);
        binding.question1Option3Card.setOnClickListener(optionClickListener);
        binding.question1Option2Card.setOnClickListener(optionClickListener);
        binding.question1Option1Card.setOnClickListener(optionClickListener);

        if (choices.size() > 3) {

            TextView optionText = binding.question1Option4Card.findViewById(R.id.text);
            View thumb = binding.question1Option4Card.findViewById(R.id.thumb_view);

            optionText.setText(choices.get(3).getOption());
            thumb.setOnTouchListener(new ThumbTouchListener(4, optionText, SwipeMCQQuestionPage.this));
        } else {
            binding.question1Option4Card.setVisibility(View.GONE);
        }

        if (choices.size() > 2) {
            TextView optionText = binding.question1Option3Card.findViewById(R.id.text);
            optionText.setText(choices.get(2).getOption());
            View thumb = binding.question1Option3Card.findViewById(R.id.thumb_view);
            thumb.setOnTouchListener(new ThumbTouchListener(3, optionText, SwipeMCQQuestionPage.this));
        } else {
            binding.question1Option3Card.setVisibility(View.GONE);
        }

        if (choices.size() > 1) {
            TextView optionText = binding.question1Option2Card.findViewById(R.id.text);
            optionText.setText(choices.get(1).getOption());
            View thumb = binding.question1Option2Card.findViewById(R.id.thumb_view);
            thumb.setOnTouchListener(new ThumbTouchListener(2, optionText, SwipeMCQQuestionPage.this));
        } else {
            binding.question1Option2Card.setVisibility(View.GONE);
        }

        if (choices.size() > 0) {
            TextView optionText = binding.question1Option1Card.findViewById(R.id.text);
            optionText.setText(choices.get(0).getOption());
            View thumb = binding.question1Option1Card.findViewById(R.id.thumb_view);
            thumb.setOnTouchListener(new ThumbTouchListener(1, optionText, SwipeMCQQuestionPage.this));
        } else {
            binding.question1Option1Card.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOptionSwipe(View textView, int tag) {

        if (isAnswerSelected) {
            return;
        }

        // Finds the view carrying the string tag; `selectTextAnswer` parses that tag back and
        // later casts the view to a `CardView`.
        View view = getView().findViewWithTag(String.valueOf(tag));
        selectTextAnswer(view);
    }

    /**
     * The flag is set first so that no second swipe is accepted while feedback runs. For example,
     * tag "2" gives `selectedAnswer` 2. If the answer is 2, it is saved as "correct" with score 1;
     * otherwise as "incorrect" with 0, together with the question's contribution and skill id.
     */
    public void selectTextAnswer(final View view) {
        this.isAnswerSelected = true;

        int selectedAnswer = Integer.parseInt(String.valueOf(view.getTag()));

        choices.get(selectedAnswer - 1).getOption();

        ((ImageView) view.findViewById(R.id.thumb_view)).setImageDrawable(null);

        // Feedback animation starts before the answer is saved; both happen in the same call.
        if (selectedAnswer == question.getAnswer()) {
            onCorrectAnswer(view, true);

            viewModel.getValue().saveAnswers(question.getQuestionId(), selectedAnswer, "correct", 1, question.getContribution(), question.getSkillId());

        } else {
            onWrongAnswer(view, true);

            viewModel.getValue().saveAnswers(question.getQuestionId(), selectedAnswer, "incorrect", 0, question.getContribution(), question.getSkillId());

        }
    }

    /**
     * When answer status is enabled, the card turns green and pulses to 1.04 scale and back: 300
     * ms each way, 600 ms in all. It then shows the explanation or moves on after 100 ms. When
     * status is disabled, it moves on after 300 ms with no visual feedback.
     */
    private void onCorrectAnswer(View correctOption, boolean isSelected) {

        if (viewModel.getValue().getAppConfig().answerStatusEnabled) {
            ((CardView) correctOption).setCardBackgroundColor(getResources().getColor(R.color.sk_correct_green));
            // Removing the option's clip background lets the card colour show through its text
            // area.
            correctOption.findViewById(R.id.text).setBackground(null);

            // Only choice type 0 switches the text to white.
            if (question.getChoiceType() == 0) {
                ((TextView) correctOption.findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.sk_white));
            }

            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.04f);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.04f);

            final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(correctOption, scaleXHolder, scaleYHolder);
            animator.setRepeatCount(1);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.setDuration(300);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // The animation can end after the fragment has left its activity; returning
                    // here avoids touching resources or fragment managers then.
                    if (getActivity() == null) {
                        return;
                    }

                    if (viewModel.getValue().shouldShowExplanation(true, question.getExplanation())) {
                        showExplanationBottomSheet(true);
                    } else {
                        moveToNextFragmentWithDelay(100);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        } else {
            moveToNextFragmentWithDelay(300);
        }

    }

    /**
     * Marks a wrong pick red and shakes it, then after 300 ms may reveal the correct option. When
     * the marking is skipped, the same 300 ms wait still comes before that step.
     */
    private void onWrongAnswer(View selectedView, boolean isSelected) {

        // Mark the selected option as wrong unless the app config, as on the correct path, or the
        // quiz hides answer status
        if (viewModel.getValue().getAppConfig().answerStatusEnabled && viewModel.getValue().getQuizUnit().getShowCorrect() != 0) {

            ((CardView) selectedView).setCardBackgroundColor(getResources().getColor(R.color.sk_red));
            selectedView.findViewById(R.id.text).setBackground(null);

            if (question.getChoiceType() == 0) {
                ((TextView) selectedView.findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.sk_white));
            }

            Animation vibrate = AnimationUtils.loadAnimation(getContext(), R.anim.sk_vibrate);
            selectedView.startAnimation(vibrate);
            vibrate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The shake can end after onDetach has cleared the handler; a post then would
                    // reach a detached fragment.
                    if (getActivity() == null) {
                        return;
                    }
                    handler.postDelayed(() -> showCorrectAnswerAndExplanationIfRequired(), 300);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        } else {
            handler.postDelayed(() -> showCorrectAnswerAndExplanationIfRequired(), 300);
        }
    }

    /**
     * Only `getShowCorrect() == 2` highlights the right card in green. Here the text turns white
     * for every choice type except 1.
     */
    private void showCorrectAnswerAndExplanationIfRequired() {

        if (viewModel.getValue().getQuizUnit().getShowCorrect() == 2) {

            CardView correctOption = selectCorrectOption();
            if (correctOption != null) {
                correctOption.setCardBackgroundColor(getResources().getColor(R.color.sk_correct_green));
                if (question.getChoiceType() != 1) {
                    ((TextView) correctOption.findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.sk_white));
                }
            }
        }

        // Asks the view model with `false`, the wrong-answer case, whether this question's
        // explanation should be shown.
        boolean showExplanation = viewModel.getValue().shouldShowExplanation(false, question.getExplanation());

        if (showExplanation) {
            showExplanationBottomSheet(false);
        } else {
            moveToNextFragmentWithDelay(300);
        }
    }

    /**
     * Posted on `handler`, so `onDetach` cancels it. The null check covers the listener being
     * cleared on detach.
     */
    private void moveToNextFragmentWithDelay(int delayDuration) {
        handler.postDelayed(() -> {
            if (onDoneListener != null)
                onDoneListener.onCurrentQuestionEnd();
        }, delayDuration);
    }

    /**
     * Maps the 1-based answer to its card. Any value outside 1..4 yields null, which the caller
     * checks.
     */
    private CardView selectCorrectOption() {

        CardView correctOptionView = null;

        switch (question.getAnswer()) {
            case 1:// A
                correctOptionView = binding.question1Option1Card;
                break;
            case 2:// B
                correctOptionView = binding.question1Option2Card;
                break;
            case 3:// C
                correctOptionView = binding.question1Option3Card;
                break;
            case 4:// D
                correctOptionView = binding.question1Option4Card;
                break;
        }

        return correctOptionView;
    }

    /**
     * The sheet is added through this page's fragment manager. Its button dismisses it and moves
     * on after 200 ms.
     */
    private void showExplanationBottomSheet(boolean isCorrect) {
        ExplanationBottomSheet dialog = ExplanationBottomSheet.newInstance(isCorrect);
        dialog.setExplanation(question.getExplanation());
        dialog.setOnClickListener(view -> {
            dialog.dismiss();
            moveToNextFragmentWithDelay(200);

        });
        getFragmentManager().beginTransaction().add(dialog, "Explanation Dialog").commitAllowingStateLoss();
    }

    /**
     * Static, so it reaches the page only through the `OptionSwipeListener` it is given. One
     * instance exists per option thumb.
     */
    private static class ThumbTouchListener implements View.OnTouchListener {

        /**
         * Upper end of the drawable level range (0 to 10000) that sets how much of the
         * `ClipDrawable` is drawn.
         */
        private final int MAX_LEVEL = 10000;
        private boolean beyondRight;
        private boolean beyondLeft;
        private ClipDrawable swipeDrawable;
        private TextView optionView;
        /**
         * Fill level from the last in-bounds move; reset to 0 or `MAX_LEVEL` when the thumb snaps
         * on release.
         */
        private int level;
        private int tag;
        private OptionSwipeListener optionSwipeListener;

        public ThumbTouchListener(int tag, @NonNull TextView optionView, OptionSwipeListener optionSwipeListener) {
            super();
            this.optionView = optionView;
            this.tag = tag;
            this.optionSwipeListener = optionSwipeListener;
            // The option text's background must be a `ClipDrawable`, or this cast throws.
            this.swipeDrawable = (ClipDrawable) optionView.getBackground();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Stops the parent views from taking over the gesture, so a horizontal drag stays with
            // the thumb.
            v.getParent().requestDisallowInterceptTouchEvent(true);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    beyondLeft = false;
                    beyondRight = false;
                    return true;
                case MotionEvent.ACTION_UP:

                    // Compares the thumb's centre with the option's midpoint. For example, with
                    // the option at x 0 and width 600, and a thumb 100 wide at x 180: 0 + 180 + 50
                    // = 230 < 300, so the thumb snaps back left with level 0. At x 260 the centre
                    // is 310, so the thumb snaps to x 500, fills fully and reports the swipe.
                    if (optionView.getX() + v.getX() + (v.getWidth() / 2) < optionView.getWidth() / 2) {
                        optionView.setTextColor(Color.BLACK);
                        v.setX(optionView.getX());
                        swipeDrawable.setLevel(0);
                    } else {
                        optionView.setTextColor(Color.WHITE);
                        v.setX(optionView.getX() + optionView.getWidth() - v.getWidth());
                        swipeDrawable.setLevel(MAX_LEVEL);

                        if (optionSwipeListener != null) {
                            optionSwipeListener.onOptionSwipe(optionView, tag);
                        }
                    }
                    return true;
                // `event.getX()` is relative to the thumb, so `v.getX() + event.getX()` is the
                // finger's position in the parent.
                case MotionEvent.ACTION_MOVE:
                    // check whether the thumb would leave the option's horizontal bounds
                    beyondRight = v.getX() + v.getWidth() + event.getX() > optionView.getWidth();
                    beyondLeft = v.getX() + event.getX() < optionView.getX();

                    if (beyondLeft || beyondRight) { // restrict move to parent layout

                        if (beyondRight) {
                            v.setX(optionView.getWidth() - v.getWidth() + optionView.getX());
                            optionView.setTextColor(Color.WHITE);
                        } else {
                            v.setX(optionView.getX());
                            optionView.setTextColor(Color.BLACK);
                        }

                    } else {
                        v.setX(event.getX() + v.getX() + optionView.getX());
                        // The fill level follows the thumb's centre. For example, with the thumb
                        // at x 250, width 100, and an option 600 wide: (250 + 50) * 10000 / 600 =
                        // 5000, half filled.
                        level = (int) (((v.getX() + (v.getWidth() / 2)) * MAX_LEVEL) / optionView.getWidth());

                        swipeDrawable.setLevel(level);
                        optionView.setTextColor(Color.WHITE);
                    }
                    return true;
            }
            // Other actions, such as a cancel, are consumed and leave the thumb where it is.
            return true;
        }
    }


    /**
     * Removes every pending post so none runs after detach, and drops the parent callback.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        handler.removeCallbacksAndMessages(null);
        onDoneListener = null;
    }
}
