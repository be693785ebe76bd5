/*
 * Loads one sub-topic's pages from the content database on a background thread and posts them as a
 * flat list, or flags that the course was not found. The same load fills unitList with every
 * content unit and each quiz and feedback form that was found, and fills contentList with each
 * content item. These two lists later drive completion marking and the analytics counts. While the
 * user pages through, the screen feeds visits and finished quizzes into counters that are sent on
 * quit. Reaching the last page marks the content units complete and announces the sub-topic on the
 * shared static subject.
 */
package com.dravirex.viewmodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.common.Constants;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.analytics.Analytics;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.MetaFeedbackForm;
import com.dravirex.data.model.MetaSubTopic;
import com.dravirex.data.model.UnitCompletion;
import com.dravirex.viewmodel.pojo.ActiveContentPojo;
import com.dravirex.viewmodel.pojo.AnalyticsDataPojo;
import com.dravirex.viewmodel.pojo.ContentPdfPojo;
import com.dravirex.viewmodel.pojo.ContentPojo;
import com.dravirex.viewmodel.pojo.ContentPostersPojo;
import com.dravirex.viewmodel.pojo.ContentUnitPojo;
import com.dravirex.viewmodel.pojo.CoursePOJO;
import com.dravirex.viewmodel.pojo.FeedbackFormPojo;
import com.dravirex.viewmodel.pojo.QuizQuestionsPojo;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;
import com.dravirex.viewmodel.pojo.UnitEndPojo;
import com.dravirex.viewmodel.pojo.UnitPojo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * Builds the pages of one sub-topic (the content of its content units, its quizzes and feedback
 * forms, then the end page) and counts what the user looked at.
 */
public class UnitDisplayActivityViewModel extends ViewModel {

    /**
     * Emits the id of each sub-topic whose last page was reached.
     */
    public static PublishSubject<Integer> subTopicCompleteObservable = PublishSubject.create();

    private ContentDbHandler contentDbHandler;
    private UserSpecificDbHandler userSpecificDbHandler;
    private AppConfig appConfig;
    private DraviRexSharedPreferencesNew sharedPref;
    private Analytics analytics;
    /**
     * Holds content items, quiz units, feedback forms and one end marker, in page order.
     */
    private MutableLiveData<List<Object>> allItemsData = new MutableLiveData<>();
    private MutableLiveData<Boolean> isRefreshForPosterEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> swipeHelpEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> courseNotFound = new MutableLiveData<>();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * A content unit enters this list even when none of its content loads, while quizzes and forms
     * enter only when their rows exist.
     */
    private List<UnitPojo> unitList = new ArrayList<>();
    private ArrayList<ContentPojo> contentList = new ArrayList<>();
    private CoursePOJO coursePOJO;
    private int subTopicId;
    private String subTopicName;
    private long startTime;
    private long timeSpent;
    /**
     * These are sets of ids, so visiting the same poster, PDF or video again does not raise the
     * counts.
     */
    private Set<Integer> postersVisited = new HashSet<>();
    private Set<Integer> pdfsVisited = new HashSet<>();
    private Set<Integer> videosPlayed = new HashSet<>();
    /**
     * Plain counters: each call to the increment methods adds one, repeats included.
     */
    private int quizzesFinished;
    private int questionsFinished;

    public UnitDisplayActivityViewModel(ContentDbHandler contentDbHandler, UserSpecificDbHandler userSpecificDbHandler,
                                        AppConfig appConfig, DraviRexSharedPreferencesNew sharedPref, Analytics analytics) {
        this.contentDbHandler = contentDbHandler;
        this.userSpecificDbHandler = userSpecificDbHandler;
        this.appConfig = appConfig;
        this.sharedPref = sharedPref;
        this.analytics = analytics;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        compositeDisposable.dispose();
    }

    public void start(int courseId, int topicId, int subTopicId) {
        // Set before the load so getSubTopicId has a value at once; a -1 here is replaced by the
        // resolved id inside the background job.
        this.subTopicId = subTopicId;
        // Marks the start of the time measured by setTimeSpentToCompleteSubTopic.
        startTime = System.currentTimeMillis();
        isRefreshForPosterEnabled.setValue(appConfig.refreshContentEnabled);
        swipeHelpEnabled.setValue(sharedPref.shouldShowSwipeHelp());
        compositeDisposable.add(Observable.fromCallable(() -> {
            // Set on the IO thread, and the observer below reads the field only after this job
            // returns.
            coursePOJO = TopicsActivityViewModel.readCourse(userSpecificDbHandler, contentDbHandler, courseId);
            // A topic opened without a sub-topic (-1) opens its first one not completed, else its first.
            if (subTopicId == -1) {
                List<Integer> subTopics = MetaSubTopic.getSubTopicIdsForTopic(contentDbHandler, topicId);
                int next = MetaSubTopic.getNextSubTopicForTopic(userSpecificDbHandler, contentDbHandler, -1, topicId);
                // The condition reads as (next != -1 || list empty). Example: with sub-topics 5, 6
                // and 7, next 6 gives 6 and next -1 gives 5; next -1 with no sub-topics keeps -1.
                this.subTopicId = next != -1 || subTopics.isEmpty() ? next : subTopics.get(0);
            }
            // Uses the field, which now holds the resolved id, while the lambda's subTopicId is
            // still the -1 parameter.
            MetaSubTopic subTopic = MetaSubTopic.getSubTopicForId(userSpecificDbHandler, contentDbHandler, this.subTopicId);
            // A sub-topic that is not here is handled as an unknown course is.
            if (subTopic == null) coursePOJO = null;
            subTopicName = subTopic == null ? null : subTopic.getName();
            // The empty list only satisfies the callable, because the observer then sets
            // courseNotFound and does not post the items.
            return coursePOJO == null ? new ArrayList<>() : readItems(this.subTopicId, subTopic);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    // Exactly one of the two LiveData values is set per load.
                    if (coursePOJO == null) {
                        courseNotFound.setValue(true);
                    } else {
                        allItemsData.setValue(items);
                    }
                }));
    }

    private List<Object> readItems(int subTopicId, MetaSubTopic subTopic) {
        SQLiteDatabase db = contentDbHandler.getReadableDatabase();
        int styleId = 0;
        // A sub-topic without a row keeps style 0, which readContent then uses for the style join.
        try (Cursor c = db.rawQuery("SELECT style_id FROM meta_sub_topic WHERE id = ?", args(subTopicId))) {
            if (c.moveToFirst()) styleId = c.getInt(0);
        }
        List<Object> items = new ArrayList<>();
        // Cleared so a repeated start does not append to the units and contents of the previous
        // load.
        unitList.clear();
        contentList.clear();
        try (Cursor u = db.rawQuery("SELECT unit_id, unit_type FROM mapping_unit_to_sub_topic WHERE sub_topic_id = ? ORDER BY sequence",
                args(subTopicId))) {
            while (u.moveToNext()) {
                int unitId = u.getInt(0);
                int unitType = u.getInt(1);
                // Unit types other than these three are skipped and add no page.
                if (unitType == Constants.UNIT_TYPE_CONTENT) {
                    unitList.add(new ContentUnitPojo(unitId));
                    // Each content item is its own page, so one content unit can add several items
                    // or none.
                    List<ContentPojo> contents = readContents(db, unitId, styleId);
                    contentList.addAll(contents);
                    items.addAll(contents);
                } else if (unitType == Constants.UNIT_TYPE_QUIZ) {
                    QuizUnitPojo quiz = readQuiz(db, unitId);
                    if (quiz != null) {
                        unitList.add(quiz);
                        items.add(quiz);
                    }
                } else if (unitType == Constants.UNIT_TYPE_FEEDBACK) {
                    MetaFeedbackForm form = MetaFeedbackForm.getMetaFeedbackForm(contentDbHandler, unitId);
                    if (form != null) {
                        unitList.add(new UnitPojo(unitId, unitType));
                        items.add(new FeedbackFormPojo(form));
                    }
                }
            }
        }
        // Always added last, so even an empty sub-topic yields one page.
        items.add(new UnitEndPojo());
        return items;
    }

    private List<ContentPojo> readContents(SQLiteDatabase db, int unitId, int styleId) {
        List<ContentPojo> contents = new ArrayList<>();
        try (Cursor m = db.rawQuery("SELECT content_id, content_type FROM mapping_content_to_unit WHERE unit_id = ? ORDER BY sequence",
                args(unitId))) {
            while (m.moveToNext()) {
                ContentPojo content = readContent(db, m.getInt(0), m.getInt(1), styleId);
                // readContent gives null for an unknown content type or a missing row, and such
                // content is skipped.
                if (content != null) contents.add(content);
            }
        }
        return contents;
    }

    private ContentPojo readContent(SQLiteDatabase db, int id, int type, int styleId) {
        String query;
        String[] args = args(id);
        // GIFs have their own table but fall through to the poster constructor below, so their
        // rows are read by the poster column names, and getColumnIndexOrThrow throws if one is
        // absent.
        if (type == Constants.CONTENT_TYPE_POSTER) query = "SELECT * FROM meta_posters WHERE id = ?";
        else if (type == Constants.CONTENT_TYPE_GIF) query = "SELECT * FROM meta_gifs WHERE id = ?";
        else if (type == Constants.CONTENT_TYPE_PDF) query = "SELECT * FROM meta_pdfs WHERE id = ?";
        else if (type == Constants.CONTENT_TYPE_VIDEO) query = "SELECT * FROM meta_videos WHERE id = ?";
        else if (type == Constants.CONTENT_TYPE_ACTIVE_CONTENT) {
            // The style is the sub-topic's.
            query = "SELECT a.*, ? AS style_id, s.bg_color, s.text_color, s.highlight_text_color, s.font_family,"
                    + " s.other_font_family, s.bg_full_image, s.image_base_url FROM meta_active_content a"
                    + " LEFT JOIN meta_active_content_styles s ON s.id = ? WHERE a.id = ?";
            // Bound in placeholder order: the style as the selected style_id, the style for the
            // join, then the content id. Example: style 4 and content 12 give {"4", "4", "12"}.
            args = new String[]{String.valueOf(styleId), String.valueOf(styleId), String.valueOf(id)};
        } else return null;
        try (Cursor c = db.rawQuery(query, args)) {
            // When no row exists for the id, readContents skips the content.
            if (!c.moveToFirst()) return null;
            String name = c.getString(c.getColumnIndexOrThrow("name"));
            if (type == Constants.CONTENT_TYPE_PDF) {
                return new ContentPdfPojo(id, name, text(c, "pdf_url"), text(c, "description"), text(c, "share_text"), text(c, "thumbnail_url"));
            } else if (type == Constants.CONTENT_TYPE_VIDEO) {
                return new ContentPojo(id, name, text(c, "url"));
            } else if (type == Constants.CONTENT_TYPE_ACTIVE_CONTENT) {
                // ActiveContentPojo reads its own fields from the cursor, including the joined
                // style columns.
                return new ActiveContentPojo(c);
            }
            return new ContentPostersPojo(id, name, text(c, "image_url"), text(c, "description"),
                    c.getInt(c.getColumnIndexOrThrow("is_downloadable")), c.getInt(c.getColumnIndexOrThrow("display")), text(c, "voice_url"));
        }
    }

    private QuizUnitPojo readQuiz(SQLiteDatabase db, int quizId) {
        List<QuizQuestionsPojo> questions = new ArrayList<>();
        // Questions are ordered by their own id, not by a sequence column.
        try (Cursor q = db.rawQuery("SELECT * FROM meta_quiz_questions WHERE quiz_id = ? ORDER BY id_meta_quiz_questions", args(quizId))) {
            while (q.moveToNext()) questions.add(new QuizQuestionsPojo(q));
        }
        boolean completed = false;
        int total = 0;
        try (Cursor u = userSpecificDbHandler.getReadableDatabase().rawQuery(
                "SELECT total FROM unit_completion WHERE unit_id = ? AND unit_type = ?", new String[]{String.valueOf(quizId), String.valueOf(Constants.UNIT_TYPE_QUIZ)})) {
            // The existence of a completion row marks the quiz completed; its total is the stored
            // value, and it stays 0 when there is no row.
            if (u.moveToFirst()) {
                completed = true;
                total = u.getInt(0);
            }
        }
        try (Cursor c = db.rawQuery("SELECT * FROM meta_quiz_unit WHERE id = ?", args(quizId))) {
            // A missing quiz row discards the questions already read, and the unit gets no page.
            return c.moveToFirst() ? new QuizUnitPojo(c, questions, completed, total) : null;
        }
    }

    private static String[] args(int id) {
        return new String[]{String.valueOf(id)};
    }

    private static String text(Cursor c, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the column is not in the
        // result.
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    /**
     * Reaching the last page completes the sub-topic's content units; the sub-topic itself is
     * recorded by its end page.
     */
    public void onLastPageSelected() {
        // Copied on the calling thread, so a later readItems clearing the list does not disturb
        // the loop.
        List<UnitPojo> units = new ArrayList<>(unitList);
        compositeDisposable.add(Observable.fromCallable(() -> {
            for (UnitPojo unit : units) {
                if (unit instanceof ContentUnitPojo) {
                    // Only content units are marked here, and quizzes and feedback forms are left
                    // as they are.
                    UnitCompletion.setUnitComplete(userSpecificDbHandler, contentDbHandler, unit.getId(), Constants.UNIT_TYPE_CONTENT,
                            System.currentTimeMillis(), false, 0, 0);
                }
            }
            // Read on the IO thread after the marking is done, so it is the resolved id.
            return subTopicId;
        }).subscribeOn(Schedulers.io())
                .subscribe(subTopicCompleteObservable::onNext));
    }

    public void setTimeSpentToCompleteSubTopic(long endTime) {
        // Whole seconds, truncated. Example: a start of 10,000 ms and an end of 75,500 ms give 65.
        timeSpent = (endTime - startTime) / 1000;
    }

    public AnalyticsDataPojo getAnalyticsData() {
        int posters = 0, videos = 0, pdfs = 0;
        for (ContentPojo content : contentList) {
            // GIFs are built as ContentPostersPojo, so they count as posters. Every remaining item
            // that is neither a PDF nor active content counts as a video.
            if (content instanceof ContentPostersPojo) posters++;
            else if (content instanceof ContentPdfPojo) pdfs++;
            else if (!(content instanceof ActiveContentPojo)) videos++;
        }
        int quizzes = 0, questions = 0;
        for (UnitPojo unit : unitList) {
            if (unit instanceof QuizUnitPojo) {
                quizzes++;
                // Counts the questions in each loaded quiz's list, whether or not the user
                // answered them.
                questions += ((QuizUnitPojo) unit).getQuestionList().size();
            }
        }
        return new AnalyticsDataPojo(timeSpent, posters, videos, pdfs, quizzes, questions);
    }

    public void sendEventOnSubtopicQuit() {
        List<Pair<String, String>> properties = new ArrayList<>();
        // String.valueOf on a null name gives "null", as happens when the sub-topic was not found.
        properties.add(new Pair<>("name", String.valueOf(subTopicName)));
        // Stays 0 unless setTimeSpentToCompleteSubTopic was called first.
        properties.add(new Pair<>("time_spent", String.valueOf(timeSpent)));
        properties.add(new Pair<>("posters_seen", String.valueOf(postersVisited.size())));
        properties.add(new Pair<>("pdfs_seen", String.valueOf(pdfsVisited.size())));
        properties.add(new Pair<>("videos_played", String.valueOf(videosPlayed.size())));
        properties.add(new Pair<>("quizzes_finished", String.valueOf(quizzesFinished)));
        properties.add(new Pair<>("questions_finished", String.valueOf(questionsFinished)));
        // Reports what the user actually looked at and finished, unlike getAnalyticsData, which
        // counts what the sub-topic holds.
        analytics.sendEvent("sk_quit_subTopic", properties);
    }

    public void addPosterVisited(int posterId) {
        postersVisited.add(posterId);
    }

    public void addPdfVisited(int pdfId) {
        pdfsVisited.add(pdfId);
    }

    public void addVideoPlayed(int videoId) {
        videosPlayed.add(videoId);
    }

    public void incrementQuizFinished() {
        quizzesFinished++;
    }

    public void incrementQuestionFinished() {
        questionsFinished++;
    }

    public void updateShouldShowSwipeHelp() {
        sharedPref.updateShouldShowSwipeHelp();
    }

    public boolean isScreenShotBlocked() {
        return !appConfig.remoteAppConfig.screenshotEnabled;
    }

    public boolean isVoiceoverEnabled() {
        return appConfig.remoteAppConfig.voiceoverEnabled;
    }

    public boolean isTTSButtonClicked() {
        return sharedPref.isTTSButtonClicked();
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public int getSubTopicId() {
        return subTopicId;
    }

    public CoursePOJO getCoursePOJO() {
        return coursePOJO;
    }

    public List<UnitPojo> getUnitList() {
        // Returns the live list, which readItems clears and refills on the IO thread during each
        // load.
        return unitList;
    }

    public ArrayList<ContentPojo> getContentList() {
        return contentList;
    }

    public MutableLiveData<List<Object>> getAllItemsData() {
        return allItemsData;
    }

    public MutableLiveData<Boolean> getIsRefreshForPosterEnabled() {
        return isRefreshForPosterEnabled;
    }

    public MutableLiveData<Boolean> getSwipeHelpEnabled() {
        return swipeHelpEnabled;
    }

    public MutableLiveData<Boolean> getCourseNotFound() {
        return courseNotFound;
    }
}
