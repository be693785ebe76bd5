/*
 * Feeds the home tab from the content and user databases read on io threads, the shared
 * preferences, and a server call for live streams. start sets the branding flag and welcome text
 * at once. It then loads every course through TopicsActivityViewModel.readCourse, plus the
 * spotlights whose time window covers now, and on the main thread picks the course to suggest.
 * showBotd and findNextSubTopic both rely on nextSubTopic, and each fills its plain fields before
 * setting its LiveData value. All pending work is held in one disposable set cleared with the view
 * model.
 */
package com.dravirex.viewmodel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.common.Constants;
import com.dravirex.common.pojo.LiveStreamPojo;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.OverallCompletion;
import com.dravirex.data.network.interfaces.SyncDataInterface;
import com.dravirex.viewmodel.pojo.CoursePOJO;
import com.dravirex.viewmodel.pojo.SpotlightPojo;
import com.dravirex.viewmodel.pojo.SubTopic;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

/**
 * The home tab: the courses, the course to go on with, the spotlight sub-topics, the bite of the
 * day and the live streams running now.
 */
public class HomeFragmentViewModel extends ViewModel {

    private ContentDbHandler contentDbHandler;
    private UserSpecificDbHandler userSpecificDbHandler;
    private DraviRexSharedPreferencesNew sharedPref;
    private AppConfig appConfig;
    private Retrofit retrofit;
    private MutableLiveData<Boolean> brandingBarEnabled = new MutableLiveData<>();
    private MutableLiveData<List<CoursePOJO>> courseList = new MutableLiveData<>();
    private MutableLiveData<CoursePOJO> suggestedCourse = new MutableLiveData<>();
    private MutableLiveData<String> suggestBtnText = new MutableLiveData<>();
    private MutableLiveData<String> welcomeText = new MutableLiveData<>();
    private MutableLiveData<String> suggestedCourseMsg = new MutableLiveData<>();
    private MutableLiveData<List<SpotlightPojo>> spotlightSubTopics = new MutableLiveData<>();
    private MutableLiveData<Boolean> shouldShowBotd = new MutableLiveData<>();
    private MutableLiveData<List<LiveStreamPojo.LiveStream>> liveStreamUrls = new MutableLiveData<>();
    private MutableLiveData<Integer> nextSubTopicId = new MutableLiveData<>();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Topic of the sub-topic last found by findNextSubTopic; 0 when none was found.
     */
    private int topicId;
    /**
     * Notification text of the bite-of-the-day sub-topic, set by showBotd.
     */
    private String message;
    /**
     * Set together by showBotd only when it decides to show a popup; otherwise they keep their
     * earlier values.
     */
    private int botdSubTopicId, botdTopicId, botdCourseId;
    private String botdSubtopicName;

    public HomeFragmentViewModel(ContentDbHandler contentDbHandler, UserSpecificDbHandler userSpecificDbHandler,
                                 DraviRexSharedPreferencesNew sharedPref, AppConfig appConfig, Retrofit retrofit) {
        this.contentDbHandler = contentDbHandler;
        this.userSpecificDbHandler = userSpecificDbHandler;
        this.sharedPref = sharedPref;
        this.appConfig = appConfig;
        this.retrofit = retrofit;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        compositeDisposable.dispose();
    }

    public void start(Context context) {
        brandingBarEnabled.setValue(appConfig.remoteAppConfig.brandingEnabled);
        // Only the first space-separated word of the stored name is greeted, so a name of two
        // words gives the first; a null name gives an empty one.
        String name = sharedPref.getUserName() == null ? "" : sharedPref.getUserName().split(" ")[0];
        welcomeText.setValue(context.getString(R.string.sk_home_welcome, name));
        compositeDisposable.add(Observable.fromCallable(() -> {
            List<CoursePOJO> courses = new ArrayList<>();
            try (Cursor c = contentDbHandler.getReadableDatabase().rawQuery("SELECT id FROM meta_course ORDER BY sequence", null)) {
                while (c.moveToNext()) {
                    // The id, name, lock and completion of each resulting CoursePOJO are what
                    // suggest later uses.
                    courses.add(TopicsActivityViewModel.readCourse(userSpecificDbHandler, contentDbHandler, c.getInt(0)));
                }
            }
            // postValue, not setValue, because this runs on the io thread; the spotlights are
            // delivered apart from the course list.
            spotlightSubTopics.postValue(readSpotlights());
            return courses;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(courses -> {
                    courseList.setValue(courses);
                    CoursePOJO suggested = suggest(courses);
                    // Any stored latest course above 0 means one was started, which turns the
                    // button text from start to continue.
                    boolean started = sharedPref.getLatestCourse() > 0;
                    suggestBtnText.setValue(context.getString(started ? R.string.sk_home_continue : R.string.sk_home_start));
                    // With no course to suggest, the message keeps its earlier value, but
                    // suggestedCourse is still set to null.
                    if (suggested != null) {
                        suggestedCourseMsg.setValue(context.getString(R.string.sk_home_suggested_course, suggested.getName()));
                    }
                    suggestedCourse.setValue(suggested);
                }));
    }

    /**
     * The course the user is in, else the recommended one, else the first open course not yet
     * complete; null when every course is done or locked.
     */
    private CoursePOJO suggest(List<CoursePOJO> courses) {
        // The latest course is tried before the recommended one, and an id of 0 or below is
        // skipped. For example, latest 0 and recommended 3 with course 3 locked falls through to
        // the first open, incomplete course in list order.
        for (int id : new int[]{sharedPref.getLatestCourse(), sharedPref.getRecommendedCourse()}) {
            for (CoursePOJO course : courses) {
                if (id > 0 && course.getId() == id && !course.isLocked() && !course.isComplete()) return course;
            }
        }
        for (CoursePOJO course : courses) {
            if (!course.isLocked() && !course.isComplete()) return course;
        }
        return null;
    }

    private List<SpotlightPojo> readSpotlights() {
        // The same instant string is bound for both window bounds. In this fixed-width form, text
        // order matches time order for values written the same way, and it uses the device's
        // default time zone.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        Set<Integer> completed = OverallCompletion.getCompletedItemIds(userSpecificDbHandler, Constants.TYPE_SUB_TOPIC);
        List<SpotlightPojo> spotlights = new ArrayList<>();
        // The left join keeps a spotlight whose sub-topic has no mapping under the given topic,
        // with its locked and replay columns then null. Rows come in spotlight sequence.
        try (Cursor c = contentDbHandler.getReadableDatabase().rawQuery("SELECT sp.sub_topic_id, sp.topic_id, sp.course_id, s.name,"
                + " s.image_name, m.locked, m.replay FROM meta_spotlights sp JOIN meta_sub_topic s ON s.id = sp.sub_topic_id"
                + " LEFT JOIN mapping_sub_topic_to_topic m ON m.sub_topic_id = sp.sub_topic_id AND m.topic_id = sp.topic_id"
                + " WHERE sp.start_time <= ? AND sp.end_time >= ? ORDER BY sp.sequence", new String[]{now, now})) {
            while (c.moveToNext()) {
                // Completion is looked up by sub-topic id in the set fetched once above.
                SubTopic subTopic = new SubTopic(c.getInt(0), c.getString(3), c.getString(4), completed.contains(c.getInt(0)),
                        c.getInt(5) == 1, c.getInt(6) == 1);
                spotlights.add(new SpotlightPojo(subTopic, c.getInt(1), c.getInt(2)));
            }
        }
        return spotlights;
    }

    /**
     * The bite of the day is offered once a day, never on the first open: the next sub-topic of the
     * course to go on with, with its notification text.
     */
    public void showBotd(boolean firstOpen) {
        // Stored only when a popup is decided on, so a day with no eligible sub-topic leaves it
        // untouched and the check runs again on the next call.
        long last = sharedPref.getLastBotdPopupTimestamp();
        // A stored 0 means no popup has been shown yet. For example, a timestamp from earlier
        // today returns false, while one from yesterday goes on to the query.
        if (firstOpen || (last > 0 && DateUtils.isToday(last))) {
            shouldShowBotd.setValue(false);
            return;
        }
        compositeDisposable.add(Observable.fromCallable(() -> {
            // Falls back to the recommended course when no latest course above 0 is stored.
            int courseId = sharedPref.getLatestCourse() > 0 ? sharedPref.getLatestCourse() : sharedPref.getRecommendedCourse();
            int[] next = nextSubTopic(courseId);
            // nextSubTopic gives -1 when nothing is left, and no sub-topic id at or below 0 is
            // shown.
            if (next[0] <= 0) return false;
            try (Cursor c = contentDbHandler.getReadableDatabase().rawQuery("SELECT name, notification_text FROM meta_sub_topic WHERE id = ?",
                    new String[]{String.valueOf(next[0])})) {
                // A sub-topic that is mapped but missing from meta_sub_topic also means no popup.
                if (!c.moveToFirst()) return false;
                botdSubtopicName = c.getString(0);
                message = c.getString(1);
            }
            // These fields are set on the io thread before true is returned, so they are in place
            // when the main thread sets shouldShowBotd.
            botdSubTopicId = next[0];
            botdTopicId = next[1];
            botdCourseId = courseId;
            return true;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> {
                    // The day is marked only after the result reaches the main thread, and only
                    // when a popup will show.
                    if (show) sharedPref.setLastBotdPopupTimestamp(System.currentTimeMillis());
                    shouldShowBotd.setValue(show);
                }));
    }

    /**
     * The first open sub-topic of the course not yet completed, in topic order, and its topic;
     * -1 when there is none.
     */
    private int[] nextSubTopic(int courseId) {
        Set<Integer> completed = OverallCompletion.getCompletedItemIds(userSpecificDbHandler, Constants.TYPE_SUB_TOPIC);
        SQLiteDatabase db = contentDbHandler.getReadableDatabase();
        // Only unlocked mappings count, ordered by the topic's place in the course, then by the
        // sub-topic's place in the topic; the first id not in the completed set wins.
        try (Cursor c = db.rawQuery("SELECT st.sub_topic_id, st.topic_id FROM mapping_topic_to_course tc"
                + " JOIN mapping_sub_topic_to_topic st ON st.topic_id = tc.topic_id"
                + " WHERE tc.course_id = ? AND st.locked = 0 ORDER BY tc.sequence, st.sequence", new String[]{String.valueOf(courseId)})) {
            while (c.moveToNext()) {
                if (!completed.contains(c.getInt(0))) return new int[]{c.getInt(0), c.getInt(1)};
            }
        }
        // -1 marks that none was found; the 0 topic is what findNextSubTopic then stores.
        return new int[]{-1, 0};
    }

    public void findNextSubTopic(int courseId) {
        compositeDisposable.add(Observable.fromCallable(() -> nextSubTopic(courseId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next -> {
                    // topicId is stored before the id is set, so an observer of nextSubTopicId can
                    // read the matching getTopicId; -1 is set when nothing is left.
                    topicId = next[1];
                    nextSubTopicId.setValue(next[0]);
                }));
    }

    /**
     * Asks the server for the live streams running now; a failure shows none.
     */
    public void checkForLiveStreams() {
        // A new service proxy is created from the shared Retrofit on every call, and both stored
        // tokens are sent.
        compositeDisposable.add(retrofit.create(SyncDataInterface.class)
                .getLiveStream(sharedPref.getAccessToken(), sharedPref.getRefreshToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // An unsuccessful or empty-bodied response sets nothing, leaving the earlier
                    // list in place; only an error sets an empty list.
                    if (response.isSuccessful() && response.body() != null) {
                        liveStreamUrls.setValue(response.body().live_streams);
                    }
                }, error -> liveStreamUrls.setValue(new ArrayList<>())));
    }

    public boolean showLiveStreamHint() {
        return sharedPref.showLiveStreamingHint();
    }

    public void setShowLiveStreamHint(boolean show) {
        sharedPref.setShowLiveStreamingHint(show);
    }

    public String getBrandBandLogo() {
        return appConfig.remoteAppConfig.brandLogo;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getMessage() {
        return message;
    }

    public int getBotdSubTopicId() {
        return botdSubTopicId;
    }

    public int getBotdTopicId() {
        return botdTopicId;
    }

    public int getBotdCourseId() {
        return botdCourseId;
    }

    public String getBotdSubtopicName() {
        return botdSubtopicName;
    }

    public MutableLiveData<Boolean> getBrandingBarEnabled() {
        return brandingBarEnabled;
    }

    public MutableLiveData<List<CoursePOJO>> getCourseList() {
        return courseList;
    }

    public MutableLiveData<CoursePOJO> getSuggestedCourse() {
        return suggestedCourse;
    }

    public MutableLiveData<String> getSuggestBtnText() {
        return suggestBtnText;
    }

    public MutableLiveData<String> getWelcomeText() {
        return welcomeText;
    }

    public MutableLiveData<String> getSuggestedCourseMsg() {
        return suggestedCourseMsg;
    }

    public MutableLiveData<List<SpotlightPojo>> getSpotlightSubTopics() {
        return spotlightSubTopics;
    }

    public MutableLiveData<Boolean> getShouldShowBotd() {
        return shouldShowBotd;
    }

    public MutableLiveData<List<LiveStreamPojo.LiveStream>> getLiveStreamUrls() {
        return liveStreamUrls;
    }

    public MutableLiveData<Integer> getNextSubTopicId() {
        return nextSubTopicId;
    }
}
