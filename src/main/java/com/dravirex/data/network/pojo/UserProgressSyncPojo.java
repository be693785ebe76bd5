/*
 * Groups the server's sync answer by kind. It holds lists to write locally for overall completion,
 * unit completion and milestones, lists of sent completions the server refused, feedback entries,
 * skill contributions, and quiz question scores. Each list is null when the JSON omits its key.
 * Nothing is merged here; callers read each list through its getter.
 */
package com.dravirex.data.network.pojo;

import com.dravirex.data.model.FeedbackEntity;
import com.dravirex.data.model.OverallCompletion;
import com.dravirex.data.model.UnitCompletion;
import com.dravirex.data.model.UserHasQuizHasQuestion;
import com.dravirex.data.model.UserMileStones;
import com.dravirex.data.model.UserSkills;

import java.util.List;

/**
 * Answer of setCompletionDetails/: what the server holds that the device should write, the sent
 * items it refused, and the user's skill levels.
 */
public class UserProgressSyncPojo {
    private List<OverallCompletion> overall_write;
    private List<OverallCompletion> overall_errors;
    private List<UnitCompletion> unit_write;
    private List<UnitCompletion> unit_errors;
    private List<FeedbackEntity> feedbacks;
    /**
     * Parsed into UserSkills rows, so each entry carries a skill id, a value and a percentile, the
     * same three columns setUserSkill stores.
     */
    private List<UserSkills> contributions;
    private List<UserMileStones> milestone_write;
    private List<UserHasQuizHasQuestion> quiz_questions;

    public List<OverallCompletion> getOverall_write() {
        return overall_write;
    }

    public List<OverallCompletion> getOverall_errors() {
        return overall_errors;
    }

    public List<UnitCompletion> getUnit_write() {
        return unit_write;
    }

    public List<UnitCompletion> getUnit_errors() {
        return unit_errors;
    }

    public List<FeedbackEntity> getFeedBacks() {
        return feedbacks;
    }

    public List<UserSkills> getContributions() {
        return contributions;
    }

    public List<UserMileStones> getMilestone_write() {
        return milestone_write;
    }

    public List<UserHasQuizHasQuestion> getQuizQuestions() {
        return quiz_questions;
    }
}
