/*
 * Records the end of a sub topic for the current user and gathers what the end screen shows next.
 * onSubTopicEnd runs on an io thread and takes these steps in order. It stores the sub topic as
 * complete, then looks for the next sub topic, checking whether the topic is complete when none is
 * left in it. It then stores the course as complete when its completed sub topic count reaches its
 * total. Each completion goes through onItemComplete, which stores it, sends analytics and keeps
 * completedItemType. Afterwards it posts refresh events when something was stored, and either
 * syncs progress at once or signals through scheduleUserProgressSyncJob that a later sync is
 * needed.
 */
package com.dravirex.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.common.pojo.MileStoneDisplayPojo;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.analytics.Analytics;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.MetaCourse;
import com.dravirex.data.model.MetaSkill;
import com.dravirex.data.model.MetaSubTopic;
import com.dravirex.data.model.MetaTopic;
import com.dravirex.data.model.OverallCompletion;
import com.dravirex.data.model.UnitCompletion;
import com.dravirex.data.model.UserMileStones;
import com.dravirex.data.model.UserSkills;
import com.dravirex.data.network.SyncDataUtility;
import com.dravirex.viewmodel.pojo.AnalyticsDataPojo;
import com.dravirex.viewmodel.pojo.RefreshHomeEvent;
import com.dravirex.viewmodel.pojo.RefreshLeaderboardEvent;
import com.dravirex.viewmodel.pojo.RefreshPerformanceEvent;
import com.dravirex.viewmodel.pojo.RefreshProfileEvent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class FragmentSubTopicEndViewModel extends ViewModel {

    private DraviRexSharedPreferencesNew sharedPref;
    private Application application;
    private Analytics analytics;

    private NetworkUtil networkUtil;
    private SyncDataUtility syncDataUtility;
    /**
     * Posts false when progress was sent right away and true when the device was offline, so the
     * observer knows whether to schedule a sync job.
     */
    private MutableLiveData<Boolean> scheduleUserProgressSyncJob;
    /**
     * Receives the milestones reached by the latest sub topic completion; posted only when badges
     * are enabled and the list is not empty.
     */
    private MutableLiveData<ArrayList<MileStoneDisplayPojo>> achievedMilestonesListData;

    /**
     * Smallest OverallCompletion type stored during the current onSubTopicEnd run, or 0 when
     * nothing was stored.
     */
    private int completedItemType;
    /**
     * The next sub topic fields keep their previous values when no next sub topic row is found,
     * since setupNextSubTopic writes them only on success.
     */
    private int nextSubTopicId;
    private int nextTopicId;
    private String nextSubTopicName;
    private float nextSubTopicDuration;
    private String nextSubTopicImageUrl;

    private String subTopicName;
    private String courseName;
    private String topicName;

    private UserSpecificDbHandler userSpecificDbHandler;
    private ContentDbHandler contentDbHandler;
    private AppConfig appConfig;
    /**
     * Set at the start of onSubTopicEnd and read by onItemComplete to build the finished sub topic
     * event; may be null, in which case that event is skipped.
     */
    private AnalyticsDataPojo analyticsDataPojo;

    public FragmentSubTopicEndViewModel(AppConfig appConfig,
                                        DraviRexSharedPreferencesNew preferencesNew,
                                        SyncDataUtility syncDataUtility,
                                        NetworkUtil networkUtil,
                                        ContentDbHandler contentDbHandler,
                                        UserSpecificDbHandler userSpecificDbHandler,
                                        Analytics analytics, Application application) {

        this.scheduleUserProgressSyncJob = new MutableLiveData<>();
        this.achievedMilestonesListData = new MutableLiveData<>();
        this.appConfig = appConfig;
        this.sharedPref = preferencesNew;
        this.syncDataUtility = syncDataUtility;
        this.networkUtil = networkUtil;
        this.contentDbHandler = contentDbHandler;
        this.userSpecificDbHandler = userSpecificDbHandler;
        this.analytics = analytics;
        this.application = application;
    }

    /**
     * All database work runs off the main thread, which is why LiveData is updated with postValue.
     * The order matters: the sub topic must be stored as complete before the course check reads
     * its completed sub topic count.
     */
    public void onSubTopicEnd(int subTopicId, int topicId, int courseId, AnalyticsDataPojo analyticsDataPojo) {
        this.analyticsDataPojo = analyticsDataPojo;
        Single.fromCallable(() -> {
            // Reset so a previous run's result does not carry into this one; onItemComplete treats
            // 0 as nothing completed yet.
            completedItemType = 0;
            setSubTopicComplete(subTopicId);
            setupNextSubTopic(subTopicId, topicId, courseId);
            setChallengeProgress(courseId);
            // Refresh events go out only when at least one completion was actually stored.
            if (completedItemType > 0) {
                sendRefreshHomeEvent();
            }
            Timber.d("completed item type: %d", completedItemType);
            // When online, progress is sent at once and the observer is told no job is needed;
            // when offline, true asks it to schedule the sync for later. The immediate sync's
            // result is only logged.
            if (networkUtil.isConnectedToTheInternet()) {
                syncDataUtility.syncUserProgress(false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> Timber.d("user progress sent to server"), error -> Timber.d("failed to send user progress to server"));
                scheduleUserProgressSyncJob.postValue(false);
            } else {
                scheduleUserProgressSyncJob.postValue(true);
            }
            return true;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, error -> Timber.e(error));
    }

    /**
     * Course completion is decided from its progress: with 12 total and 12 completed sub topics
     * the remainder is 0, so the course is stored as complete, the latest course is cleared to 0
     * and the next course becomes the recommended one. A missing course leaves courseName
     * unchanged.
     */
    private void setChallengeProgress(int courseId) {
        MetaCourse course = MetaCourse.getCourseForId(userSpecificDbHandler, contentDbHandler, courseId);
        if (course != null) {
            courseName = course.getName();
            if ((course.getCourseProgress().getTotalSubTopics() - course.getCourseProgress().getCompletedSubTopics()) <= 0) {
                onItemComplete(courseId, OverallCompletion.TYPE_CHALLENGE);
                int nextCourseId = MetaCourse.getNextInCompletedChallenge(userSpecificDbHandler, contentDbHandler, courseId);
                sharedPref.setLatestCourse(0);
                sharedPref.setRecommendedCourse(nextCourseId);

            }
        }
    }

    /**
     * Looks first within the current topic, where -1 means no later sub topic there, then falls
     * back to the rest of the course. The locals shadow the fields so that the fields are written
     * only once the next sub topic row is found.
     */
    private void setupNextSubTopic(int currentSubTopic, int topicId, int courseId) {
        MetaTopic parentTopic = MetaTopic.getTopicForId(userSpecificDbHandler, contentDbHandler, topicId);
        topicName = parentTopic.getName();
        int nextSubTopicId = MetaSubTopic.getNextSubTopicForTopic(userSpecificDbHandler, contentDbHandler, currentSubTopic, topicId);
        int nextTopicId = topicId;
        if (nextSubTopicId == -1) {
            // The topic is stored as complete only when it reports itself complete, not merely
            // because no next sub topic was found in it.
            if (parentTopic.isComplete()) {
                onItemComplete(topicId, OverallCompletion.TYPE_TOPIC);
            }
            nextSubTopicId = MetaSubTopic.getNextSubTopicForCourse(userSpecificDbHandler, contentDbHandler, topicId, courseId);
            // That sub topic may be in another topic of the course, which goes with it.
            for (int topic : MetaTopic.getTopicIdsForCourse(contentDbHandler, courseId)) {
                // Scans every topic of the course; if none contains the id, nextTopicId stays the
                // current topic, and if several do, the last one scanned wins.
                if (MetaSubTopic.getSubTopicIdsForTopic(contentDbHandler, topic).contains(nextSubTopicId)) nextTopicId = topic;
            }
        }
        // Still -1 here means the course has no further sub topic, and the next sub topic fields
        // are left as they were.
        if (nextSubTopicId != -1) {
            MetaSubTopic nextSubTopic = MetaSubTopic.getSubTopicForId(userSpecificDbHandler, contentDbHandler, nextSubTopicId);
            float nextSubTopicDuration = MetaSkill.calculateDuration(userSpecificDbHandler, contentDbHandler, nextSubTopicId);
            if (nextSubTopic != null) {
                this.nextSubTopicId = nextSubTopicId;
                this.nextTopicId = nextTopicId;
                this.nextSubTopicName = nextSubTopic.getName();
                this.nextSubTopicDuration = nextSubTopicDuration;
                this.nextSubTopicImageUrl = nextSubTopic.getImage_url();
            }
        }
    }

    /**
     * The name is stored only when the row exists, but the completion is recorded either way.
     */
    private void setSubTopicComplete(int subTopicId) {
        MetaSubTopic subTopic = MetaSubTopic.getSubTopicForId(userSpecificDbHandler, contentDbHandler, subTopicId);
        if (subTopic != null) {
            this.subTopicName = subTopic.getName();
        }
        onItemComplete(subTopicId, OverallCompletion.TYPE_SUB_TOPIC);
    }

    /**
     * calls whenever a item(sub_topic, topic, challenge) complete
     *
     * @param itemId   sub topic id, topic id... etc
     * @param itemType {@link OverallCompletion#TYPE_SUB_TOPIC}, {@link OverallCompletion#TYPE_TOPIC}, {@link OverallCompletion#TYPE_CHALLENGE}
     */
    private void onItemComplete(int itemId, int itemType) {
        // A rowId of -1 means nothing was stored, so no analytics are sent and completedItemType
        // is left alone. Topic completions are stored and counted here but send no events of their
        // own.
        long rowId = OverallCompletion.updateItemComplete(userSpecificDbHandler, itemId, itemType, System.currentTimeMillis(), false);
        if (rowId != -1) {
            if (itemType != OverallCompletion.TYPE_TOPIC) {
                if (itemType == OverallCompletion.TYPE_SUB_TOPIC) {
                    updateAndCheckForMileStoneAtSubTopicEnd();
                    MetaSubTopic completed = MetaSubTopic.getSubTopicForId(userSpecificDbHandler, contentDbHandler, itemId);
                    // Sub topic analytics go out only when onSubTopicEnd was given analytics data
                    // and the sub topic row exists; otherwise the event is skipped.
                    if (analyticsDataPojo != null && completed != null) {
                        ArrayList<Pair<String, String>> properties = new ArrayList<>();
                        properties.add(new Pair<>("name", completed.getName()));
                        properties.add(new Pair<>("time_spent", String.valueOf(analyticsDataPojo.getTimeSpent())));
                        properties.add(new Pair<>("posters_available", String.valueOf(analyticsDataPojo.getPostersAvailable())));
                        properties.add(new Pair<>("videos_available", String.valueOf(analyticsDataPojo.getVideosAvailable())));
                        properties.add(new Pair<>("pdfs_available", String.valueOf(analyticsDataPojo.getPdfsAvailable())));
                        properties.add(new Pair<>("quizes_available", String.valueOf(analyticsDataPojo.getQuizzesAvailable())));
                        properties.add(new Pair<>("questions_available", String.valueOf(analyticsDataPojo.getQuestionsAvailable())));
                        this.analytics.sendEvent("sk_finished_subTopic", properties);
                    }
                    sendCompletedSubTopicEvents();
                } else if (itemType == OverallCompletion.TYPE_CHALLENGE) {
                    MetaCourse completed = MetaCourse.getCourseForId(userSpecificDbHandler, contentDbHandler, itemId);
                    // The course count is read after this completion was stored, so it already
                    // includes it.
                    int completedCourses = OverallCompletion.getCompletedItemCount(userSpecificDbHandler, OverallCompletion.TYPE_CHALLENGE);
                    analytics.setUserProperty("total_courses_completed", String.valueOf(completedCourses));
                    analytics.sendEvent("sk_earned_badge");
                    analytics.sendEvent("sk_finished_course", "name", completed.getName());
                }
            }
            // Without this first assignment, Math.min with the starting 0 would keep the field at
            // 0. Example: storing 3 and then 1 ends with 1, and storing 1 and then 3 also ends
            // with 1.
            if (this.completedItemType == 0) { // nothing completed yet
                this.completedItemType = itemType;
            }
            this.completedItemType = Math.min(this.completedItemType, itemType);
        }
    }

    private void sendCompletedSubTopicEvents() {
        // The user property is set only when the content has mapped sub topics and the count is
        // not -1; the total itself is only used as a guard.
        int completedSubTopics = OverallCompletion.getCompletedItemCount(userSpecificDbHandler, OverallCompletion.TYPE_SUB_TOPIC);
        int totalSubTopics = MetaSubTopic.getTotalMappedSubtopic(contentDbHandler);
        if (totalSubTopics > 0 && completedSubTopics != -1) {
            analytics.setUserProperty("total_subtopics_completed", String.valueOf(completedSubTopics));
        }
    }

    private void updateAndCheckForMileStoneAtSubTopicEnd() {
        // All milestone and skill reporting is skipped when badges are disabled in the remote
        // config.
        if (appConfig.remoteAppConfig.badgeEnabled) {
            ArrayList<MileStoneDisplayPojo> mileStoneDisplayPojoArrList = new ArrayList<>();
            // checkForMileStone fills the passed list with the milestones reached; each entry
            // leads to one badge event below.
            UserMileStones.checkForMileStone(application, sharedPref, userSpecificDbHandler, contentDbHandler, 18, mileStoneDisplayPojoArrList);
            if (mileStoneDisplayPojoArrList.size() != 0) {
                achievedMilestonesListData.postValue(mileStoneDisplayPojoArrList);
                for (MileStoneDisplayPojo element : mileStoneDisplayPojoArrList) {
                    analytics.sendEvent("sk_earned_badge");
                }
            }
            int milestoneCount = UserMileStones.getCompletedMilestoneCount(userSpecificDbHandler);
            int postersSeenCount = UnitCompletion.getNumberOfPostersSeen(userSpecificDbHandler, contentDbHandler);
            analytics.setUserProperty("total_badges_completed", String.valueOf(milestoneCount));
            analytics.setUserProperty("posters_viewed_count", String.valueOf(postersSeenCount));
            List<UserSkills> allSkills = UserSkills.getAllUserSkills(userSpecificDbHandler);
            // Skill scores are summed while each one is also sent as its own property, e.g. scores
            // 5 and 7 give a total_skill_score of 12.
            int totalSkillScore = 0;
            for (int i = 0; i < allSkills.size(); i++) {
                UserSkills skill = allSkills.get(i);
                totalSkillScore = totalSkillScore + skill.getValue();
                String skillName = MetaSkill.getSkillNameForId(contentDbHandler, skill.getSkillId());
                analytics.setUserProperty(skillName + " score", String.valueOf(skill.getValue()));
            }
            analytics.setUserProperty("total_skill_score", String.valueOf(totalSkillScore));
        }
    }

    private void sendRefreshHomeEvent() {
        // Posted sticky so that subscribers registering after this point still receive the latest
        // refresh request.
        EventBus.getDefault().postSticky(new RefreshHomeEvent());
        EventBus.getDefault().postSticky(new RefreshProfileEvent());
        EventBus.getDefault().postSticky(new RefreshPerformanceEvent());
        EventBus.getDefault().postSticky(new RefreshLeaderboardEvent());
    }

    public String getUserName() {
        String name = sharedPref.getUserName();
        // Returns the first space-separated word, e.g. "Ana Lee" gives "Ana"; a name made only of
        // spaces splits into an empty array, so the whole name is returned instead.
        return name.split(" ").length != 0 ? name.split(" ")[0] : name;
    }

    public MutableLiveData<Boolean> getScheduleUserProgressSyncJob() {
        return scheduleUserProgressSyncJob;
    }

    public MutableLiveData<ArrayList<MileStoneDisplayPojo>> getAchievedMilestonesListData() {
        return achievedMilestonesListData;
    }

    public int getCompletedItemType() {
        return completedItemType;
    }

    public int getNextSubTopicId() {
        return nextSubTopicId;
    }

    public int getNextTopicId() {
        return nextTopicId;
    }

    public String getNextSubTopicName() {
        return nextSubTopicName;
    }

    public String getNextSubTopicDuration(Context context) {
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        // The #.# pattern keeps at most one decimal, e.g. 4.0 minutes shows as 4 and 3.46 as 3.5.
        return String.format(context.getString(R.string.sk_value_minutes), decimalFormat.format(nextSubTopicDuration));
    }

    public String getNextSubTopicImageUrl() {
        return nextSubTopicImageUrl;
    }

    public String getSubTopicName() {
        return subTopicName;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getCourseName() {
        return courseName;
    }

    public boolean isBrandingBarEnabled() {
        return false;
    }

}
