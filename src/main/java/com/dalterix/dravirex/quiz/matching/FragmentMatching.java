/*
 * Runs one matching question. The question text and column A come from the choices in order, while
 * column B shows choices from a second getChoicesForMatching call, copied and reordered so the
 * player drags them back into line. Each column B option records its correct index before sorting
 * and its current index after, and the swap callback keeps the list and those indices in step with
 * the screen. Taps are routed by the tapped button's current id, and the ids are rewritten as the
 * question moves from submit to show-answer to continue. On continue, the answers, statuses and
 * score go to the view model, and the parent fragment hears the question ended half a second
 * later.
 */
package com.dalterix.dravirex.quiz.matching;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkFragmentMatchingBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.quiz.OnFragmentInteractionListener;
import com.dalterix.dravirex.util.Utility;
import com.dalterix.dravirex.view.MatchingButton;
import com.dravirex.viewmodel.BaseQuizHostFragmentViewModel;
import com.dravirex.viewmodel.pojo.MatchingOptions;
import com.dravirex.viewmodel.pojo.QuizQuestionsPojo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.Lazy;

public class FragmentMatching extends Fragment implements View.OnClickListener {

    /**
     * The argument key: newInstance writes the question under it, and onCreateView and onDone read
     * it back.
     */
    private static final String ARG_QUESTION = "quiz_json";

    /**
     * A kotlin.Lazy, so the view model is resolved on the first getValue call, not at
     * construction.
     */
    private Lazy<BaseQuizHostFragmentViewModel> viewModel = KoinViewModelHelper.injectParentFragmentViewModel2(BaseQuizHostFragmentViewModel.class, this);

    private SkFragmentMatchingBinding binding;
    private RecyclerView columnBRecyclerView;
    private List<MatchingOptions> columnBOptionsList;
    private OnFragmentInteractionListener onDoneListener;

    /**
     * Counts the column B options found at their correct index; calculateScore adds to it and
     * nothing resets it.
     */
    private int score;
    /**
     * Filled by calculateScore in column B order, one entry per option: the 1-based correct index
     * here and the status string in status.
     */
    private List<Integer> selectedAns = new ArrayList<>();
    private List<String> status = new ArrayList<>();

    private Handler handler;

    public static FragmentMatching newInstance(QuizQuestionsPojo questionPojo) {

        FragmentMatching fragment = new FragmentMatching();
        Bundle args = new Bundle();
        args.putSerializable(ARG_QUESTION, questionPojo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_matching, container, false);

        // The no-argument Handler binds to the current thread's looper, which is the main thread
        // here because onCreateView runs there.
        handler = new Handler();

        Utility.loadImage(this, binding.getRoot(), R.drawable.sk_image_login_bg);

        RecyclerView columnARecyclerView = binding.layoutColumnA;
        columnBRecyclerView = binding.layoutColumnB;
        TextView tvQuestion = binding.tvQuestion;

        // With no arguments or no question, nothing is bound, no click or swap listeners are set,
        // and columnBOptionsList stays null.
        if (getArguments() != null) {

            QuizQuestionsPojo questionPojo = (QuizQuestionsPojo) getArguments().getSerializable(ARG_QUESTION);

            if (questionPojo != null) {

                binding.btnSubmit.setOnClickListener(this);
                binding.btnShowAns.setOnClickListener(this);

                tvQuestion.setText(questionPojo.getQuestion());

                ColumnRecyclerViewAdapter adapter = new ColumnRecyclerViewAdapter(getContext(),
                        viewModel.getValue().getChoicesForMatching(questionPojo.getChoices()), ColumnRecyclerViewAdapter.COLUMN_A);

                columnARecyclerView.hasFixedSize();
                columnARecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.sk_matching_divider_drawable));
                columnARecyclerView.setAdapter(adapter);

                // The copy lets sorting and swaps reorder column B without reordering the list
                // given to column A.
                columnBOptionsList = new ArrayList<>(viewModel.getValue().getChoicesForMatching(questionPojo.getChoices()));
                for (int i = 0; i < columnBOptionsList.size(); i++) {
                    MatchingOptions option = columnBOptionsList.get(i);
                    // The original order defines the answer: an option's correct position is its
                    // index before sorting.
                    option.setCol_b_correct_position(i);
                }

                // Sorts by MatchingOptions' own ordering to change the shown order; the loop below
                // records each option's starting index as its dragged position.
                Collections.sort(columnBOptionsList);

                for (int i = 0; i < columnBOptionsList.size(); i++) {
                    MatchingOptions option = columnBOptionsList.get(i);
                    option.setCol_b_dragged_position(i);
                }

                ColumnRecyclerViewAdapter adapterColumnB =
                        new ColumnRecyclerViewAdapter(getContext(), columnBOptionsList, ColumnRecyclerViewAdapter.COLUMN_B);

                columnBRecyclerView.hasFixedSize();
                columnBRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                columnBRecyclerView.setAdapter(adapterColumnB);

                // Rows are mapped to indices with getChildAdapterPosition, so v1 and v2 must be
                // direct row views of column B, as the adapter's drop listener supplies.
                adapterColumnB.setListener((v1, v2) -> {

                    int buttonPositionA = columnBRecyclerView.getChildAdapterPosition(v1);
                    int buttonPositionB = columnBRecyclerView.getChildAdapterPosition(v2);

                    MatchingOptions optionA = columnBOptionsList.get(buttonPositionA);
                    MatchingOptions optionB = columnBOptionsList.get(buttonPositionB);

                    optionA.setCol_b_dragged_position(buttonPositionB);
                    optionB.setCol_b_dragged_position(buttonPositionA);

                    columnBOptionsList.set(buttonPositionB, optionA);
                    columnBOptionsList.set(buttonPositionA, optionB);

                    // Two moves make the RecyclerView show a swap, because moving A to B shifts
                    // the rows in between by one. With A = 1 and B = 4, the first move leaves the
                    // old row 4 at index 3, and notifyItemMoved(3, 1) puts it at 1. For
                    // neighbours, the single move already swaps them.
                    adapterColumnB.notifyItemMoved(buttonPositionA, buttonPositionB);
                    if (Math.abs(buttonPositionA - buttonPositionB) > 1) {
                        if (buttonPositionA > buttonPositionB) {
                            adapterColumnB.notifyItemMoved(buttonPositionB + 1, buttonPositionA);
                        } else {
                            adapterColumnB.notifyItemMoved(buttonPositionB - 1, buttonPositionA);
                        }
                    }

                    // Any swap enables submit.
                    binding.btnSubmit.setEnabled(true);
                });
            }
        }

        // The parent fragment must implement OnFragmentInteractionListener or this cast throws;
        // with no parent, the listener is null and onDone only saves.
        onDoneListener = (OnFragmentInteractionListener) getParentFragment();

        return binding.getRoot();
    }

    /**
     * Shows the answer by sorting column B by correct position, setting each attached row's button
     * to the state calculateScore uses for a correct answer, and fading the list in from
     * transparent. The show-answer button is then relabelled and given the btn_continue id, so its
     * next tap reaches onDone.
     */
    private void rearrangeOptions() {
        Collections.sort(columnBOptionsList, new Comparator<MatchingOptions>() {
            @Override
            public int compare(MatchingOptions o1, MatchingOptions o2) {
                return o1.getCol_b_correct_position() - o2.getCol_b_correct_position();
            }
        });
        for (int i = 0; i < columnBRecyclerView.getChildCount(); i++) {
            MatchingButton optionButton = columnBRecyclerView.getChildAt(i).findViewById(R.id.btn_option);
            optionButton.changeState(4);
        }
        columnBRecyclerView.setAlpha(0);
        columnBRecyclerView.getAdapter().notifyDataSetChanged();
        columnBRecyclerView.animate().alpha(1);
        binding.btnSubmit.setVisibility(View.GONE);
        binding.btnShowAns.setText(R.string.sk_tap_to_continue);
        binding.btnShowAns.setId(R.id.btn_continue);
        binding.btnShowAns.setVisibility(View.VISIBLE);
    }

    /**
     * Scores each option in the current column B order. Example: with three options and two in
     * place, score becomes 2; if marks are shown, the submit button then becomes show-answer, and
     * otherwise it becomes continue.
     */
    private void calculateScore(boolean hasToShowStatus) {
        for (int i = 0; i < columnBOptionsList.size(); i++) {
            MatchingOptions option = columnBOptionsList.get(i);
            // Row i of the list is looked up by its adapter position; a row off the screen has no
            // view, so it is scored without being marked.
            RecyclerView.ViewHolder row = columnBRecyclerView.findViewHolderForAdapterPosition(i);
            MatchingButton optionButton = row == null ? null : row.itemView.findViewById(R.id.btn_option);
            if (option.getCol_b_dragged_position() == option.getCol_b_correct_position()) {
                score++;
                status.add("correct");
                if (hasToShowStatus && optionButton != null)
                    optionButton.changeState(4);
            } else {
                if (hasToShowStatus) {
                    status.add("incorrect");
                    if (optionButton != null)
                        optionButton.changeState(3);
                } else {
                    status.add("incorrect");
                }
            }
            // Records the 1-based correct position of the option now in this row, whether or not
            // it was placed right.
            selectedAns.add(option.getCol_b_correct_position() + 1);
        }
        // After this, the button's id is no longer btn_submit, so onClick sends its next tap to
        // the show-answer or continue branch instead of scoring again.
        if (score < columnBOptionsList.size() && hasToShowStatus) {
            binding.btnSubmit.setText(R.string.sk_show_answer);
            binding.btnSubmit.setId(R.id.btn_show_ans);
        } else {
            binding.btnSubmit.setText(R.string.sk_continue_);
            binding.btnSubmit.setId(R.id.btn_continue);
        }
    }

    /**
     * Reads the question again from the arguments, so it relies on them having been set by
     * newInstance; the end callback is delayed 500 ms on the handler.
     */
    private void onDone() {
        QuizQuestionsPojo questionPojo = (QuizQuestionsPojo) getArguments().getSerializable(ARG_QUESTION);
        viewModel.getValue().saveAnswers(questionPojo.getQuestionId(), selectedAns, status, score,
                questionPojo.getContribution(), questionPojo.getSkillId(), columnBOptionsList.size());
        Runnable runnable = () -> {
            if (onDoneListener != null) {
                onDoneListener.onCurrentQuestionEnd();
            }
        };
        handler.postDelayed(runnable, 500);
    }

    @Override
    public void onDetach() {
        handler.removeCallbacks(null);
        super.onDetach();
        // Cleared after super, so a delayed callback that still runs finds no listener and does
        // nothing.
        onDoneListener = null;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id the view has now. calculateScore and rearrangeOptions rewrite
        // button ids, which moves each button on to its next step, and every branch disables
        // further dragging in column B first.
        int id = v.getId();
        if (id == R.id.btn_submit) {
            ((ColumnRecyclerViewAdapter) columnBRecyclerView.getAdapter()).disableTouch();
            calculateScore(viewModel.getValue().getAppConfig().answerStatusEnabled);
        } else if (id == R.id.btn_show_ans) {
            ((ColumnRecyclerViewAdapter) columnBRecyclerView.getAdapter()).disableTouch();
            rearrangeOptions();
        } else if (id == R.id.btn_continue) {
            ((ColumnRecyclerViewAdapter) columnBRecyclerView.getAdapter()).disableTouch();
            onDone();
        }
    }
}
