/*
 * Hosts a video quiz. It plays the unit's YouTube video in a child player fragment and swaps first
 * the intro page, then each question fragment, into the page area. The quiz unit comes from the
 * view model, and without it the activity is closed with an error toast. The first
 * onShowNextQuestion call shows the intro. Later calls advance the view model's question index and
 * show that question. If the player fails to start, a tappable error text calls
 * Utility.openYoutubePlayerApp.
 */
package com.dalterix.dravirex.quiz.video_quiz;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.content.fragments.FragmentSpeciality;
import com.dalterix.dravirex.databinding.SkActivityVideoQuizBinding;
import com.dalterix.dravirex.quiz.BaseQuizHostFragment;
import com.dalterix.dravirex.util.Utility;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.dravirex.viewmodel.pojo.QuizQuestionsPojo;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

import timber.log.Timber;

public class VideoQuizHostFragment extends BaseQuizHostFragment implements YouTubePlayer.OnInitializedListener {

  private static final String TAG = "ActivityVideoQuiz";

  private SkActivityVideoQuizBinding binding;

  private QuizUnitPojo quizUnit;

  /**
   * False until the first onShowNextQuestion has shown the intro. After that, each call shows the
   * next question.
   */
  private boolean isIntroPageShown;

  public VideoQuizHostFragment() {
  }

  public static VideoQuizHostFragment newInstance(QuizUnitPojo quiz) {
    Bundle args = new Bundle();
    args.putSerializable("quiz", quiz);
    VideoQuizHostFragment fragment = new VideoQuizHostFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Both help hooks do nothing, so this quiz shows no help dialog.
   */
  @Override
  public void showHelpDialog(View view) {

  }

  @Override
  public boolean showHelpDialogIfFirstTime() {
    return false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.sk_activity_video_quiz, container, false);
    quizUnit = getViewModel().getQuizUnit();
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Utility.loadImage(this, binding.layoutContent, R.drawable.sk_video_quiz_bg);

    // Without a quiz unit there is nothing to play or ask, so the activity is finished. The
    // getActivity() check avoids a crash when the fragment is already detached.
    if (quizUnit != null) {
      initYoutubePlayer();
      setupYoutubeInitErrView();
    } else if (getActivity() != null) {
      Utility.showToast(getActivity(), R.string.sk_error, Toast.LENGTH_SHORT);
      getActivity().finish();
    }
  }

  private void initYoutubePlayer() {
    // The cast assumes the layout's youtubeFragment is a YouTubePlayerSupportFragment. This
    // fragment receives the result through OnInitializedListener.
    YouTubePlayerSupportFragment youTubePlayerSupportFragment = (YouTubePlayerSupportFragment) getChildFragmentManager()
        .findFragmentById(R.id.youtubeFragment);
    youTubePlayerSupportFragment.initialize(FragmentSpeciality.YOUTUBE_API_KEY, this);
    // Shows only the total, e.g. "5 Questions", until the first question sets the position label.
    binding.tvQuestionNo.setText(quizUnit.getQuestionList().size() + " Questions");
  }

  private void showIntroPage() {
    getChildFragmentManager().beginTransaction()
        .replace(R.id.layout_page_content, FragmentVideoQuizIntro.newInstance(quizUnit))
        .commitAllowingStateLoss();
  }

  private void setupYoutubeInitErrView() {
    SpannableString ss = new SpannableString(getString(R.string.sk_youtube_init_error));

    ClickableSpan clickableSpan = new ClickableSpan() {
      @Override
      public void onClick(@NonNull View view) {
        Utility.openYoutubePlayerApp(getContext());
      }
    };

    // The span covers the whole message, so a tap anywhere on it opens the player app.
    // LinkMovementMethod is needed for the ClickableSpan to receive taps.
    ss.setSpan(clickableSpan, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

    binding.tvYoutubeErrText.setText(ss);
    binding.tvYoutubeErrText.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override
  protected void onShowNextQuestion() {
    super.onShowNextQuestion();
    if (!isIntroPageShown) {
      showIntroPage();
      isIntroPageShown = true;
    } else {
      // The view model's index is advanced before use. If it returns 0, the first question is
      // shown and the label formats 1 with the list size. Using replace keeps a single page
      // fragment in layout_page_content.
      int nextQuestionIndex = getViewModel().incrementAndGetCurrentQuestionIndex();
      QuizQuestionsPojo quizQuestion = quizUnit.getQuestionList().get(nextQuestionIndex);
      FragmentVideoQuiz fragment = FragmentVideoQuiz.newInstance(quizQuestion);
      getChildFragmentManager().beginTransaction()
          .setCustomAnimations(R.anim.sk_exit_anim, R.anim.sk_enter)
          .replace(R.id.layout_page_content, fragment)
          .commitAllowingStateLoss();

      binding.tvQuestionNo.setText(String.format(getString(R.string.sk_question_value_of_value),
          nextQuestionIndex + 1, quizUnit.getQuestionList().size()));
    }
  }

  @Override
  public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
    // Needs both the unit and its URL. Otherwise only a toast appears and nothing is cued.
    if (quizUnit == null || quizUnit.getVideoUrl() == null) {
      Utility.showToast(getActivity(), R.string.sk_error, Toast.LENGTH_SHORT);
      return;
    }

    // A restored player does not cue the video again, and the
    // error text stays hidden, as the player works.
    if (!wasRestored) {
      Timber.d("onInitializationSuccess: %s", quizUnit.getVideoUrl());
      youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
      // cueVideo loads the video without starting playback. trim removes surrounding whitespace
      // from the stored value.
      youTubePlayer.cueVideo(quizUnit.getVideoUrl().trim());
    } else {
      binding.tvYoutubeErrText.setVisibility(View.GONE);
    }
  }

  @Override
  public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
    // The error text appears only when a video was expected. A missing unit or URL leaves it as it
    // is.
    if (quizUnit == null || quizUnit.getVideoUrl() == null) {
      return;
    }
    binding.tvYoutubeErrText.setVisibility(View.VISIBLE);
  }

}
