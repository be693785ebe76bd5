/*
 * Loads a course and its ordered topics and sub-topics off the main thread and posts them to
 * LiveData for the screen. start sets the course field inside the same background job that builds
 * the list, so once the list is observed, getCoursePOJO and the intro check see the course. The
 * structure comes from the content database and the completion flags from the user database. The
 * unit screen also calls readCourse.
 */
package com.dravirex.viewmodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.common.Constants;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.MetaCourse;
import com.dravirex.data.model.MetaSkill;
import com.dravirex.data.model.OverallCompletion;
import com.dravirex.viewmodel.pojo.CoursePOJO;
import com.dravirex.viewmodel.pojo.SubTopic;
import com.dravirex.viewmodel.pojo.SubTopicPojo;
import com.dravirex.viewmodel.pojo.TopicPojo;
import com.dravirex.viewmodel.pojo.TopicWithSubTopicPojo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads one course with its topics and their sub-topics, each marked with the user's completion.
 */
public class TopicsActivityViewModel extends ViewModel {

    private ContentDbHandler contentDbHandler;
    private UserSpecificDbHandler userSpecificDbHandler;
    private AppConfig appConfig;
    private CoursePOJO coursePOJO;
    private MutableLiveData<ArrayList<TopicWithSubTopicPojo>> topicsWithSubTopics = new MutableLiveData<>();
    private MutableLiveData<Boolean> brandingEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> voiceoverEnabled;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public TopicsActivityViewModel(ContentDbHandler contentDbHandler, UserSpecificDbHandler userSpecificDbHandler, AppConfig appConfig) {
        this.contentDbHandler = contentDbHandler;
        this.userSpecificDbHandler = userSpecificDbHandler;
        this.appConfig = appConfig;
        // The screen reads this value when it is destroyed, so it holds one from the start.
        voiceoverEnabled = new MutableLiveData<>(appConfig.remoteAppConfig.voiceoverEnabled);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        compositeDisposable.dispose();
    }

    /**
     * The list is posted even for an unknown course; the course is then null.
     */
    public void start(int courseId) {
        // Set on the calling thread right away, before the background load starts.
        brandingEnabled.setValue(appConfig.remoteAppConfig.brandingEnabled);
        compositeDisposable.add(Observable.fromCallable(() -> {
            // Assigned before the list is returned, so the field is set before topicsWithSubTopics
            // changes.
            coursePOJO = readCourse(userSpecificDbHandler, contentDbHandler, courseId);
            return readTopics(courseId);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicsWithSubTopics::setValue));
    }

    private ArrayList<TopicWithSubTopicPojo> readTopics(int courseId) {
        SQLiteDatabase db = contentDbHandler.getReadableDatabase();
        // Read once for the whole course, and each sub-topic is then checked against this set.
        Set<Integer> completed = OverallCompletion.getCompletedItemIds(userSpecificDbHandler, Constants.TYPE_SUB_TOPIC);
        ArrayList<TopicWithSubTopicPojo> topics = new ArrayList<>();
        // Topics follow the sequence of the course mapping, and a stored show_name of 1 means the
        // name is shown.
        try (Cursor c = db.rawQuery("SELECT t.id, t.name, t.show_name FROM mapping_topic_to_course m"
                + " JOIN meta_topic t ON t.id = m.topic_id WHERE m.course_id = ? ORDER BY m.sequence",
                new String[]{String.valueOf(courseId)})) {
            while (c.moveToNext()) {
                TopicPojo topic = new TopicPojo(c.getInt(0), c.getString(1), c.getInt(2) == 1);
                List<SubTopicPojo> subTopics = new ArrayList<>();
                // Runs one query per topic, so a topic with no mapped sub-topics still appears
                // with an empty list.
                try (Cursor s = db.rawQuery("SELECT s.id, s.name, s.image_name, m.locked, m.replay FROM mapping_sub_topic_to_topic m"
                        + " JOIN meta_sub_topic s ON s.id = m.sub_topic_id WHERE m.topic_id = ? ORDER BY m.sequence",
                        new String[]{String.valueOf(topic.getId())})) {
                    while (s.moveToNext()) {
                        int id = s.getInt(0);
                        // Locked and replay are 0/1 flags on the mapping row, so the same
                        // sub-topic can carry different flags under different topics.
                        SubTopic subTopic = new SubTopic(id, s.getString(1), s.getString(2), completed.contains(id),
                                s.getInt(3) == 1, s.getInt(4) == 1);
                        // The duration is computed separately for each sub-topic row.
                        subTopics.add(new SubTopicPojo(subTopic, MetaSkill.calculateDuration(userSpecificDbHandler, contentDbHandler, id)));
                    }
                }
                topics.add(new TopicWithSubTopicPojo(topic, subTopics));
            }
        }
        return topics;
    }

    /**
     * Reads a course with its type's title, its progress, its sub-topic count and its quiz count;
     * null when the content has no such course.
     */
    static CoursePOJO readCourse(UserSpecificDbHandler userDb, ContentDbHandler contentDb, int courseId) {
        MetaCourse course = MetaCourse.getCourseForId(userDb, contentDb, courseId);
        if (course == null) return null;
        String id = String.valueOf(courseId);
        SQLiteDatabase db = contentDb.getReadableDatabase();
        int quizzes;
        // Counts quiz-type unit mappings across every sub-topic of every topic of the course.
        // COUNT(*) counts join rows, so a quiz mapped under two sub-topics counts twice.
        try (Cursor q = db.rawQuery("SELECT COUNT(*) FROM mapping_topic_to_course tc"
                + " JOIN mapping_sub_topic_to_topic st ON st.topic_id = tc.topic_id"
                + " JOIN mapping_unit_to_sub_topic us ON us.sub_topic_id = st.sub_topic_id"
                + " WHERE tc.course_id = ? AND us.unit_type = ?", new String[]{id, String.valueOf(Constants.UNIT_TYPE_QUIZ)})) {
            // COUNT always returns one row, so the 0 fallback only covers an empty cursor.
            quizzes = q.moveToFirst() ? q.getInt(0) : 0;
        }
        try (Cursor c = db.rawQuery("SELECT c.*, t.title AS course_type_text FROM meta_course c"
                + " LEFT JOIN meta_course_type t ON t.id_course_type = c.course_type WHERE c.id = ?", new String[]{id})) {
            // Also null when MetaCourse found the course but meta_course has no row for it.
            if (!c.moveToFirst()) return null;
            // Progress is passed both as a whole and as its total sub-topic count.
            return new CoursePOJO(c, course.getCourseProgress(), course.getCourseProgress().getTotalSubTopics(), quizzes);
        }
    }

    /**
     * The intro is shown for a course that has one and that the user has not started yet.
     */
    public static boolean shouldShowCourseIntroDialog(CoursePOJO coursePOJO, AppConfig appConfig) {
        // Example: a course with intro text and progress 0 of 8 shows the intro. At 1 of 8, with
        // no progress object, or with the feature off, it does not.
        return coursePOJO != null && appConfig.courseIntroEnabled && !TextUtils.isEmpty(coursePOJO.getIntroText())
                && coursePOJO.getCourseProgress() != null && coursePOJO.getCourseProgress().getCompletedSubTopics() == 0;
    }

    public boolean isShowCourseIntroDialog() {
        // Uses the course loaded by start, so until that load finishes the field is null and this
        // returns false.
        return shouldShowCourseIntroDialog(coursePOJO, appConfig);
    }

    public boolean isScreenShotBlocked() {
        // Inverts the remote screenshot flag.
        return !appConfig.remoteAppConfig.screenshotEnabled;
    }

    public String getBrandBandLogo() {
        return appConfig.remoteAppConfig.brandLogo;
    }

    public CoursePOJO getCoursePOJO() {
        return coursePOJO;
    }

    public MutableLiveData<ArrayList<TopicWithSubTopicPojo>> getTopicsWithSubTopics() {
        return topicsWithSubTopics;
    }

    public MutableLiveData<Boolean> getBrandingEnabled() {
        return brandingEnabled;
    }

    public MutableLiveData<Boolean> getVoiceoverEnabled() {
        return voiceoverEnabled;
    }
}
