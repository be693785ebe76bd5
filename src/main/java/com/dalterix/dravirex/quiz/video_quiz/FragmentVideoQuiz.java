/*
 * Shows one quiz question with its choices, takes a single answer, marks it right or wrong, and
 * then hands control back to the parent fragment. bind reads the question from the arguments and
 * lays out the choices either as a vertical list of buttons or as a two-column grid of image
 * cards. Each choice view carries its choice index as a tag. onClick compares that tag with the
 * question's answer, sets score, and starts the correct or wrong animation. Either path may first
 * show an explanation dialog, and it ends by saving the answer through the view model and, after a
 * delay on the handler, calling onCurrentQuestionEnd on the listener.
 */
package com.dalterix.dravirex.quiz.video_quiz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.quiz.OnFragmentInteractionListener;
import com.dalterix.dravirex.quiz.swipequiz.ExplanationDialog;
import com.dravirex.viewmodel.BaseQuizHostFragmentViewModel;
import com.dravirex.viewmodel.pojo.ChoicesPojo;
import com.dravirex.viewmodel.pojo.QuizQuestionsPojo;

import java.util.List;

import kotlin.Lazy;

public class FragmentVideoQuiz extends Fragment implements View.OnClickListener {

  /**
   * Bundle key under which newInstance stores the question and bind reads it back.
   */
  private static final String ARG_CUR_QUESTION = "cur_question";

  private static final String ARG_OPTION_TYPE = "option_type";

  private QuizQuestionsPojo question;

  private LinearLayout optionContainer;

  /**
   * A kotlin.Lazy, so the view model is looked up only on the first getValue() call and not in the
   * constructor.
   */
  private Lazy<BaseQuizHostFragmentViewModel> viewModel;

  /**
   * Created in onCreateView. It carries the delayed explanation and end-of-question posts, which
   * onDetach clears.
   */
  private Handler handler;

  /**
   * The parent fragment, cast in onCreateView. It is null when there is no parent, and then the
   * question never reports its end.
   */
  private OnFragmentInteractionListener onDoneListener;

  public static final int OPTION_TYPE1 = 1;

  public static final int OPTION_TYPE2 = 2;

  private List<ChoicesPojo> choices;

  /**
   * Either 0 or 1. It is set to 1 only when the tapped tag equals the answer, and it becomes the
   * "correct" or "incorrect" label when the answer is saved.
   */
  private int score = 0;

  /**
   * Index tag of the tapped choice, saved with the answer.
   */
  private int selectedOption;

  private TextView tvtitle;
  /**
   * Cleared on the first tap on an option card so that later taps are ignored. It is never set
   * back, because the host creates a new fragment for each question.
   */
  boolean clickable = true;

  /**
   * Puts the question into the arguments Bundle as a Serializable so it survives fragment
   * recreation. QuizQuestionsPojo must therefore be Serializable.
   */
  public static FragmentVideoQuiz newInstance(QuizQuestionsPojo question) {
    Bundle args = new Bundle();
    args.putSerializable(ARG_CUR_QUESTION, question);

    FragmentVideoQuiz fragment = new FragmentVideoQuiz();
    fragment.setArguments(args);
    return fragment;
  }

  public FragmentVideoQuiz() {
    viewModel = KoinViewModelHelper.injectParentFragmentViewModel2(BaseQuizHostFragmentViewModel.class, this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.sk_fragment_video_quiz, container, false);
    handler = new Handler();
    optionContainer = view.findViewById(R.id.container_option);
    tvtitle = view.findViewById(R.id.tv_title);
    // Throws ClassCastException if the parent fragment does not implement
    // OnFragmentInteractionListener. A missing parent gives null.
    onDoneListener = (OnFragmentInteractionListener) getParentFragment();
    // bind uses optionContainer and tvtitle, so it must run after the lookups above.
    bind();
    return view;
  }

  /**
   * Fills the title and option views from the question argument. Choice type 0 gives one
   * full-width button per choice, and any other type gives rows of two weighted image cards. Every
   * choice view gets its choice index as a tag and this fragment as its click listener, which
   * onClick and findViewWithTag rely on.
   */
  private void bind() {
    question = (QuizQuestionsPojo) getArguments().getSerializable(ARG_CUR_QUESTION);
    choices = viewModel.getValue().getChoices(question.getChoices());
    if (question == null) {
      return;
    }
    tvtitle.setText(question.getQuestion());
    final LayoutInflater inflater = LayoutInflater.from(getContext());
    if (question.getChoiceType() == 0) {
      for (ChoicesPojo pojo : choices) {
        View view = inflater.inflate(R.layout.sk_item_option_button, optionContainer, false);
        view.setOnClickListener(this);
        view.setTag(pojo.getIndex());
        TextView textView = view.findViewById(R.id.tv_option);
        textView.setText(pojo.getOption());
        optionContainer.addView(view);
      }
    } else {

      // For example, 5 choices give rows at i = 0, 2 and 4. The row at i = 4 holds choice 4 plus
      // an invisible filler.
      final int optionCount = choices.size();
      int optionsMargin = (int) getResources().getDimension(R.dimen.sk_margin_4);

      // One params object shared by every row: full width, a fixed height from sk_margin_100, and
      // sk_margin_4 above and below.
      final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          (int) getResources().getDimension(R.dimen.sk_margin_100));
      params.topMargin = optionsMargin;
      params.bottomMargin = optionsMargin;

      for (int i = 0; i < choices.size(); i = i + 2) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        ChoicesPojo pojo = choices.get(i);
        linearLayout.addView(getOptionView(pojo, linearLayout));
        final int nextOptionIndex = i + 1;
        if (nextOptionIndex < optionCount) {
          linearLayout.addView(getOptionView(choices.get(nextOptionIndex), linearLayout));
        } else {
          //Adding a dummy invisible view to keep the gap between two column same even if
          // odd number of options rendered as last option horizontally
          final View view = inflater.inflate(R.layout.sk_item_option_with_image, linearLayout, false);
          // The filler gets no tag and no click listener, so it cannot be picked or found by
          // findViewWithTag.
          view.setVisibility(View.INVISIBLE);
          // Zero width, weight 1 and the side margins match getOptionView, so the real card keeps
          // exactly half the row.
          final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
          layoutParams.weight = 1f;
          layoutParams.leftMargin = optionsMargin;
          layoutParams.rightMargin = optionsMargin;
          linearLayout.addView(view, layoutParams);
        }
        optionContainer.addView(linearLayout, params);
      }
    }
  }

  /**
   * Builds one grid card. It is tagged with the choice index, registers this fragment for clicks,
   * and gets zero width with weight 1 so that two cards split a row equally.
   */
  private View getOptionView(ChoicesPojo pojo, LinearLayout parent) {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
    View view = inflater.inflate(R.layout.sk_item_option_with_image, parent, false);
    view.setOnClickListener(this);
    view.setTag(pojo.getIndex());
    ImageView ivOptionBg = view.findViewById(R.id.iv_bg);
    String imageUrl = "";
    if (!TextUtils.isEmpty(imageUrl)) {
      Glide.with(getContext())
          .setDefaultRequestOptions(requestOptions)
          .load(imageUrl)
          .into(ivOptionBg);
    }

    TextView textView = view.findViewById(R.id.tv_option);
    textView.setText(pojo.getOption());

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
    layoutParams.weight = 1f;
    layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.sk_margin_4);
    layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.sk_margin_4);
    view.setLayoutParams(layoutParams);

    return view;
  }


  /**
   * The tag holds the choice index, which is compared with question.getAnswer(). Colouring only
   * happens when answerStatusEnabled is set, but the animation methods run either way and lead on
   * to the explanation or the next question.
   */
  @Override
  public void onClick(View v) {
      if(!clickable)
          return;

    final boolean showAnswerStatus = viewModel.getValue().getAppConfig().answerStatusEnabled;
    selectedOption = (int) v.getTag();
    // card_option is the plain button layout and card_option_with_image is the grid card. The cast
    // below assumes the button layout's root is a CardView.
    if (v.getId() == R.id.card_option) {
        clickable = false;
      CardView cardView = (CardView) v;
      if ((int) v.getTag() == question.getAnswer()) {
        score = 1;
        if (showAnswerStatus) {
          cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.sk_correct_green));
        }
        showCorrectAnswerAnimation(v, showAnswerStatus);
      } else {
        if (showAnswerStatus) {
          cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.sk_red));
        }

        showWrongAnswerAnimationAndExplanation(v);
      }

      // The label turns white whether or not the status colours were applied.
      TextView textView = cardView.findViewById(R.id.tv_option);
      textView.setTextColor(ContextCompat.getColor(getContext(), R.color.sk_white));
    } else if (v.getId() == R.id.card_option_with_image) {
        clickable = false;
      ImageView ivBg = v.findViewById(R.id.iv_bg);
      if ((int) v.getTag() == question.getAnswer()) {
        score = 1;
        if (showAnswerStatus) {
          ivBg.setColorFilter(ContextCompat.getColor(getContext(), R.color.sk_colorVideoQuizOptionGreenTint));
        }

        showCorrectAnswerAnimation(v, showAnswerStatus);
      } else {
        if(showAnswerStatus) {
          ivBg.setColorFilter(ContextCompat.getColor(getContext(), R.color.sk_colorVideoQuizOptionRedTint));
        }
        showWrongAnswerAnimationAndExplanation(v);
      }
    }
  }

  /**
   * Shows vibration effect for when user selects a wrong answer.
   */
  private void showWrongAnswerAnimationAndExplanation(View v) {
    // With answer status on, the vibrate animation plays first and the correct option is
    // highlighted when it ends. With it off, the flow goes straight on to the explanation or the
    // next question.
    if(viewModel.getValue().getAppConfig().answerStatusEnabled) {
      Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.sk_vibrate);
      v.startAnimation(animation);
      animation.setAnimationListener(new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          // The animation can end after the fragment has left its activity. getContext() would
          // then be null and the colour lookups below would fail.
          if (getActivity() == null) {
            return;
          }

          int correctAnswer = question.getAnswer();
          if (v.getId() == R.id.card_option) {
            // findViewWithTag matches with equals, so the boxed answer finds the view whose
            // Integer tag came from the same index.
            CardView correctOption = optionContainer.findViewWithTag(correctAnswer);
            if (correctOption != null) {
              TextView textView = correctOption.findViewById(R.id.tv_option);
              textView.setTextColor(ContextCompat.getColor(getContext(), R.color.sk_white));
              correctOption.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.sk_correct_green));
            }
          } else if (v.getId() == R.id.card_option_with_image) {
            View option = optionContainer.findViewWithTag(correctAnswer);
            if (option != null) {
              ImageView ivBg = option.findViewById(R.id.iv_bg);
              ivBg.setColorFilter(ContextCompat.getColor(getContext(), R.color.sk_colorVideoQuizOptionGreenTint));
            }
          }

          // After a wrong answer, the explanation follows in 500 ms, or the next question in 300
          // ms.
          if (viewModel.getValue().shouldShowExplanation(false, question.getExplanation())) {
            showExplanationWithDelay(500, false);
          } else {
            showNextQuestionWithDelay(300);
          }
        }
      });
    } else {
      if(viewModel.getValue().shouldShowExplanation(false, question.getExplanation())) {
        showExplanationWithDelay(500, false);
      } else {
        showNextQuestionWithDelay(300);
      }
    }

  }

  /**
   * Play correct animation with zoom in and zoom out effect.
   */
  private void showCorrectAnswerAnimation(View v, boolean showAnswerStatus) {
    // Scales to 1.04 over 300 ms, then repeats once in reverse back to 1.0, about 600 ms in all,
    // before choosing the explanation or the next question.
    if(showAnswerStatus) {
      PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.04f);
      PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.04f);
      ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v, p1, p2);
      animator.setRepeatCount(1);
      animator.setRepeatMode(ValueAnimator.REVERSE);
      animator.setDuration(300);
      animator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          // Same guard as in the wrong-answer listener: the animation can end after the fragment
          // is detached.
          if (getActivity() == null) {
            return;
          }
          if (viewModel.getValue().shouldShowExplanation(true, question.getExplanation())) {
            showExplanationWithDelay(300, true);
          } else {
            showNextQuestionWithDelay(300);
          }
        }
      });

      animator.start();
    } else {
      if(viewModel.getValue().shouldShowExplanation(true, question.getExplanation())) {
        showExplanationWithDelay(300, true);
      } else {
        showNextQuestionWithDelay(300);
      }
    }
  }

  /**
   * Posting through handler lets onDetach cancel the dialog if the fragment goes away first.
   */
  private void showExplanationWithDelay(int delay, boolean isCorrectAnswer) {
    handler.postDelayed(() -> {
      showExplanation(isCorrectAnswer);
    }, delay);
  }

  /**
   * Adds the dialog to the FragmentManager this fragment belongs to. commitAllowingStateLoss lets
   * the add go through even after state is saved. Tapping the dialog dismisses it and moves on
   * with no further delay.
   */
  private void showExplanation(boolean isCorrectAnswer) {
    ExplanationDialog explanationDialog = ExplanationDialog.newInstance(isCorrectAnswer);
    explanationDialog.setExplanation(question.getExplanation());
    explanationDialog.setOnClickListener(v -> {
      explanationDialog.dismiss();
      showNextQuestionWithDelay(0);
    });
    getFragmentManager().beginTransaction().add(explanationDialog, "Explanation Dialog").commitAllowingStateLoss();
  }

  /**
   * Saves the answer at once and reports the end after delay ms. selectedOption and score come
   * from onClick, so this only runs after a tap.
   */
  private void showNextQuestionWithDelay(int delay) {
    String answer = score == 0 ? "incorrect" : "correct";
    viewModel.getValue().saveAnswers(question.getQuestionId(),selectedOption,answer,score,
        question.getContribution(),question.getSkillId());
    handler.postDelayed(() -> {
      if (onDoneListener != null) {
        onDoneListener.onCurrentQuestionEnd();
      }
    }, delay);
  }

  /**
   * Returns the option text for the given index, or an empty string when no choice has that index.
   */
  private String getSelectedOptionText(int selectedOption) {
    String text = "";
    for (ChoicesPojo pojo : choices) {
      if (pojo.getIndex() == selectedOption) {
        text = pojo.getOption();
        break;
      }
    }
    return text;
  }

  @Override
  public void onDetach() {
    // Drops every pending post, so no explanation or end-of-question callback runs once the
    // fragment is detached.
    handler.removeCallbacksAndMessages(null);
    super.onDetach();
  }
}
