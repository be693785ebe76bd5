/*
 * Hosts one quiz unit page: it shows the running total skill score, a skip button and a help
 * button, and swaps in the game host fragment picked by the unit's numeric quiz type. The unit
 * arrives as a serialized argument from newInstance, and onCreateView reads it, asks the shared
 * view model to recompute the total, and observes that total to update the score label. The game
 * is not started when the view is made but in revealShow, which refreshes the score and starts a
 * game only while none has been started. Skip posts a page-swipe event on the default EventBus,
 * and help forwards to the started game host's dialog.
 */
package com.dalterix.dravirex.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.events.EventSwipeToNextPage;
import com.dalterix.dravirex.quiz.baloons.BalloonBucketingHostFragment;
import com.dalterix.dravirex.quiz.bow_and_arrow.BowAndArrowHostFragment;
import com.dalterix.dravirex.quiz.bucketing.BucketingQuizHostFragment;
import com.dalterix.dravirex.quiz.cheese.CheeseBucketingQuizHostFragment;
import com.dalterix.dravirex.quiz.island.IslandBucketingQuizHostFragment;
import com.dalterix.dravirex.quiz.matching.MatchingHostFragment;
import com.dalterix.dravirex.quiz.mcq.basic.MCQPassageQuizHostFragment;
import com.dalterix.dravirex.quiz.mcq.basic.MCQQuizHostFragment;
import com.dalterix.dravirex.quiz.mcq.bubbles.BubblesMCQQuizHostFragment;
import com.dalterix.dravirex.quiz.mcq.casino.CasinoMCQQuizHostFragment;
import com.dalterix.dravirex.quiz.mcq.slideup.QuizUpHostFragment;
import com.dalterix.dravirex.quiz.mcq.swipe_option.SwipeMCQQuizHostFragment;
import com.dalterix.dravirex.quiz.mcq.task.TaskHostFragment;
import com.dalterix.dravirex.quiz.mcq.wheel.WheelMCQQuizHostFragment;
import com.dalterix.dravirex.quiz.pick5.Pick5HostFragment;
import com.dalterix.dravirex.quiz.swipequiz.SwipeQuizHostFragment;
import com.dalterix.dravirex.quiz.video_quiz.VideoQuizHostFragment;
import com.dalterix.dravirex.util.Utility;
import com.google.gson.JsonSyntaxException;
import com.dravirex.viewmodel.BaseQuizHostFragmentViewModel;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class FragmentQuizLanding extends Fragment implements View.OnClickListener {

    /**
     * Last total seen by the score observer; it is the start value of the next animation.
     */
    int prevScore = 0;
    /**
     * While true, the next observed total is set directly instead of animated; it is reset on each
     * new view and after each quiz start.
     */
    boolean isFirstTime = true;
    public TextView tvScore;
    public View helpBtn;
    /**
     * Becomes true only once a game host has been created and committed, so later revealShow calls
     * do not replace a running game.
     */
    private boolean quizStarted;
    /**
     * The game host chosen in startQuiz; it stays null until a quiz type has matched, and the help
     * button calls into it.
     */
    private BaseQuizHostFragment fragment;
    private QuizUnitPojo quizUnit;

    /**
     * Resolved on first getValue(), and every use below goes through this same Lazy.
     */
    private Lazy<BaseQuizHostFragmentViewModel> viewModel = KoinViewModelHelper.injectViewModel(BaseQuizHostFragmentViewModel.class, this);
    private ImageView brandingImageView;
    private View brandingView;

    /**
     * The unit is stored as a Serializable under "quiz_unit", the key onCreateView reads back, so
     * it survives fragment recreation with the arguments.
     */
    public static Fragment newInstance(QuizUnitPojo quiz) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("quiz_unit", quiz);
        FragmentQuizLanding fragment = new FragmentQuizLanding();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sk_fragment_quiz_landing, container, false);

        brandingView = v.findViewById(R.id.branding);
        brandingImageView = v.findViewById(R.id.layout_branding_image);

        tvScore = v.findViewById(R.id.tv_score);
        // The label stays blank until the observer delivers the first total.
        tvScore.setText("");
        isFirstTime = true;
        helpBtn = v.findViewById(R.id.btn_help);
        v.findViewById(R.id.btn_skip).setOnClickListener(this);
        helpBtn.setOnClickListener(this);

        // getArguments() is non-null here when the fragment was built through newInstance.
        quizUnit = (QuizUnitPojo) getArguments().getSerializable("quiz_unit");

        viewModel.getValue().calculateTotalQuizScore();

        // The first value on each new view is shown directly; later changes animate from the
        // previous total, and an unchanged total is left alone. The view's own lifecycle ends the
        // observer with the view, so a recreated view has one observer.
        viewModel.getValue().getTotalQuizSkillScoreData().observe(getViewLifecycleOwner(), totalScore -> {
            Timber.i("Total quiz skill score, view : %d, %d", prevScore, totalScore);
            if (isFirstTime) {
                tvScore.setText(String.valueOf(totalScore));
                isFirstTime = false;
            } else if (prevScore != totalScore) {
                Utility.animateScore(tvScore, prevScore, totalScore);
            }
            prevScore = totalScore;
        });

        QuizUnitPojo quizUnit = (QuizUnitPojo) getArguments().getSerializable("quiz_unit");

        this.quizUnit = quizUnit;

        // The row holding the skip button is shown only for a completed unit whose total is above
        // zero; otherwise the layout's own visibility holds.
        if (quizUnit != null && quizUnit.isCompleted() && quizUnit.getTotal() > 0) {
            ViewGroup layout = (ViewGroup) v.findViewById(R.id.btn_skip).getParent();
            layout.setVisibility(View.VISIBLE);
        }

        // task quizzes do not show a score
        if (quizUnit != null && quizUnit.getQuiz_type() == 18) {
            // INVISIBLE rather than GONE keeps the score area's space, so the views around it do
            // not shift.
            v.findViewById(R.id.score_layout).setVisibility(View.INVISIBLE);
        }

        // A unit can also turn scoring off, and either check hides the same layout.
        if (quizUnit != null && !quizUnit.isShowScore()) {
            v.findViewById(R.id.score_layout).setVisibility(View.INVISIBLE);
        }

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The branding bar follows the view model's flag; when enabled, the logo is loaded with
        // Glide using the activity.
        if (viewModel.getValue().isBrandingBarEnabled()) {
            Glide.with(getActivity()).load(R.drawable.sk_branding_logo).into(brandingImageView);
            brandingView.setVisibility(View.VISIBLE);
        } else {
            brandingView.setVisibility(View.GONE);
        }
    }

    /**
     * Each call refreshes the total; a game is started only until one has been started, so a call
     * after a failed start tries again.
     */
    public void revealShow() {
        viewModel.getValue().calculateTotalQuizScore();
        if (!quizStarted)
            startQuiz();
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, and the view id decides the action.
        int id = v.getId();
        if (id == R.id.btn_skip) {
            EventBus.getDefault().post(new EventSwipeToNextPage());
        } else if (id == R.id.btn_help) {
            // showing the help dialog
            fragment.showHelpDialog(v);
        }
    }

    /**
     * Quiz types 1, 2 and 4 to 18 each map to one host; any other code, such as 3, leaves fragment
     * null and shows the error toast below.
     */
    private void startQuiz() {
        try {
            switch (quizUnit.getQuiz_type()) {
                case 1:
                    fragment = MCQQuizHostFragment.newInstance(quizUnit);
                    break;
                case 2:
                    fragment = QuizUpHostFragment.newInstance(quizUnit);
                    break;
                case 4:
                    fragment = SwipeQuizHostFragment.newInstance(quizUnit);
                    break;
                case 5:
                    fragment = VideoQuizHostFragment.newInstance(quizUnit);
                    break;
                case 6:
                    fragment = MatchingHostFragment.newInstance(quizUnit);
                    break;
                case 7:
                    fragment = Pick5HostFragment.newInstance(quizUnit);
                    break;
                case 8:
                    fragment = BucketingQuizHostFragment.newInstance(quizUnit);
                    break;
                case 9:
                    fragment = SwipeMCQQuizHostFragment.newInstance(quizUnit);
                    break;
                case 10:
                    fragment = BubblesMCQQuizHostFragment.newInstance(quizUnit);
                    break;
                case 11:
                    fragment = WheelMCQQuizHostFragment.newInstance(quizUnit);
                    break;
                case 12:
                    fragment = BowAndArrowHostFragment.newInstance(quizUnit);
                    break;
                case 13:
                    fragment = BalloonBucketingHostFragment.newInstance(quizUnit);
                    break;
                case 14:
                    fragment = IslandBucketingQuizHostFragment.newInstance(quizUnit);
                    break;
                case 15:
                    fragment = CheeseBucketingQuizHostFragment.newInstance(quizUnit);
                    break;
                case 16:
                    fragment = CasinoMCQQuizHostFragment.newInstance(quizUnit);
                    break;
                case 17:
                    fragment = MCQPassageQuizHostFragment.newInstance(quizUnit);
                    break;
                case 18:
                    fragment = TaskHostFragment.newInstance(quizUnit);
                    break;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (fragment == null) {
            Utility.showToast(getContext(), R.string.sk_error, Toast.LENGTH_SHORT);
        } else {
            // commitAllowingStateLoss lets the swap run even after state has been saved, at the
            // price that the change may be lost if the activity is restored.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
            quizStarted = true;
            // Resetting isFirstTime makes the next observed total show directly rather than
            // animate.
            isFirstTime = true;
            Timber.d("Started quiz: %s", fragment.getClass().getSimpleName());
        }
    }

    /**
     * The help button's starting visibility comes from the layout; this only makes it visible.
     */
    public void showHelpButton() {
        helpBtn.setVisibility(View.VISIBLE);
    }

}
