/*
 * onCreateView requests the leaderboard from SyncDataUtility and keeps the subscription in
 * disposables. showLeaderboard fills the list, takes the current user's score and calls
 * animateScores, which redraws the progress bar from skillScore. onDestroyView clears the
 * subscriptions and nulls the binding. animateScores returns early when there is no view, so
 * calling it then does nothing.
 */
package com.dalterix.dravirex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.adapter.SkillListViewAdapter;
import com.dalterix.dravirex.databinding.SkFragmentSkillBinding;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.common.pojo.LeaderboardPojo;
import com.dravirex.data.network.SyncDataUtility;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.Lazy;

import org.koin.java.standalone.KoinJavaComponent;

/**
 * The skills page: the user's skill score on a circular bar and the skill leaderboard from the
 * server. animateScores replays the score animation when the page is shown again.
 */
public class FragmentSkill extends Fragment {

    private SkFragmentSkillBinding binding;
    private final Lazy<SyncDataUtility> syncDataUtility = KoinJavaComponent.inject(SyncDataUtility.class);
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept across views so animateScores can replay the last score; it stays 0 until a leaderboard
     * containing the user's row arrives.
     */
    private int skillScore;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_skill, container, false);
        // Kept in disposables so onDestroyView can cancel it. On error only the stack trace is
        // printed, and the page keeps its current contents.
        disposables.add(syncDataUtility.getValue().getLeaderboardData().subscribe(this::showLeaderboard, Throwable::printStackTrace));
        return binding.getRoot();
    }

    private void showLeaderboard(LeaderboardPojo leaderboard) {
        // A code other than 200, or a missing user list, shows the generic error toast and leaves
        // the list and score unchanged.
        if (leaderboard.code != 200 || leaderboard.users == null) {
            Utility.showToast(getContext(), R.string.sk_error, Toast.LENGTH_SHORT);
            return;
        }
        binding.lvLeaderboard.setAdapter(new SkillListViewAdapter(leaderboard.users));
        for (LeaderboardPojo.Users user : leaderboard.users) {
            // sameUser == 1 marks the user's own row. If several rows match, the last one wins; if
            // none match, the previous score stays.
            if (user.sameUser == 1) {
                skillScore = user.score;
            }
        }
        animateScores();
    }

    public void animateScores() {
        // binding is null before the view exists and after onDestroyView, so there is nothing to
        // draw.
        if (binding == null) {
            return;
        }
        Utility.setupSkillScoreProgressBar(binding.skillScoreProgress, skillScore);
        Utility.animateScore(binding.skillScoreProgress, skillScore);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the current subscriptions but leaves the container usable, so a request
        // from a new view can still be added.
        disposables.clear();
        binding = null;
    }
}
