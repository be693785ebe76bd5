package com.dalterix.dravirex.quiz;

/**
 * Implemented by the quiz hosts; a question page calls it on its parent fragment when the user is
 * done with the current question.
 */
public interface OnFragmentInteractionListener {

    /**
     * Called once per finished question; the host then shows the next question or ends the quiz.
     */
    void onCurrentQuestionEnd();
}
