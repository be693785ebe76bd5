/*
 * Shows the quiz unit's intro heading and text before the questions. The Next button tells the
 * parent fragment that this page is done by calling onCurrentQuestionEnd.
 */
package com.dalterix.dravirex.quiz.video_quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkFragmentVideoQuizIntroBinding;
import com.dalterix.dravirex.quiz.OnFragmentInteractionListener;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

public class FragmentVideoQuizIntro extends Fragment implements View.OnClickListener {

  private OnFragmentInteractionListener onDoneListener;
  private static final String ARG_VIDEO_QUIZ = "video_quiz";

  public FragmentVideoQuizIntro() {

  }

  public static FragmentVideoQuizIntro newInstance(QuizUnitPojo quiz) {
    Bundle args = new Bundle();
    args.putSerializable(ARG_VIDEO_QUIZ, quiz);
    FragmentVideoQuizIntro fragment = new FragmentVideoQuizIntro();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    SkFragmentVideoQuizIntroBinding binding = DataBindingUtil.inflate(inflater,
        R.layout.sk_fragment_video_quiz_intro, container, false);
    binding.btnNext.setOnClickListener(this);
    // A missing argument leaves the layout's default texts in place.
    QuizUnitPojo quiz = (QuizUnitPojo) getArguments().getSerializable(ARG_VIDEO_QUIZ);
    if (quiz != null) {
      binding.tvTitle.setText(quiz.getIntroHeading());
      binding.tvParagraph.setText(quiz.getIntro());
    }
    // Throws ClassCastException unless the parent implements OnFragmentInteractionListener. With
    // no parent the listener is null and Next does nothing.
    onDoneListener = (OnFragmentInteractionListener) getParentFragment();
    return binding.getRoot();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_next) {
      if (onDoneListener != null) {
        onDoneListener.onCurrentQuestionEnd();
      }
    }
  }
}
