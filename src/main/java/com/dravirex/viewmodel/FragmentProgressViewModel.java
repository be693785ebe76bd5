/*
 * Builds one progress entry per course, in course sequence order, on an io thread and sets the
 * list on progressData on the main thread once start is called. Topic counts come from the content
 * database's topic mapping, checked against the completed-topic ids. The quiz totals add the
 * question count of every quiz unit under the course's sub-topics. The obtained score adds the
 * stored score of each such unit from the user database.
 */
package com.dravirex.viewmodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.common.Constants;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.OverallCompletion;
import com.dravirex.viewmodel.pojo.CourseProgressPOJO;

import java.util.ArrayList;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The progress page: for each course the topics completed, and the quiz questions answered right
 * out of all the course's quiz questions.
 */
public class FragmentProgressViewModel extends ViewModel {

    private ContentDbHandler contentDbHandler;
    private UserSpecificDbHandler userSpecificDbHandler;
    private MutableLiveData<ArrayList<CourseProgressPOJO>> progressData = new MutableLiveData<>();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public FragmentProgressViewModel(ContentDbHandler contentDbHandler, UserSpecificDbHandler userSpecificDbHandler) {
        this.contentDbHandler = contentDbHandler;
        this.userSpecificDbHandler = userSpecificDbHandler;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        compositeDisposable.dispose();
    }

    public void start() {
        compositeDisposable.add(Observable.fromCallable(this::readProgress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressData::setValue));
    }

    private ArrayList<CourseProgressPOJO> readProgress() {
        SQLiteDatabase db = contentDbHandler.getReadableDatabase();
        SQLiteDatabase userDb = userSpecificDbHandler.getReadableDatabase();
        // Fetched once and reused for every course, so each topic check is a set lookup rather
        // than a query.
        Set<Integer> completedTopics = OverallCompletion.getCompletedItemIds(userSpecificDbHandler, Constants.TYPE_TOPIC);
        ArrayList<CourseProgressPOJO> progress = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT id, name, locked FROM meta_course ORDER BY sequence", null)) {
            while (c.moveToNext()) {
                // The course id is kept as a one-element string array because rawQuery binds its
                // arguments as strings.
                String[] course = {c.getString(0)};
                int topics = 0, topicsDone = 0;
                try (Cursor t = db.rawQuery("SELECT topic_id FROM mapping_topic_to_course WHERE course_id = ?", course)) {
                    while (t.moveToNext()) {
                        // A topic counts once for each mapping row under the course, and counts as
                        // done when its id is in the completed set.
                        topics++;
                        if (completedTopics.contains(t.getInt(0))) topicsDone++;
                    }
                }
                int totalScore = 0, obtainedScore = 0;
                // Units are reached course to topic to sub-topic to unit, keeping only the quiz
                // unit type. The subquery counts each quiz's questions, and that count is the
                // quiz's share of totalScore.
                try (Cursor q = db.rawQuery("SELECT us.unit_id, (SELECT COUNT(*) FROM meta_quiz_questions qq WHERE qq.quiz_id = us.unit_id)"
                        + " FROM mapping_topic_to_course tc JOIN mapping_sub_topic_to_topic st ON st.topic_id = tc.topic_id"
                        + " JOIN mapping_unit_to_sub_topic us ON us.sub_topic_id = st.sub_topic_id"
                        + " WHERE tc.course_id = ? AND us.unit_type = ?", new String[]{course[0], String.valueOf(Constants.UNIT_TYPE_QUIZ)})) {
                    while (q.moveToNext()) {
                        totalScore += q.getInt(1);
                        try (Cursor s = userDb.rawQuery("SELECT score FROM unit_completion WHERE unit_id = ? AND unit_type = ?",
                                new String[]{q.getString(0), String.valueOf(Constants.UNIT_TYPE_QUIZ)})) {
                            // A quiz with no completion row adds nothing. For example, quizzes of
                            // 5 and 3 questions with one stored score of 4 give totalScore 8 and
                            // obtainedScore 4.
                            if (s.moveToFirst()) obtainedScore += s.getInt(0);
                        }
                    }
                }
                // Only a locked value of 1 marks the course locked.
                progress.add(new CourseProgressPOJO(c.getString(1), topics, topicsDone, totalScore, obtainedScore, c.getInt(2) == 1));
            }
        }
        return progress;
    }

    public MutableLiveData<ArrayList<CourseProgressPOJO>> getProgressData() {
        return progressData;
    }
}
