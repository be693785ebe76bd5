/*
 * Moves a learner's state between the device and the server through Retrofit interfaces built from
 * the shared Retrofit instance. Every request carries the access and refresh tokens, read from the
 * preferences wrapper at call time. Outbound methods read pending rows from the user database
 * through the model classes, serialize them with Gson, post them, and then mark or delete what the
 * server accepted. Inbound methods store server values in preferences or, for content metadata,
 * rebuild the content database in one transaction from a batched JSON payload. Results reach
 * callers as Rx streams or subjects, as sticky EventBus events, or only as stored side effects; a
 * 400 or 403 on most calls ends in logOutOfApp.
 */
package com.dravirex.data.network;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dravirex.common.Logger;
import com.dravirex.common.events.LoggedOutEvent;
import com.dravirex.common.events.MetaDataDownloadEvent;
import com.dravirex.common.events.SyncErrorEvent;
import com.dravirex.common.pojo.LeaderboardPojo;
import com.dravirex.data.AuthUtil;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.Utililty;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.AppUsageDetail;
import com.dravirex.data.model.FeedbackEntity;
import com.dravirex.data.model.MetaFeedback;
import com.dravirex.data.model.OverallCompletion;
import com.dravirex.data.model.UnitCompletion;
import com.dravirex.data.model.UserHasQuizHasQuestion;
import com.dravirex.data.model.UserMileStones;
import com.dravirex.data.model.UserQuizHistory;
import com.dravirex.data.model.UserSkills;
import com.dravirex.data.model.UserSurveyAnswers;
import com.dravirex.data.network.interfaces.LoginNetworkInterface;
import com.dravirex.data.network.interfaces.SyncDataInterface;
import com.dravirex.data.network.pojo.GetAndroidAppDataResponsePojo;
import com.dravirex.data.network.pojo.OnBoardQuizPojo;
import com.dravirex.data.network.pojo.UserProgressSyncPojo;
import com.dravirex.data.network.pojo.VzaarUssTokenResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.koin.java.standalone.KoinJavaComponent;

import retrofit2.Response;
import retrofit2.Retrofit;

import timber.log.Timber;

public class SyncDataUtility {
    private final String TAG = "SyncDataUtility";

    private DraviRexSharedPreferencesNew sharedPref;
    private UserSpecificDbHandler userDbHandler;
    private ContentDbHandler contentDbHandler;
    private Context context;

    /**
     * Every method builds a new interface proxy from this instance with create(), so the base URL,
     * converters and call adapters configured on it apply to each request here. Because the
     * interfaces return Single types, the instance must have an RxJava call adapter registered.
     */
    private Retrofit retrofit;

    /**
     * Takes the Application rather than a screen-level context, so the stored context lives as
     * long as the process. In this class it is only used to locate the profile image file after a
     * user-data response.
     */
    public SyncDataUtility(Retrofit retrofit, DraviRexSharedPreferencesNew sharedPref, UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler, Application context) {
        this.retrofit = retrofit;
        this.sharedPref = sharedPref;
        this.userDbHandler = userDbHandler;
        this.contentDbHandler = contentDbHandler;
        this.context = context;
    }

    /**
     * Starts the user-data request asynchronously on io, then separately blocks the calling thread
     * on the app-data request. It returns the app-data body on a 2xx and null on any other code or
     * on an exception. The two requests are not joined, so this method can return before the
     * user-data callback has run. A successful body with app_data also refreshes the kill and warn
     * flags in preferences. isSyncRequired and startDownload call Utililty.checkKillAndWarnVersion
     * with those preferences right after this returns.
     */
    public GetAndroidAppDataResponsePojo getAndroidAppData() {
        SyncDataInterface s = retrofit.create(SyncDataInterface.class);
        String at = sharedPref.getAccessToken();
        String rt = sharedPref.getRefreshToken();
        int currentVersion = sharedPref.getAppVersion();
        // One-element array so the lambda below can set it despite the effectively-final rule. The
        // 400/403 branch of the app-data call reads it to skip a second logOutOfApp when the
        // user-data callback has already logged out.
        final boolean[] logoutFlag = {false};
        //call user api
        s.getUserData(at, rt).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(u -> {
            // Any exception thrown while handling the response, such as from the profile download,
            // is recorded to Crashlytics and turned into a sticky SyncErrorEvent(true, false). It
            // never reaches the error consumer, which only sees transport failures.
            try {
                // 400, 401 and 403 all count as a rejected session here. The sticky SyncErrorEvent
                // is posted before logOutOfApp, so subscribers get the error event first and then
                // the LoggedOutEvent.
                if (u.code() == HttpsURLConnection.HTTP_FORBIDDEN || u.code() == HttpsURLConnection.HTTP_BAD_REQUEST || u.code() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                    //logout app
                    EventBus.getDefault().postSticky(new SyncErrorEvent(false, true));
                    logOutOfApp();
                    logoutFlag[0] = true;

                } else if (u.body() != null) {
                    //set user obj in shared pref
                    sharedPref.setUserData(u.body().getUser());
                    // Profile fields are stored first. Then the picture at the returned URL is
                    // downloaded into the file given by Utililty.getProfileImageFile, using the
                    // LoginUtility resolved from Koin at call time rather than one passed to the
                    // constructor.
                    KoinJavaComponent.<LoginUtility>get(LoginUtility.class).downloadProfileImageAndSave(Utililty.getProfileImageFile(context), u.body().getUser().getProfile_img_url());
                } else {
                    // The inner try keeps a Crashlytics failure from escaping the callback; its
                    // message goes to Logger.logFirebaseError instead.
                    try {
                        FirebaseCrashlytics.getInstance().recordException(new Exception("wrong response code : " + u.code()));
                    } catch (Exception e) {
                        Logger.logFirebaseError(e.getMessage());
                    }
                    // A non-error response with an empty body also logs the user out, but without
                    // the sync-error event. A server error (such as 500) keeps the session.
                    if (u.isSuccessful()) logOutOfApp();

                }

            } catch (Exception e) {
                try {
                    FirebaseCrashlytics.getInstance().recordException(e);
                } catch (Exception ex) {
                    Logger.logFirebaseError(ex.getMessage());
                }
                EventBus.getDefault().postSticky(new SyncErrorEvent(true, false));
            }

        }, Throwable::printStackTrace);


        //call app data api
        Single<Response<GetAndroidAppDataResponsePojo>> call = s.getAndroidAppData(at, rt, currentVersion, 1);
        try {
            // blockingGet waits on the current thread for the single response. A network failure
            // surfaces as an exception, which the catch below prints before the method returns
            // null.
            Response<GetAndroidAppDataResponsePojo> response = call.blockingGet();
            if (response != null && response.isSuccessful()) {
                if (response.body() != null && response.body().getApp_data() != null) {
                    // The flags are written only when app_data is present. A 2xx body without it
                    // is still returned, and isSyncRequired and startDownload then treat the
                    // missing app_data as a failed check.
                    sharedPref.setKillApp(response.body().getApp_data().getKillable() == 1);
                    sharedPref.setWarnApp(response.body().getApp_data().getWarnable() == 1);
                }
                return response.body();
            } else {
                // Unlike the user-data call, a 401 does not log out here. Every other non-2xx code
                // falls through to return null without touching preferences.
                if ((response.code() == HttpsURLConnection.HTTP_FORBIDDEN || response.code() == HttpsURLConnection.HTTP_BAD_REQUEST) && !logoutFlag[0])
                    logOutOfApp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Clears the stored preferences and then posts a sticky LoggedOutEvent, so an EventBus
     * subscriber that registers later still receives it. It is called from response callbacks and
     * runs on whichever thread delivered that response.
     */
    private void logOutOfApp() { //logout app
        sharedPref.clearPreferences();
        EventBus.getDefault().postSticky(new LoggedOutEvent());
    }



    /**
     * Fire-and-forget variant of syncUserProgress. It passes true to every to-sync query and to
     * the survey sync, and sends 0 for the upgrade flag. On success it only deletes synced quiz
     * history: it applies none of the server's write-back lists and marks no completions,
     * milestones or quiz questions as synced. The callback runs on the main thread.
     */
    public void forceSyncUserProgress() {
        SyncDataInterface syncDataInterface = retrofit.create(SyncDataInterface.class);
        String accessToken = sharedPref.getAccessToken();
        String refreshToken = sharedPref.getRefreshToken();
        int courseId = sharedPref.getLatestCourse();
        int recommendedCourse = sharedPref.getRecommendedCourse();
        int onboardCompleteStatus = sharedPref.getOnboardCompleteStatus();

        //get completions and quiz
        List<UnitCompletion> unitCompletions = UnitCompletion.getAllUnitsToSync(userDbHandler, true);
        List<OverallCompletion> overallCompletions = OverallCompletion.getAllUnitsToSync(userDbHandler, true);
        List<UserMileStones> mileStones = UserMileStones.getAllMileStonesToSync(userDbHandler, true);
        List<UserHasQuizHasQuestion> quizHasQuestionList = UserHasQuizHasQuestion.getAllQuizQuestionToSync(userDbHandler, true);
        // 0 is passed as the cut-off here, and the same 0 is passed to deleteSyncedData on
        // success, so the read and the delete use one value.
        List<UserQuizHistory> userQuizHistoryList = UserQuizHistory.getDataToSync(userDbHandler, 0, true);
        List<FeedbackEntity> feedbackList = MetaFeedback.getAllFeedbackToSync(userDbHandler, true);

        // Each list is serialized with an explicit TypeToken, so Gson writes it using its generic
        // element type. An empty list becomes "[]" rather than being left out of the request.
        Gson gson = new Gson();
        String unitsToSync = gson.toJson(unitCompletions, new TypeToken<List<UnitCompletion>>() {
        }.getType());
        String overallToSync = gson.toJson(overallCompletions, new TypeToken<List<OverallCompletion>>() {
        }.getType());
        String mileStoneToSync = gson.toJson(mileStones, new TypeToken<List<UserMileStones>>() {
        }.getType());
        String quizHasQuestionToSync = gson.toJson(quizHasQuestionList, new TypeToken<List<UserHasQuizHasQuestion>>() {
        }.getType());
        String quizHistoryToSync = gson.toJson(userQuizHistoryList, new TypeToken<List<UserQuizHistory>>() {
        }.getType());
        String feedbackToSync = gson.toJson(feedbackList, new TypeToken<List<FeedbackEntity>>() {
        }.getType());

        Timber.d("unitCompletion: %s", unitsToSync);
        Timber.d("overallCompletion: %s", overallToSync);
        // Survey answers go in a separate request that is started here and not awaited. Its
        // outcome has no effect on the progress request below.
        syncSurveyAnswers(true);
        // Arguments are positional and must match the order of SyncDataInterface.syncUserProgress.
        // The literal 0 sits in the slot where syncUserProgress passes its computed shouldUpgrade
        // value.
        syncDataInterface.syncUserProgress(accessToken, refreshToken, unitsToSync, overallToSync, mileStoneToSync, 0, recommendedCourse, courseId, onboardCompleteStatus, quizHasQuestionToSync, quizHistoryToSync, feedbackToSync, sharedPref.getCurrentLanguageId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response != null && response.isSuccessful()) {
                Timber.d("forceSyncUserProgress: success");
                UserQuizHistory.deleteSyncedData(userDbHandler, 0, true);
            } else {
                // A null response is only logged. 400 and 403 log out. Any other failure, 401
                // included, is only logged, and since nothing was marked synced the same rows are
                // read again next time.
                if (response != null && (response.code() == HttpsURLConnection.HTTP_FORBIDDEN || response.code() == HttpsURLConnection.HTTP_BAD_REQUEST))
                    logOutOfApp();
                else
                    Timber.d("forceSyncUserProgress: failed");
            }
        }, e -> {
            Timber.d("forceSyncUserProgress: failed");
        });

    }

    /**
     * Emits 1 when the work starts, 2 after a successful response has been applied, and 3 on any
     * error response (400/403 also log out) or on a network error. It never completes.
     */
    public Observable syncUserProgress(boolean isTableUpgraded) {
        // Nothing runs until subscription. The database reads and JSON building execute on the
        // subscribing thread, and only the progress request moves to io.
        return Observable.create(emitter -> {
            // 1 is emitted synchronously before any database work, so a subscriber can show
            // progress before the request is sent.
            emitter.onNext(1);
            SyncDataInterface syncDataInterface = retrofit.create(SyncDataInterface.class);
            String accessToken = sharedPref.getAccessToken();
            String refreshToken = sharedPref.getRefreshToken();

            int courseId = sharedPref.getLatestCourse();
            int recommendedCourse = sharedPref.getRecommendedCourse();
            int onboardCompleteStatus = sharedPref.getOnboardCompleteStatus();

            // These lists are kept for use after the response. The success branch compares
            // unitCompletions and overallCompletions against the server's error lists, and passes
            // mileStones and quizHasQuestionList to the mark-as-synced calls.
            List<UnitCompletion> unitCompletions = UnitCompletion.getAllUnitsToSync(userDbHandler, false);
            List<OverallCompletion> overallCompletions = OverallCompletion.getAllUnitsToSync(userDbHandler, false);
            List<UserMileStones> mileStones = UserMileStones.getAllMileStonesToSync(userDbHandler, false);
            List<UserHasQuizHasQuestion> quizHasQuestionList = UserHasQuizHasQuestion.getAllQuizQuestionToSync(userDbHandler, false);

            // Taken once before the request. The same value goes to getDataToSync here and to
            // deleteSyncedData after a successful response, so the read and the delete share one
            // cut-off.
            long sync_start_at = System.currentTimeMillis();
            List<UserQuizHistory> userQuizHistoryList = UserQuizHistory.getDataToSync(userDbHandler, sync_start_at, false);
            List<FeedbackEntity> feedbackList = MetaFeedback.getAllFeedbackToSync(userDbHandler, false);

            Gson gson = new Gson();
            String unitsToSync = gson.toJson(unitCompletions, new TypeToken<List<UnitCompletion>>() {
            }.getType());
            String overallToSync = gson.toJson(overallCompletions, new TypeToken<List<OverallCompletion>>() {
            }.getType());
            String mileStoneToSync = gson.toJson(mileStones, new TypeToken<List<UserMileStones>>() {
            }.getType());
            String quizHasQuestionToSync = gson.toJson(quizHasQuestionList, new TypeToken<List<UserHasQuizHasQuestion>>() {
            }.getType());
            String quizHistoryToSync = gson.toJson(userQuizHistoryList, new TypeToken<List<UserQuizHistory>>() {
            }.getType());
            Timber.d("quizHistory: " + quizHistoryToSync);
            String feedbackToSync = gson.toJson(feedbackList, new TypeToken<List<FeedbackEntity>>() {
            }.getType());

            // shouldUpgrade is 1 when either the stored flag or the isTableUpgraded argument is
            // true. Example: stored false with argument true sends 1 and leaves the stored flag
            // false. Stored true sends 1, and the flag is reset to false only after a successful
            // response.
            boolean isUpgraded = sharedPref.isUserTableUpgraded();
            int shouldUpgrade = 0;
            if (isUpgraded)
                shouldUpgrade = 1;
            else if (isTableUpgraded)
                shouldUpgrade = 1;
            // As in forceSyncUserProgress, the survey sync is a separate request that is not
            // awaited; here false is passed through to its query.
            syncSurveyAnswers(false);
            // Both the subscription and the callbacks use io, so every database write in the
            // success branch happens off the main thread. The emitter is driven from that io
            // thread.
            syncDataInterface.syncUserProgress(accessToken, refreshToken, unitsToSync, overallToSync, mileStoneToSync, shouldUpgrade, recommendedCourse, courseId, onboardCompleteStatus, quizHasQuestionToSync, quizHistoryToSync, feedbackToSync, sharedPref.getCurrentLanguageId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(response -> {
                // Any 2xx counts as success, even with a null body. In that case no rows are
                // written or marked, but 2 is still emitted.
                if (response.isSuccessful()) {
                    UserProgressSyncPojo userProgressSyncPojo = response.body();
                    if (userProgressSyncPojo != null) {
                        // The server's write-back lists are applied to the local tables before any
                        // sync flags are set. Each list is checked for null, so a list the server
                        // leaves out is simply skipped.
                        if (userProgressSyncPojo.getOverall_write() != null) {
                            for (OverallCompletion overallCompletion : userProgressSyncPojo.getOverall_write()) {
                                OverallCompletion.updateItemComplete(userDbHandler, overallCompletion.getItemId(), overallCompletion.getItemType(), overallCompletion.getDate(), true);
                            }
                        }
                        if (userProgressSyncPojo.getUnit_write() != null) {
                            for (UnitCompletion unitCompletion : userProgressSyncPojo.getUnit_write()) {
                                UnitCompletion.setUnitComplete(userDbHandler, contentDbHandler, unitCompletion.getUnitId(), unitCompletion.getUnitType(), unitCompletion.getDate(), true, unitCompletion.getScore(), unitCompletion.getTotal());
                            }
                        }
                        // When the server sends an empty feedback list, every locally pending
                        // feedback entity is inserted again with the same trailing arguments 3 and
                        // 1 that server entries receive. A null list skips both this loop and the
                        // one below.
                        if (userProgressSyncPojo.getFeedBacks() != null && userProgressSyncPojo.getFeedBacks().size() == 0) {
                            for (FeedbackEntity entity : feedbackList) {
                                MetaFeedback.insert(userDbHandler, entity.getCourseId(), entity.getTopicId(), entity.getSubtopicId(), entity.getFeedbackFormId(), entity.getQuestionId(), entity.getAnswer(), 3, 1);
                            }
                        }
                        if (userProgressSyncPojo.getFeedBacks() != null) {
                            for (FeedbackEntity entity : userProgressSyncPojo.getFeedBacks()) {
                                MetaFeedback.insert(userDbHandler, entity.getCourseId(), entity.getTopicId(), entity.getSubtopicId(), entity.getFeedbackFormId(), entity.getQuestionId(), entity.getAnswer(), 3, 1);
                            }
                        }

                        // Units are marked synced only when the server sends an error list.
                        // contains() relies on UnitCompletion's equals, so a local unit equal to
                        // an error entry stays unsynced. Example: local units A, B and C with
                        // errors [B] marks A and C. A null unit_errors marks none, so all three
                        // are sent again next time.
                        if (userProgressSyncPojo.getUnit_errors() != null) {
                            for (int i = 0; i < unitCompletions.size(); i++) {
                                UnitCompletion unit = unitCompletions.get(i);
                                if (!userProgressSyncPojo.getUnit_errors().contains(unit)) {
                                    //unit didn't cause a server error, so mark it as synced
                                    UnitCompletion.setUnitSync(userDbHandler, unit.getUnitId(), unit.getUnitType(), true);
                                }
                            }
                        }
                        // The same rule applies to overall completions. A null overall_errors list
                        // leaves every item unsynced, so they are all sent again next time.
                        if (userProgressSyncPojo.getOverall_errors() != null) {
                            for (int i = 0; i < overallCompletions.size(); i++) {
                                OverallCompletion overallCompletion = overallCompletions.get(i);
                                if (!userProgressSyncPojo.getOverall_errors().contains(overallCompletion)) {
                                    OverallCompletion.setItemSync(userDbHandler, overallCompletion.getItemId(), overallCompletion.getItemType(), true);
                                }
                            }
                        }
                        // Each contribution writes a value and a percentile for its skill id
                        // through UserSkills.setUserSkill.
                        if (userProgressSyncPojo.getContributions() != null) {
                            for (int i = 0; i < userProgressSyncPojo.getContributions().size(); i++) {
                                UserSkills.setUserSkill(userDbHandler, userProgressSyncPojo.getContributions().get(i).getSkillId(), userProgressSyncPojo.getContributions().get(i).getValue(), userProgressSyncPojo.getContributions().get(i).getPercentile());
                            }
                        }

                        // Each milestone the server reports is stored locally with the achieved
                        // time the server supplies.
                        if (userProgressSyncPojo.getMilestone_write() != null) {
                            for (int i = 0; i < userProgressSyncPojo.getMilestone_write().size(); i++) {
                                UserMileStones.setUserMileStone(userDbHandler, userProgressSyncPojo.getMilestone_write().get(i).getMilestone_id(), userProgressSyncPojo.getMilestone_write().get(i).getAchievedAt());

                            }
                        }
                        // Per-question scores from the server are saved before the local
                        // quiz-question rows are marked synced below.
                        if (userProgressSyncPojo.getQuizQuestions() != null) {
                            for (UserHasQuizHasQuestion question : userProgressSyncPojo.getQuizQuestions()) {
                                UserHasQuizHasQuestion.saveQuestionWiseScore(userDbHandler, question);
                            }
                        }
                        // These three calls run whenever the body is non-null, regardless of the
                        // error lists. Milestones and quiz questions are therefore treated as
                        // accepted whenever the server answers with a 2xx and a body.
                        UserMileStones.setMileStonesSync(userDbHandler, mileStones);
                        UserQuizHistory.deleteSyncedData(userDbHandler, sync_start_at, false);
                        UserHasQuizHasQuestion.markAsSynced(userDbHandler, quizHasQuestionList);

                    }
                    emitter.onNext(2);

                    // isUpgraded was read before the request. A flag that was true then is reset
                    // here. A flag that was false then but set while the request was running stays
                    // set.
                    if (isUpgraded)
                        sharedPref.setisUserTableUpgraded(false);
                } else if (response.code() == HttpsURLConnection.HTTP_FORBIDDEN || response.code() == HttpsURLConnection.HTTP_BAD_REQUEST) {
                    // 400 and 403 emit 3 before logging out. Other non-2xx codes, 401 included,
                    // emit 3, keep the session and leave every row unsynced.
                    try {
                        FirebaseCrashlytics.getInstance().log("E/TAG: User Data Sync Failed, forbidden or bad request");
                    } catch (Exception e) {
                        Logger.logFirebaseError(e.getMessage());
                    }

                    emitter.onNext(3);
                    logOutOfApp();
                } else {
                    emitter.onNext(3);
                }
            }, throwable -> {
                // A transport failure is recorded to Crashlytics and reported as 3. Nothing is
                // marked synced, so the next call reads the same rows again.
                try {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                } catch (Exception e) {
                    Logger.logFirebaseError(e.getMessage());
                }

                emitter.onNext(3);
            });
        });

    }

    /**
     * Sends pending survey answers in one request, but only when the query returns a non-empty
     * list; a null or empty list sends nothing. On a 2xx, UserSurveyAnswers.setItemSync updates
     * rows through the handler without being given the sent list. On failure the rows stay as they
     * are for the next call.
     */
    public void syncSurveyAnswers(boolean forceSyncAll) {
        SyncDataInterface syncDataInterface = retrofit.create(SyncDataInterface.class);
        String accessToken = sharedPref.getAccessToken();
        String refreshToken = sharedPref.getRefreshToken();
        List<UserSurveyAnswers> surveyAnswersList = UserSurveyAnswers.getSurveyAnswersToSync(userDbHandler, forceSyncAll);
        if (surveyAnswersList != null && surveyAnswersList.size() > 0) {
            Gson gson = new Gson();
            String data = gson.toJson(surveyAnswersList, new TypeToken<List<UserSurveyAnswers>>() {
            }.getType());
            syncDataInterface.setSurveyAnswers(accessToken, refreshToken, data).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(response -> {
                if (response.isSuccessful()) {
                    Timber.d("survey answers sent to server");
                    UserSurveyAnswers.setItemSync(userDbHandler);
                }
            }, e -> {
                Timber.d("failed to sent survey answers to server");
            });
        }
    }

    /**
     * Uploads the profile image as a multipart form, with the two tokens as form parts. If the
     * file does not exist, a null body part is passed in place of the image. A 401 for which
     * AuthUtil.handleAuthorizationFailure returns true starts a new attempt with attemptNumber +
     * 1, and that attempt reads both tokens from preferences again. When to stop retrying is
     * decided inside that helper. A 2xx records the upload in preferences, 400 and 403 log out,
     * and other codes and failures are only logged.
     */
    public void uploadProfilePictureOneShot(final File f, final int attemptNumber) {
        RequestBody requestBody = null;
        if (f.exists()) requestBody = RequestBody.create(MediaType.parse("image/*"), f);
        SyncDataInterface syncDataInterface = retrofit.create(SyncDataInterface.class);
        String accessToken = sharedPref.getAccessToken();
        String refreshToken = sharedPref.getRefreshToken();
        Single<Response<Object>> call = syncDataInterface.uploadProfilePicture(RequestBody.create(MultipartBody.FORM, accessToken),
                RequestBody.create(MultipartBody.FORM, refreshToken), requestBody);
        call.subscribeOn(Schedulers.io()).subscribe(response -> {
            if (response.isSuccessful()) {
                sharedPref.setProfilePictureUploaded(true);
            } else if (response.code() == HttpsURLConnection.HTTP_UNAUTHORIZED &&
                    AuthUtil.handleAuthorizationFailure(sharedPref, response.errorBody(), attemptNumber))
                uploadProfilePictureOneShot(f, attemptNumber + 1);
            else if (response.code() == HttpsURLConnection.HTTP_FORBIDDEN || response.code() == HttpsURLConnection.HTTP_BAD_REQUEST) {
                //logout app
                logOutOfApp();
            }
        }, throwable -> {
            Log.e(TAG, throwable.toString());
        });
    }

    /**
     * Uploads newToken when it is non-empty and differs from the stored token, or when the stored
     * token is non-empty and the last upload has not succeeded. Example: stored "A" with the
     * uploaded flag true and new "A" returns early. The same case with the flag false uploads "A"
     * again. New "B" uploads "B" whatever the flag.
     */
    public void uploadFcmTokenToServer(String newToken) {
        boolean oneTimeUploaded = sharedPref.isFcmUploadedToServer();
        String token = sharedPref.getFcm();
        boolean shouldUpload = false;
        if (!TextUtils.isEmpty(newToken) && !newToken.equals(token)) shouldUpload = true;
        boolean tokenMissing = false;
        // tokenMissing checks whichever token drives the decision. When shouldUpload is true,
        // newToken is already known to be non-empty, so this check only matters in the retry case.
        if (shouldUpload) tokenMissing = TextUtils.isEmpty(newToken);
        else tokenMissing = TextUtils.isEmpty(token);
        if (oneTimeUploaded && !shouldUpload || tokenMissing) return;

        // The uploaded flag is cleared and the new token stored before the request is sent. A
        // failed or lost request therefore leaves the flag false, and the next call retries.
        sharedPref.setFcmUploadedToServer(false);
        sharedPref.setFcm(newToken);
        String accessToken = sharedPref.getAccessToken();
        String refreshToken = sharedPref.getRefreshToken();
        SyncDataInterface syncDataInterface = retrofit.create(SyncDataInterface.class);
        // Only a 2xx sets the uploaded flag; errors are logged and leave it false.
        syncDataInterface.uploadFcm(accessToken, refreshToken, newToken).subscribeOn(Schedulers.io()).subscribe(response -> {
                    if (response.isSuccessful()) sharedPref.setFcmUploadedToServer(true);
                }, e -> Log.e(TAG, e.toString()));
    }

    /**
     * Stores the server's overall and per-user pass percentages in preferences on a 2xx. Non-2xx
     * responses change nothing, and transport errors are only printed.
     */
    public void syncOtherData() {
        SyncDataInterface syncDataInterface = retrofit.create(SyncDataInterface.class);
        String accessToken = sharedPref.getAccessToken();
        String refreshToken = sharedPref.getRefreshToken();
        syncDataInterface.getOtherData(accessToken, refreshToken).subscribeOn(Schedulers.io()).subscribe(
                response -> {
                    if (response.isSuccessful()) {
                        int overAllPassingValue = response.body().getOverAllPassPerc();
                        int passingPerc = response.body().getUserPassPerc();

                        sharedPref.setGlobalPassPercentage(overAllPassingValue);
                        sharedPref.setUserPassPercentage(passingPerc);
                        Log.d(TAG, "syncOtherData: "+overAllPassingValue+" : "+passingPerc);
                    }
                }, Throwable::printStackTrace
        );
    }

    /**
     * Replaces the stored USS token only when the call is a 2xx, the body's own code is 200, and
     * the trimmed token differs from the stored one ignoring case. Example: stored "abc" with "
     * ABC " received keeps "abc"; " xyz " received stores "xyz". A null or empty token never
     * overwrites the stored one.
     */
    public void getVzaarUssToken() {
        SyncDataInterface syncDataInterface = retrofit.create(SyncDataInterface.class);
        String accessToken = sharedPref.getAccessToken();
        String refreshToken = sharedPref.getRefreshToken();
        syncDataInterface.getVzaarUssToken(accessToken, refreshToken).subscribeOn(Schedulers.io()).subscribe(response -> {
            if (response.isSuccessful()) {
                VzaarUssTokenResponse vzaarUssTokenResponse = response.body();
                if (vzaarUssTokenResponse != null && vzaarUssTokenResponse.getCode() == 200) {
                    String currentToken = sharedPref.getVzaarUssToken();
                    if (!TextUtils.isEmpty(vzaarUssTokenResponse.getUssToken()) && !vzaarUssTokenResponse.getUssToken().trim().equalsIgnoreCase(currentToken))
                        sharedPref.setVzaarUssToken(vzaarUssTokenResponse.getUssToken().trim());
                }
            }
        }, Throwable::printStackTrace);
    }

    /**
     * Returns the request without subscribing, so nothing is sent until the caller subscribes. The
     * tokens are read now, at call time, and the caller chooses the schedulers.
     */
    public Single<Response<OnBoardQuizPojo>> getOnBoardQuizData() {
        SyncDataInterface syncDataInterface = retrofit.create(SyncDataInterface.class);
        String accessToken = sharedPref.getAccessToken();
        String refreshToken = sharedPref.getRefreshToken();
        return syncDataInterface.getOnBoardQuizData(accessToken, refreshToken);
    }

    /**
     * Runs getAndroidAppData when subscribed, so the subscribing thread blocks on the network. It
     * emits true only when app_data and content_version are present, the kill/warn check is false,
     * and the server's meta content version is above the stored one. Every other case emits false.
     * Example: stored 4 and server 5 gives true; stored 5 and server 5 gives false.
     */
    public Single<Boolean> isSyncRequired() {
        return Single.create(emitter -> {
            //getAndroidAppData data also has killable part, warn & content version,so combining it.
            GetAndroidAppDataResponsePojo androidAppDataResponse = getAndroidAppData();
            // Called after getAndroidAppData has written the kill and warn preferences from this
            // same response.
            boolean shouldKillOrWarnApp = Utililty.checkKillAndWarnVersion(sharedPref);
            if (androidAppDataResponse != null && androidAppDataResponse.getApp_data() != null && androidAppDataResponse.getContent_version() != null && !shouldKillOrWarnApp) {
                int newContentVersion = androidAppDataResponse.getContent_version().getMeta_content_version();
                int currentContentVersion = sharedPref.getMetaContentVersion();
                emitter.onSuccess(currentContentVersion < newContentVersion);
            } else emitter.onSuccess(false);
        });
    }

    /**
     * Emits true only when the body is non-empty; the payload and the server's notification hour
     * ("notification_time", -1 when it sends none) are stored. An unsuccessful response or an
     * empty payload emits nothing.
     */
    public Observable<Boolean> getInAppNotificationPayload() {
        // The request starts at subscription, and callbacks run on the main thread, so the payload
        // and time are written there.
        return Observable.create(emitter -> {
            SyncDataInterface syncDataInterface = retrofit.create(SyncDataInterface.class);
            String accessToken = sharedPref.getAccessToken();
            String refreshToken = sharedPref.getRefreshToken();
            syncDataInterface.getinAppNotifications(accessToken, refreshToken)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body once. The raw text is saved before it is
                        // parsed. A payload that is not valid JSON is therefore still saved, while
                        // the stored time is left unchanged and false is emitted.
                        String payload = response.body().string();
                        if (!TextUtils.isEmpty(payload)) {
                            sharedPref.saveInAppNotificationPayload(payload);
                            sharedPref.setInAppNotificationTime(new JSONObject(payload).optInt("notification_time", -1));
                            emitter.onNext(true);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        emitter.onNext(false);
                    }
                }
            }, e -> {
                // Transport errors become false rather than an error event, so a subscriber sees
                // them as an ordinary value.
                emitter.onNext(false);
                Log.d(TAG, "getInAppNotificationPayload: " + e.getMessage());
            });
        });
    }

    public void sendAppUsageData() {
        SyncDataInterface syncDataInterface = retrofit.create(SyncDataInterface.class);
        String accessToken = sharedPref.getAccessToken();
        String refreshToken = sharedPref.getRefreshToken();
        long app_open_timestamp = sharedPref.getLastAppOpenTimestamp();
        List<AppUsageDetail> appUsageDetails = AppUsageDetail.getAppUsageDetailsToSync(userDbHandler);
        // The query result is used without a null check, so it must return a list, empty when
        // nothing is pending.
        if (appUsageDetails.isEmpty()) return;
        Type listType = new TypeToken<List<AppUsageDetail>>() {
        }.getType();
        String listToUpload = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(appUsageDetails, listType);
        Log.d(TAG, "sendAppUsageData: upload: " + listToUpload);
        syncDataInterface.setUsersAppUsage(accessToken, refreshToken, listToUpload, app_open_timestamp).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(response -> {
            if (response.isSuccessful()) {
                AppUsageDetail.markAsSynced(userDbHandler, appUsageDetails);
                Log.d(TAG, "onResponse: success");
            } else {
                Log.d(TAG, "onResponse: failed");
            }
        }, Throwable::printStackTrace);
    }

    /**
     * Starts the request immediately and returns a PublishSubject. That subject replays nothing,
     * so only observers subscribed before the response reaches the main thread receive it. A 2xx
     * whose body code is 200 is forwarded. 400 and 403 log out and emit nothing. Any other result
     * emits a LeaderboardPojo with the HTTP code and null data; for example, a 2xx whose body code
     * is not 200 emits LeaderboardPojo(200, null). Transport errors end the subject with onError.
     */
    public PublishSubject<LeaderboardPojo> getLeaderboardData() {
        PublishSubject<LeaderboardPojo> subject = PublishSubject.create();
        SyncDataInterface syncDataInterface = retrofit.create(SyncDataInterface.class);
        String accessToken = sharedPref.getAccessToken();
        String refreshToken = sharedPref.getRefreshToken();
        syncDataInterface.getLeaderboardData(accessToken, refreshToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.isSuccessful() && response.body().code == 200) {
                subject.onNext(response.body());
            } else {
                if (response.code() == HttpsURLConnection.HTTP_FORBIDDEN || response.code() == HttpsURLConnection.HTTP_BAD_REQUEST)
                    logOutOfApp();
                else
                    subject.onNext(new LeaderboardPojo(response.code(), null));
            }
        }, subject::onError);

        return subject;
    }

    /**
     * Each subscription sends a new update request; extraString is sent only when non-null,
     * through the longer overload of updateUserData. The observer receives the HTTP status code of
     * each response, including 400 and 403 after logOutOfApp has run. Transport errors go to
     * onError, and no onComplete is sent.
     */
    public Observable<Integer> updateUserInfo(String name, String email, String number, String location, String gender, String dob, String extraString) {
        return new Observable<Integer>() {
            @Override
            protected void subscribeActual(Observer<? super Integer> observer) {
                LoginNetworkInterface loginNetworkInterface = retrofit.create(LoginNetworkInterface.class);
                String accessToken = sharedPref.getAccessToken();
                String refreshToken = sharedPref.getRefreshToken();
                Single<Response<Object>> call;
                if (extraString != null)
                    call = loginNetworkInterface.updateUserData(accessToken, refreshToken, name, email, number, location, LoginNetworkInterface.CLIENT, gender, dob, extraString);
                else
                    call = loginNetworkInterface.updateUserData(accessToken, refreshToken, name, email, number, location, LoginNetworkInterface.CLIENT, gender, dob);
                call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    if (response.code() == HttpsURLConnection.HTTP_FORBIDDEN || response.code() == HttpsURLConnection.HTTP_BAD_REQUEST) {
                        //logout app
                        logOutOfApp();
                    }
                    observer.onNext(response.code());
                }, observer::onError);
            }
        };
    }

    /**
     * Does all its work synchronously: it blocks on getAndroidAppData and then on the metadata
     * request. It returns a BehaviorSubject that already holds the one outcome, so a caller
     * subscribing after the return still receives it. Each outcome is also posted as a sticky
     * MetaDataDownloadEvent. The pair holds a success flag and a message, which is "Success",
     * "Sync failed." or an exception message.
     */
    public BehaviorSubject<Pair<Boolean, String>> startDownload(boolean isForced) {
        BehaviorSubject<Pair<Boolean, String>> subject = BehaviorSubject.create();
        GetAndroidAppDataResponsePojo androidAppData = getAndroidAppData();
        boolean shouldKillOrWarnApp = Utililty.checkKillAndWarnVersion(sharedPref);
        // Missing app_data or content_version, or a true kill/warn check, ends before the metadata
        // request with MetaDataDownloadEvent(false, true). This early exit is the only place the
        // second argument is true.
        if (androidAppData == null || androidAppData.getApp_data() == null || androidAppData.getContent_version() == null || shouldKillOrWarnApp) {
            //cancel download
            EventBus.getDefault().postSticky(new MetaDataDownloadEvent(false, true));
            subject.onNext(new Pair<Boolean, String>(false, "Sync failed."));
            return subject;
        }
        int newContentVersion = androidAppData.getContent_version().getMeta_content_version();
        // Example: stored version 7 and server 7 skips the download and reports success. isForced
        // true, or a server version of 8, downloads again. A stored version above the server's
        // also counts as current.
        if (sharedPref.getMetaContentVersion() >= newContentVersion && !isForced) {
            EventBus.getDefault().postSticky(new MetaDataDownloadEvent(true, false));
            subject.onNext(new Pair<Boolean, String>(true, "Success"));
            return subject;
        }
        SyncDataInterface syncDataInterface = retrofit.create(SyncDataInterface.class);
        String accessToken = sharedPref.getAccessToken();
        String refreshToken = sharedPref.getRefreshToken();
        // Metadata is requested for the current language id from preferences, read at this point.
        Single<Response<ResponseBody>> call = syncDataInterface.getMetaDataForSync(accessToken, refreshToken, sharedPref.getCurrentLanguageId());
        try {
            Response<ResponseBody> response = call.blockingGet();
            // A non-2xx response fails the download like a missing body.
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    // string() reads the whole body into memory. An IOException here is handled by
                    // the outer catch, which reports failure.
                    String data = response.body().string();
                    try {
                        // The content DB version and meta content version are stored only after
                        // saveMetaDataToDb returns. A failed save therefore leaves the old
                        // version, so the next isSyncRequired reports a sync as needed and
                        // startDownload downloads again.
                        saveMetaDataToDb(sharedPref, contentDbHandler, data);
                        sharedPref.setContentDbVersion(ContentDbHandler.DB_VERSION);
                        // The stored version comes from the app-data response fetched at the
                        // start, not from the metadata payload itself.
                        sharedPref.setMetaContentVersion(androidAppData.getContent_version().getMeta_content_version());
                        EventBus.getDefault().postSticky(new MetaDataDownloadEvent(true, false));
                        subject.onNext(new Pair<Boolean, String>(true, "Success"));
                    } catch (JSONException e) {
                        Timber.e(e);
                        EventBus.getDefault().postSticky(new MetaDataDownloadEvent(false, false));
                        subject.onNext(new Pair<Boolean, String>(false, e.getMessage()));
                        FirebaseCrashlytics.getInstance().recordException(new Exception("init failed : " + e.getMessage()));

                    } catch (SQLiteException e) {
                        // saveMetaDataToDb wraps failures inside its transaction in
                        // SQLiteException. A malformed payload therefore also lands here, and the
                        // rolled-back content database keeps its previous rows.
                        EventBus.getDefault().postSticky(new MetaDataDownloadEvent(false, false));
                        subject.onNext(new Pair<Boolean, String>(false, e.getMessage()));
                        Timber.e(e);
                        FirebaseCrashlytics.getInstance().recordException(new Exception("init failed : " + e.getMessage()));
                    }
                } else {
                    Timber.e("meta download response body is null");
                    EventBus.getDefault().postSticky(new MetaDataDownloadEvent(false, false));
                    subject.onNext(new Pair<Boolean, String>(false, "Sync failed."));
                    FirebaseCrashlytics.getInstance().recordException(new Exception("init failed : " + "meta download response body is null"));
                }
            } else {
                // A non-2xx metadata response reports failure through the event and the subject
                // but is not recorded to Crashlytics.
                EventBus.getDefault().postSticky(new MetaDataDownloadEvent(false, false));
                subject.onNext(new Pair<Boolean, String>(false, "Sync failed."));
            }
        } catch (IOException e) {
            Timber.e(e);
            EventBus.getDefault().postSticky(new MetaDataDownloadEvent(false, false));
            subject.onNext(new Pair<Boolean, String>(false, e.getMessage()));
            FirebaseCrashlytics.getInstance().recordException(new Exception("init failed : " + e.getMessage()));

        } catch (Exception e) {
            // Any other exception, including a runtime failure from blockingGet, is reported the
            // same way as an IOException.
            Timber.e(e);
            EventBus.getDefault().postSticky(new MetaDataDownloadEvent(false, false));
            subject.onNext(new Pair<Boolean, String>(false, e.getMessage()));
            FirebaseCrashlytics.getInstance().recordException(new Exception("init failed : " + e.getMessage()));
        }

        return subject;
    }

    /**
     * Replaces all content tables from one payload inside a single transaction. clearAllTablesData
     * empties them, each entry of batches is inserted in order, and four top-level arrays then
     * adjust flags and order on the rows just written. Any exception in the try block is logged
     * and rethrown as SQLiteException. setTransactionSuccessful is then skipped, so endTransaction
     * also rolls back the clear, leaving the previous content in place.
     */
    public static void saveMetaDataToDb(DraviRexSharedPreferencesNew sharedPref, ContentDbHandler contentDbHandler, String data) throws JSONException, SQLiteException {
        SQLiteDatabase db = contentDbHandler.getWritableDatabase();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // All five top-level arrays are required, because getJSONArray throws when a key is
            // absent or its value is not an array. The four adjustment arrays are read only after
            // every batch has been inserted.
            JSONArray batchArray = jsonObject.getJSONArray("batches");
            db.beginTransaction();
            //clear existing data
            ContentDbHandler.clearAllTablesData(db);
            for (int i = 0; i < batchArray.length(); i++) {
                JSONObject batch = batchArray.getJSONObject(i);
                // Only the first batch may update the remote app config in preferences. That write
                // is outside the database transaction, so it stays even if a later step rolls
                // back.
                saveBatchWiseData(batch, db, sharedPref, i == 0);
            }
            //courses locked
            {
                // These updates run after every batch inserted its rows with locked "0", so they
                // override that default. An id with no matching row updates nothing.
                JSONArray courseLocked = jsonObject.getJSONArray("courses_locked");
                for (int i = 0; i < courseLocked.length(); i++) {
                    int id = courseLocked.getInt(i);
                    ContentValues vals = new ContentValues();
                    vals.put("locked", "1");
                    String whereClause = "id = ?";
                    String[] whereArgs = {String.valueOf(id)};
                    db.updateWithOnConflict("meta_course", vals, whereClause, whereArgs, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            //subtopics locked
            {
                // Sub-topic locks are applied to mapping rows by sub_topic_id, so every topic
                // mapping of a listed sub-topic is locked.
                JSONArray subtopicLocked = jsonObject.getJSONArray("subtopics_locked");
                for (int i = 0; i < subtopicLocked.length(); i++) {
                    int id = subtopicLocked.getInt(i);
                    ContentValues vals = new ContentValues();
                    vals.put("locked", "1");
                    String whereClause = "sub_topic_id = ?";
                    String[] whereArgs = {String.valueOf(id)};
                    db.updateWithOnConflict("mapping_sub_topic_to_topic", vals, whereClause, whereArgs, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            //replay false subtopics
            {
                // replay is inserted as "1" for every mapping row; sub-topics listed here are set
                // to "0" on all their mappings.
                JSONArray subtopicReplay = jsonObject.getJSONArray("subtopics_unreplay");
                for (int i = 0; i < subtopicReplay.length(); i++) {
                    int id = subtopicReplay.getInt(i);
                    ContentValues vals = new ContentValues();
                    vals.put("replay", "0");
                    String whereClause = "sub_topic_id = ?";
                    String[] whereArgs = {String.valueOf(id)};
                    db.updateWithOnConflict("mapping_sub_topic_to_topic", vals, whereClause, whereArgs, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            //update course sequence
            {
                // Position in course_sequence becomes both sequence and bhc_sequence, replacing
                // the values inserted from meta_course. Example: [12, 5] gives course 12 sequence
                // 1 and course 5 sequence 2. Courses not listed keep their payload values.
                JSONArray courseSequence = jsonObject.getJSONArray("course_sequence");
                for (int i = 0; i < courseSequence.length(); i++) {
                    int id = courseSequence.getInt(i);
                    ContentValues vals = new ContentValues();
                    vals.put("sequence", i + 1);
                    vals.put("bhc_sequence", i + 1);
                    String whereClause = "id = ?";
                    String[] whereArgs = {String.valueOf(id)};
                    db.updateWithOnConflict("meta_course", vals, whereClause, whereArgs, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            // Reached only when every step before it succeeded. Without this call, endTransaction
            // discards every change, the clear included.
            db.setTransactionSuccessful();
        } catch (final Exception e) {
            Timber.e(e, "Meta download failed");
            // The original exception type is lost; only its message travels inside the
            // SQLiteException that startDownload catches.
            throw new SQLiteException(e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts one batch object into the content tables. Every array read with getJSONArray is
     * required, and every field read with getString or getInt must exist; otherwise a
     * JSONException aborts the batch and the caller rolls back. Rows use CONFLICT_REPLACE, so
     * within one download a row repeated in a later batch replaces the earlier one wherever the
     * table has a primary or unique key.
     */
    private static void saveBatchWiseData(JSONObject batch, SQLiteDatabase db, DraviRexSharedPreferencesNew sharedPref, boolean updatePrefs) throws JSONException {

        JSONArray mapping_content_to_unit_data = batch.getJSONArray("mapping_content_to_unit");
        JSONArray mapping_sub_topic_to_topic_data = batch.getJSONArray("mapping_sub_topic_to_topic");
        JSONArray mapping_topic_to_course_data = batch.getJSONArray("mapping_topic_to_course");
        JSONArray mapping_unit_to_skill_data = batch.getJSONArray("mapping_unit_to_skill");
        JSONArray mapping_unit_to_sub_topic_data = batch.getJSONArray("mapping_unit_to_sub_topic");
        JSONArray mapping_question_to_skill_data = batch.getJSONArray("mapping_question_to_skill");

        JSONArray meta_content_unit_data = batch.getJSONArray("meta_content_unit");
        JSONArray meta_course_data = batch.getJSONArray("meta_course");
        JSONArray meta_faq_data = batch.getJSONArray("meta_faq");
        JSONArray meta_featured_items_data = batch.getJSONArray("meta_featured_items");
        JSONArray meta_pdfs_data = batch.getJSONArray("meta_pdfs");
        JSONArray meta_posters_data = batch.getJSONArray("meta_posters");
        JSONArray meta_gifs_data = null;
        // meta_gifs may be absent, but when present it must be an array. has() is true for a JSON
        // null value, and getJSONArray then throws.
        if (batch.has("meta_gifs")) {
            meta_gifs_data = batch.getJSONArray("meta_gifs");
        }
        JSONArray meta_quiz_unit_data = batch.getJSONArray("meta_quiz_unit");
        JSONArray meta_skill_data = batch.getJSONArray("meta_skill");
        JSONArray meta_videos_data = batch.getJSONArray("meta_videos");
        JSONArray meta_sub_topic_data = batch.getJSONArray("meta_sub_topic");
        JSONArray meta_topic_data = batch.getJSONArray("meta_topic");

        JSONArray feedbackForm = batch.getJSONArray("meta_feedback_form");
        JSONArray feedbackQuestions = batch.getJSONArray("meta_feedback_questions");
        JSONArray glossary = batch.getJSONArray("meta_glossary");
        JSONArray courseType = batch.getJSONArray("meta_course_type");
        JSONArray mileStone = batch.getJSONArray("mile_stone");
        JSONArray mileStoneType = batch.getJSONArray("mile_stone_type");
        JSONArray metaSpotlights = batch.getJSONArray("meta_spotlights");
        JSONArray metaQuestions = batch.getJSONArray("meta_quiz_questions");
        JSONArray metaCreative = null;
        JSONArray metaCreativeStyle = null;
        JSONArray metaWebLink = null;
        // isNull is true both for a missing key and for a JSON null value, so either leaves these
        // three arrays null.
        if(!batch.isNull("meta_active_content"))
            metaCreative = batch.getJSONArray("meta_active_content");
        if(!batch.isNull("meta_active_content_styles"))
            metaCreativeStyle = batch.getJSONArray("meta_active_content_styles");
        if(!batch.isNull("meta_web_link"))
            metaWebLink = batch.getJSONArray("meta_web_link");

        // Runs only for the first batch. The stored config is the nested app_configs object of the
        // array's first element, written as a JSON string.
        if (updatePrefs && !batch.isNull("app_configs")) {
            JSONArray appConfigs = batch.getJSONArray("app_configs");
            if (appConfigs != null && appConfigs.get(0) != null && ((JSONObject) appConfigs.get(0)).getJSONObject("app_configs") != null) {
                sharedPref.saveRemoteAppConfig(((JSONObject) appConfigs.get(0)).getJSONObject("app_configs").toString());
            }
        }

        //MAPPING CONTENT TO UNIT
        {
            // Each row links one content item to a unit at a sequence position; all six values are
            // copied as text.
            for (int i = 0; i < mapping_content_to_unit_data.length(); i++) {
                JSONObject rec = mapping_content_to_unit_data.getJSONObject(i);
                String createdAt, updatedAt;

                String contentId = rec.getString("content_id");
                String contentType = rec.getString("content_type");
                String unitId = rec.getString("unit_id");
                String sequence = rec.getString("sequence");
                createdAt = rec.getString("created_at");
                updatedAt = rec.getString("updated_at");
                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("content_id", contentId);
                con_vals.put("content_type", contentType);
                con_vals.put("unit_id", unitId);
                con_vals.put("sequence", sequence);
                con_vals.put("created_at", createdAt);
                con_vals.put("updated_at", updatedAt);

                db.insertWithOnConflict("mapping_content_to_unit", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("mapping_content_to_unit");
        }

        //mapping sub-topic to topic
        {
            for (int i = 0; i < mapping_sub_topic_to_topic_data.length(); i++) {
                JSONObject rec = mapping_sub_topic_to_topic_data.getJSONObject(i);
                String sub_topic_id, topic_id, sequence, created_at, updated_at, locked, replay;
                sub_topic_id = rec.getString("sub_topic_id");
                topic_id = rec.getString("topic_id");
                sequence = rec.getString("sequence");
                created_at = rec.getString("created_at");
                updated_at = rec.getString("updated_at");
                // locked and replay are not read from the payload. Every row starts unlocked and
                // replayable until saveMetaDataToDb applies subtopics_locked and
                // subtopics_unreplay.
                locked = "0"; //default false
                replay = "1"; //default true

                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("sub_topic_id", sub_topic_id);
                con_vals.put("topic_id", topic_id);
                con_vals.put("locked", locked);
                con_vals.put("replay", replay);
                con_vals.put("sequence", sequence);
                con_vals.put("created_at", created_at);
                con_vals.put("updated_at", updated_at);

                db.insertWithOnConflict("mapping_sub_topic_to_topic", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("mapping_sub_topic_to_topic");
        }
        //mapping topic to course
        {
            // Topic-to-course rows keep the payload sequence; course order itself is set later
            // from course_sequence on meta_course.
            for (int i = 0; i < mapping_topic_to_course_data.length(); i++) {
                JSONObject rec = mapping_topic_to_course_data.getJSONObject(i);
                String topic_id, course_id, sequence, created_at, updated_at;
                topic_id = rec.getString("topic_id");
                course_id = rec.getString("course_id");
                sequence = rec.getString("sequence");
                created_at = rec.getString("created_at");
                updated_at = rec.getString("updated_at");

                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("topic_id", topic_id);
                con_vals.put("course_id", course_id);
                con_vals.put("sequence", sequence);
                con_vals.put("created_at", created_at);
                con_vals.put("updated_at", updated_at);

                db.insertWithOnConflict("mapping_topic_to_course", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.d("mapping_topic_to_course");
        }
        //mapping unit to skill
        {
            for (int i = 0; i < mapping_unit_to_skill_data.length(); i++) {
                JSONObject rec = mapping_unit_to_skill_data.getJSONObject(i);
                String unit_id, unit_type, skill_id, contribution, created_at, updated_at;
                unit_id = rec.getString("unit_id");
                unit_type = rec.getString("unit_type");
                skill_id = rec.getString("skill_id");
                contribution = rec.getString("contribution");
                created_at = rec.getString("created_at");
                updated_at = rec.getString("updated_at");
                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("unit_id", unit_id);
                con_vals.put("unit_type", unit_type);
                con_vals.put("skill_id", skill_id);
                con_vals.put("contribution", contribution);
                con_vals.put("created_at", created_at);
                con_vals.put("updated_at", updated_at);

                db.insertWithOnConflict("mapping_unit_to_skill", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("mapping_unit_to_skill");
        }
        //mapping unit to sub-topic
        {
            // unit_type travels with unit_id here and in mapping_unit_to_skill, so a unit is
            // identified by the pair, not by its id alone.
            for (int i = 0; i < mapping_unit_to_sub_topic_data.length(); i++) {
                JSONObject rec = mapping_unit_to_sub_topic_data.getJSONObject(i);
                String unit_id, sub_topic_id, unit_type, sequence, created_at, updated_at;
                unit_id = rec.getString("unit_id");
                sub_topic_id = rec.getString("sub_topic_id");
                unit_type = rec.getString("unit_type");
                sequence = rec.getString("sequence");
                created_at = rec.getString("created_at");
                updated_at = rec.getString("updated_at");

                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("unit_id", unit_id);
                con_vals.put("sub_topic_id", sub_topic_id);
                con_vals.put("unit_type", unit_type);
                con_vals.put("sequence", sequence);
                con_vals.put("created_at", created_at);
                con_vals.put("updated_at", updated_at);

                db.insertWithOnConflict("mapping_unit_to_sub_topic", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("mapping_unit_to_sub_topic");
        }
        //mapping question to skill
        {
            // batch_id is taken from each row, not from the index of the batch being processed.
            for (int i = 0; i < mapping_question_to_skill_data.length(); i++) {
                JSONObject rec = mapping_question_to_skill_data.getJSONObject(i);
                String question_id, skill_id, quiz_id, batch_id, created_at, updated_at;
                question_id = rec.getString("question_id");
                skill_id = rec.getString("skill_id");
                quiz_id = rec.getString("quiz_id");
                batch_id = rec.getString("batch_id");
                created_at = rec.getString("created_at");
                updated_at = rec.getString("updated_at");

                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("question_id", question_id);
                con_vals.put("skill_id", skill_id);
                con_vals.put("quiz_id", quiz_id);
                con_vals.put("batch_id", batch_id);
                con_vals.put("created_at", created_at);
                con_vals.put("updated_at", updated_at);

                db.insertWithOnConflict("mapping_question_to_skill", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("mapping_question_to_skill");
        }

        //MetaContentUnit
        {
            // Content unit rows carry only an id, a name and the two timestamps.
            for (int i = 0; i < meta_content_unit_data.length(); i++) {
                JSONObject rec = meta_content_unit_data.getJSONObject(i);
                String id, name, createdAt, updatedAt;
                id = rec.getString("id");
                name = rec.getString("name");
                createdAt = rec.getString("created_at");
                updatedAt = rec.getString("updated_at");
                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("id", id);
                con_vals.put("name", name);
                con_vals.put("created_at", createdAt);
                con_vals.put("updated_at", updatedAt);

                db.insertWithOnConflict("meta_content_unit", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("meta_content_unit");
        }

        //MetaCourse
        {
            for (int i = 0; i < meta_course_data.length(); i++) {
                JSONObject rec = meta_course_data.getJSONObject(i);
                String id, name, desc, sequence, image_name, duration, createdAt, updatedAt, course_type, intro_image, intro_text, intro_image_version;
                id = rec.getString("id");
                name = rec.getString("name");
                desc = rec.getString("description");
                duration = rec.getString("duration");
                image_name = rec.getString("image_name");
                sequence = rec.getString("sequence");
                course_type = rec.getString("course_type");
                intro_image = rec.getString("intro_image");
                intro_image_version = rec.getString("intro_image_version");
                intro_text = rec.getString("intro_text");
                // locked is always inserted as "0"; courses_locked, applied after all batches,
                // sets it to "1" for the listed ids.
                String locked = "0";
                // bhc_sequence and sequence from this row are replaced later for every course
                // listed in course_sequence.
                String bhc_sequence = rec.getString("bhc_sequence");
                createdAt = rec.getString("created_at");
                updatedAt = rec.getString("updated_at");
                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("id", id);
                con_vals.put("name", name);
                con_vals.put("description", desc);
                con_vals.put("duration", duration);
                con_vals.put("image_name", image_name);
                con_vals.put("sequence", sequence);
                con_vals.put("course_type", course_type);
                con_vals.put("intro_image", intro_image);
                con_vals.put("intro_image_version", intro_image_version);
                con_vals.put("intro_text", intro_text);
                con_vals.put("locked", locked);
                con_vals.put("bhc_sequence", bhc_sequence);
                con_vals.put("created_at", createdAt);
                con_vals.put("updated_at", updatedAt);

                db.insertWithOnConflict("meta_course", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("meta_course");
        }

        //MetaFaq
        {
            // All seventeen keys of an FAQ row, the two timestamps included, must be present even
            // when a value is empty, because each one is read with getString.
            for (int i = 0; i < meta_faq_data.length(); i++) {
                JSONObject rec = meta_faq_data.getJSONObject(i);
                String question_no, question_type, question_icon, question, createdAt, updatedAt;
                question_no = rec.getString("question_no");
                question_icon = rec.getString("question_icon");
                question = rec.getString("question");
                question_type = rec.getString("question_type");
                String answer_image = rec.getString("answer_image");
                String answer_topline = rec.getString("answer_topline");
                String answer1_icon = rec.getString("answer1_icon");
                String answer1 = rec.getString("answer1");
                String answer2_icon = rec.getString("answer2_icon");
                String answer2 = rec.getString("answer2");
                String answer3_icon = rec.getString("answer3_icon");
                String answer3 = rec.getString("answer3");
                String answer4_icon = rec.getString("answer4_icon");
                String answer4 = rec.getString("answer4");
                String answer_bottomline = rec.getString("answer_bottomline");
                createdAt = rec.getString("created_at");
                updatedAt = rec.getString("updated_at");
                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("question_no", question_no);
                con_vals.put("question_icon", question_icon);
                con_vals.put("question", question);
                con_vals.put("question_type", question_type);
                con_vals.put("answer_image", answer_image);
                con_vals.put("answer_topline", answer_topline);
                con_vals.put("answer1_icon", answer1_icon);
                con_vals.put("answer1", answer1);
                con_vals.put("answer2_icon", answer2_icon);
                con_vals.put("answer2", answer2);
                con_vals.put("answer3_icon", answer3_icon);
                con_vals.put("answer3", answer3);
                con_vals.put("answer4_icon", answer4_icon);
                con_vals.put("answer4", answer4);
                con_vals.put("answer_bottomline", answer_bottomline);
                con_vals.put("created_at", createdAt);
                con_vals.put("updated_at", updatedAt);

                db.insertWithOnConflict("meta_faq", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("meta_faq");
        }

        //MetaFeaturedItems
        {
            // Featured items point at a sub-topic, topic and course by id; no check is made here
            // that those rows exist.
            for (int i = 0; i < meta_featured_items_data.length(); i++) {
                JSONObject rec = meta_featured_items_data.getJSONObject(i);
                String id, title, sub_title, sub_topic_id, topic_id, course_id, image, sequence, createdAt, updatedAt;
                id = rec.getString("id");
                title = rec.getString("title");
                sub_title = rec.getString("sub_title");
                sub_topic_id = rec.getString("sub_topic_id");
                topic_id = rec.getString("topic_id");
                course_id = rec.getString("course_id");
                image = rec.getString("image");
                sequence = rec.getString("sequence");
                createdAt = rec.getString("created_at");
                updatedAt = rec.getString("updated_at");
                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("id", id);
                con_vals.put("title", title);
                con_vals.put("sub_title", sub_title);
                con_vals.put("sub_topic_id", sub_topic_id);
                con_vals.put("topic_id", topic_id);
                con_vals.put("course_id", course_id);
                con_vals.put("image", image);
                con_vals.put("sequence", sequence);
                con_vals.put("created_at", createdAt);
                con_vals.put("updated_at", updatedAt);

                db.insertWithOnConflict("meta_featured_items", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("meta_featured_items");
        }
        //MetaPdfs
        {
            // Hashes, URLs and versions are stored exactly as sent; nothing is downloaded or
            // verified at this step.
            for (int i = 0; i < meta_pdfs_data.length(); i++) {
                JSONObject rec = meta_pdfs_data.getJSONObject(i);
                String id, pdf_url, name, description, pdf_md5_hash, share_text, pdf_version, image_version, thumbnail_url, thumbnail_md5_hash;
                String createdAt, updatedAt;
                id = rec.getString("id");
                name = rec.getString("name");
                description = rec.getString("description");
                share_text = rec.getString("share_text");
                thumbnail_url = rec.getString("thumbnail_url");
                thumbnail_md5_hash = rec.getString("thumbnail_md5_hash");
                pdf_url = rec.getString("pdf_url");
                pdf_md5_hash = rec.getString("pdf_md5_hash");
                pdf_version = rec.getString("pdf_version");
                image_version = rec.getString("image_version");
                createdAt = rec.getString("created_at");
                updatedAt = rec.getString("updated_at");
                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("id", id);
                con_vals.put("name", name);
                con_vals.put("description", description);
                con_vals.put("share_text", share_text);
                con_vals.put("thumbnail_url", thumbnail_url);
                con_vals.put("thumbnail_md5_hash", thumbnail_md5_hash);
                con_vals.put("pdf_url", pdf_url);
                con_vals.put("pdf_md5_hash", pdf_md5_hash);
                con_vals.put("pdf_version", pdf_version);
                con_vals.put("image_version", image_version);
                con_vals.put("created_at", createdAt);
                con_vals.put("updated_at", updatedAt);

                db.insertWithOnConflict("meta_pdfs", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("meta_pdfs");
        }
        //MetaPosters
        {
            for (int i = 0; i < meta_posters_data.length(); i++) {
                JSONObject rec = meta_posters_data.getJSONObject(i);
                String id, name, description, image_url, image_md5_hash, image_version, is_downloadable, display, createdAt, updatedAt, voiceUrl,voiceVersion;
                id = rec.getString("id");
                name = rec.getString("name");
                description = rec.getString("description");
                image_url = rec.getString("image_url");
                image_md5_hash = rec.getString("image_md5_hash");
                image_version = rec.getString("image_version");
                is_downloadable = rec.getString("is_downloadable");
                display = rec.getString("display");
                // voice_url may be null: optString returns null for a JSON null, and ContentValues
                // stores that as SQL NULL. A missing key still throws. voice_version, read with
                // getString, must be present.
                voiceUrl = optString(rec,"voice_url");
                voiceVersion = rec.getString("voice_version");
                createdAt = rec.getString("created_at");
                updatedAt = rec.getString("updated_at");
                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("id", id);
                con_vals.put("name", name);
                con_vals.put("description", description);
                con_vals.put("image_url", image_url);
                con_vals.put("image_md5_hash", image_md5_hash);
                con_vals.put("image_version", image_version);
                con_vals.put("is_downloadable", is_downloadable);
                con_vals.put("display", display);
                con_vals.put("voice_url", voiceUrl);
                con_vals.put("voice_version", voiceVersion);
                con_vals.put("created_at", createdAt);
                con_vals.put("updated_at", updatedAt);

                db.insertWithOnConflict("meta_posters", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("meta_posters");
        }
        //MetaGifs
        if (meta_gifs_data != null) {
            // Same keys and rules as meta_posters, written to the meta_gifs table.
            for (int i = 0; i < meta_gifs_data.length(); i++) {
                JSONObject rec = meta_gifs_data.getJSONObject(i);
                String id, name, description, image_url, image_md5_hash, image_version, is_downloadable, display, createdAt, updatedAt, voiceUrl, voiceVersion;
                id = rec.getString("id");
                name = rec.getString("name");
                description = rec.getString("description");
                image_url = rec.getString("image_url");
                image_md5_hash = rec.getString("image_md5_hash");
                image_version = rec.getString("image_version");
                is_downloadable = rec.getString("is_downloadable");
                display = rec.getString("display");
                voiceUrl = optString(rec,"voice_url");
                voiceVersion = rec.getString("voice_version");
                createdAt = rec.getString("created_at");
                updatedAt = rec.getString("updated_at");
                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("id", id);
                con_vals.put("name", name);
                con_vals.put("description", description);
                con_vals.put("image_url", image_url);
                con_vals.put("image_md5_hash", image_md5_hash);
                con_vals.put("image_version", image_version);
                con_vals.put("is_downloadable", is_downloadable);
                con_vals.put("display", display);
                con_vals.put("voice_url", voiceUrl);
                con_vals.put("voice_version", voiceVersion);
                con_vals.put("created_at", createdAt);
                con_vals.put("updated_at", updatedAt);

                db.insertWithOnConflict("meta_gifs", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("meta_gifs");
        }

        //meta quiz unit
        {
            for (int i = 0; i < meta_quiz_unit_data.length(); i++) {
                JSONObject rec = meta_quiz_unit_data.getJSONObject(i);
                String id, name, quiz_type, json_url, quiz_json, contribution, description, createdAt, updatedAt, json_url_version,show_score,pass_failed_enabled,answer_result,show_explanation;
                String question_topic,video_url,intro,intro_heading,passage;
                id = rec.getString("id");
                name = rec.getString("name");
                quiz_type = rec.getString("quiz_type");
                // The payload key url fills the url column, and question_json is stored under
                // quiz_json; the other keys keep their names as column names.
                json_url = rec.getString("url");
                quiz_json = rec.getString("question_json");
                contribution = rec.getString("contribution");
                description = rec.getString("description");
                json_url_version = rec.getString("json_url_version");
                show_score = rec.getString("show_score");
                pass_failed_enabled = rec.getString("pass_failed_enabled");
                answer_result = rec.getString("answer_result");
                show_explanation = rec.getString("show_explanation");

                question_topic = rec.getString("question_topic");
                video_url = rec.getString("video_url");
                intro = rec.getString("intro");
                intro_heading = rec.getString("intro_heading");
                passage = rec.getString("passage");

                createdAt = rec.getString("created_at");
                updatedAt = rec.getString("updated_at");
                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("id", id);
                con_vals.put("name", name);
                con_vals.put("quiz_type", quiz_type);
                con_vals.put("url", json_url);
                con_vals.put("quiz_json", quiz_json);
                con_vals.put("contribution", contribution);
                con_vals.put("description", description);
                con_vals.put("json_url_version", json_url_version);
                con_vals.put("show_score", show_score);
                con_vals.put("pass_failed_enabled", pass_failed_enabled);
                con_vals.put("answer_result", answer_result);
                con_vals.put("show_explanation", show_explanation);

                con_vals.put("question_topic", question_topic);
                con_vals.put("video_url", video_url);
                con_vals.put("intro", intro);
                con_vals.put("intro_heading", intro_heading);
                con_vals.put("passage", passage);

                con_vals.put("created_at", createdAt);
                con_vals.put("updated_at", updatedAt);

                db.insertWithOnConflict("meta_quiz_unit", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("meta_quiz_unit");
        }

        //meta skill
        {
            // Skill rows keep skill_type_id as text alongside the id and name.
            for (int i = 0; i < meta_skill_data.length(); i++) {
                JSONObject rec = meta_skill_data.getJSONObject(i);
                String id, name, skill_type_id, createdAt, updatedAt;
                id = rec.getString("id");
                name = rec.getString("name");
                skill_type_id = rec.getString("skill_type_id");
                createdAt = rec.getString("created_at");
                updatedAt = rec.getString("updated_at");
                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("id", id);
                con_vals.put("name", name);
                con_vals.put("skill_type_id", skill_type_id);
                con_vals.put("created_at", createdAt);
                con_vals.put("updated_at", updatedAt);

                db.insertWithOnConflict("meta_skill", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("meta_skill");
        }
        //meta videos
        {
            // Video rows store the URL and its image version; no media is fetched here.
            for (int i = 0; i < meta_videos_data.length(); i++) {
                JSONObject rec = meta_videos_data.getJSONObject(i);
                String id, name, url, url_image_version, createdAt, updatedAt;
                id = rec.getString("id");
                name = rec.getString("name");
                url = rec.getString("url");
                url_image_version = rec.getString("url_image_version");
                createdAt = rec.getString("created_at");
                updatedAt = rec.getString("updated_at");
                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("id", id);
                con_vals.put("name", name);
                con_vals.put("url", url);
                con_vals.put("url_image_version", url_image_version);
                con_vals.put("created_at", createdAt);
                con_vals.put("updated_at", updatedAt);

                db.insertWithOnConflict("meta_videos", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("meta_videos");
        }
        //meta sub-topic
        {
            for (int i = 0; i < meta_sub_topic_data.length(); i++) {
                JSONObject rec = meta_sub_topic_data.getJSONObject(i);
                String id, name, desc, image_name, image_version, notification_text, createdAt, updatedAt,notificationImageUrl,styleId;
                id = rec.getString("id");
                name = rec.getString("name");
                desc = rec.getString("description");
                image_name = rec.getString("image_name");
                image_version = rec.getString("image_version");
                notification_text = rec.getString("notification_text");
                createdAt = rec.getString("created_at");
                updatedAt = rec.getString("updated_at");

                // notification_image_url and style_id are required like every other field of a
                // sub-topic row.
                notificationImageUrl = rec.getString("notification_image_url");
                styleId = rec.getString("style_id");
                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("id", id);
                con_vals.put("name", name);
                con_vals.put("description", desc);
                con_vals.put("image_name", image_name);
                con_vals.put("image_version", image_version);
                con_vals.put("style_id", styleId);
                con_vals.put("notification_image_url", notificationImageUrl);
                con_vals.put("notification_text", notification_text);
                con_vals.put("created_at", createdAt);
                con_vals.put("updated_at", updatedAt);

                db.insertWithOnConflict("meta_sub_topic", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("meta_sub_topic");
        }
        //meta topic
        {
            // show_name is copied as text next to the topic name.
            for (int i = 0; i < meta_topic_data.length(); i++) {
                JSONObject rec = meta_topic_data.getJSONObject(i);
                String id, name, createdAt, updatedAt;
                id = rec.getString("id");
                name = rec.getString("name");
                String showName = rec.getString("show_name");
                createdAt = rec.getString("created_at");
                updatedAt = rec.getString("updated_at");
                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("id", id);
                con_vals.put("name", name);
                con_vals.put("show_name", showName);
                con_vals.put("created_at", createdAt);
                con_vals.put("updated_at", updatedAt);

                db.insertWithOnConflict("meta_topic", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("meta_topic");
        }

        //meta feedback form
        {
            for (int i = 0; i < feedbackForm.length(); i++) {
                JSONObject rec = feedbackForm.getJSONObject(i);
                String id, name, desc, createdAt, updatedAt,header;
                // The form id is stored under id_feedback_form, the same column the feedback
                // questions below use to refer to their form.
                id = rec.getString("id_feedback_form");
                name = rec.getString("name");
                header = rec.getString("form_header");
                desc = rec.getString("form_description");
                createdAt = rec.getString("created_at");
                updatedAt = rec.getString("updated_at");
                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("id_feedback_form", id);
                con_vals.put("name", name);
                con_vals.put("form_header", header);
                con_vals.put("form_description", desc);
                con_vals.put("created_at", createdAt);
                con_vals.put("updated_at", updatedAt);

                db.insertWithOnConflict("meta_feedback_form", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("meta_feedback_form");
        }

        //meta feedback questions
        {
            // options and is_mandatory are stored as the text sent, with no parsing at this step.
            for (int i = 0; i < feedbackQuestions.length(); i++) {
                JSONObject rec = feedbackQuestions.getJSONObject(i);
                String questionId, question, options, createdAt, updatedAt, questionType, feedbackFormId,mandatory;
                questionId = rec.getString("question_id");
                question = rec.getString("question");
                options = rec.getString("options");
                questionType = rec.getString("question_type");
                feedbackFormId = rec.getString("id_feedback_form");
                mandatory = rec.getString("is_mandatory");
                createdAt = rec.getString("created_at");
                updatedAt = rec.getString("updated_at");
                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("question_id", questionId);
                con_vals.put("question", question);
                con_vals.put("options", options);
                con_vals.put("question_type", questionType);
                con_vals.put("id_feedback_form", feedbackFormId);
                con_vals.put("is_mandatory", mandatory);
                con_vals.put("created_at", createdAt);
                con_vals.put("updated_at", updatedAt);

                db.insertWithOnConflict("meta_feedback_questions", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("meta_feedback_questions");
        }


        //glossary
        {
            for (int i = 0; i < glossary.length(); i++) {
                JSONObject rec = glossary.getJSONObject(i);
                int glossaryId;
                String word, desc, createdAt, updatedAt;
                // Unlike the text ids of most tables above, the glossary id is read with getInt,
                // which fails on a value that is not numeric.
                glossaryId = rec.getInt("id");
                word = rec.getString("word");
                desc = rec.getString("meaning");
                createdAt = rec.getString("created_at");
                updatedAt = rec.getString("updated_at");
                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("id", glossaryId);
                con_vals.put("word", word);
                con_vals.put("meaning", desc);
                con_vals.put("created_at", createdAt);
                con_vals.put("updated_at", updatedAt);

                db.insertWithOnConflict("meta_glossary", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("meta_glossary");
        }
        //course type
        {
            // The course type id is read as an int and stored under id_course_type.
            for (int i = 0; i < courseType.length(); i++) {
                JSONObject rec = courseType.getJSONObject(i);
                int typeId;
                String title, createdAt, updatedAt;
                typeId = rec.getInt("id_course_type");
                title = rec.getString("title");
                createdAt = rec.getString("created_at");
                updatedAt = rec.getString("updated_at");
                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("id_course_type", typeId);
                con_vals.put("title", title);
                con_vals.put("created_at", createdAt);
                con_vals.put("updated_at", updatedAt);

                db.insertWithOnConflict("meta_course_type", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("meta_course_type");
        }
        //mile stone
        {
            for (int i = 0; i < mileStone.length(); i++) {
                JSONObject rec = mileStone.getJSONObject(i);
                int id, constantValue, milestoneType, sequence, showStatus;
                String title, constantLabel, description, createdAt, updatedAt, imageName;
                id = rec.getInt("id");
                imageName = rec.getString("image_name");
                // image_url is optional and defaults to an empty string, unlike the posters'
                // voice_url, which can stay null.
                String imageUrl = "";
                if (rec.has("image_url"))
                    imageUrl = rec.getString("image_url");
                title = rec.getString("title");
                constantLabel = rec.getString("constant_label");
                constantValue = rec.getInt("constant_value");
                description = rec.getString("description");
                showStatus = rec.getInt("show_status");
                sequence = rec.getInt("sequence");
                id = rec.getInt("id");
                milestoneType = rec.getInt("milestone_type");
                createdAt = rec.getString("created_at");
                updatedAt = rec.getString("updated_at");
                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("id", id);
                con_vals.put("image_name", imageName);
                con_vals.put("image_url", imageUrl);
                con_vals.put("title", title);
                con_vals.put("constant_label", constantLabel);
                con_vals.put("constant_value", constantValue);
                con_vals.put("description", description);
                con_vals.put("show_status", showStatus);
                con_vals.put("sequence", sequence);
                con_vals.put("id", id);
                con_vals.put("milestone_type", milestoneType);
                con_vals.put("created_at", createdAt);
                con_vals.put("updated_at", updatedAt);

                db.insertWithOnConflict("mile_stone", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("mile_stone");
        }
        //mile stone type
        {
            // The milestone type id comes from id_type; sequence is kept as text.
            for (int i = 0; i < mileStoneType.length(); i++) {
                JSONObject rec = mileStoneType.getJSONObject(i);
                int id;
                String title, createdAt, updatedAt, sequence;
                id = rec.getInt("id_type");
                title = rec.getString("title");
                createdAt = rec.getString("created_at");
                updatedAt = rec.getString("updated_at");
                sequence = rec.getString("sequence");
                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("id_type", id);
                con_vals.put("title", title);
                con_vals.put("created_at", createdAt);
                con_vals.put("updated_at", updatedAt);
                con_vals.put("sequence", sequence);

                db.insertWithOnConflict("mile_stone_type", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("mile_stone_type");
        }
        //meta spotlights
        {
            for (int i = 0; i < metaSpotlights.length(); i++) {
                JSONObject rec = metaSpotlights.getJSONObject(i);
                int idSpotlights, subTopicId, topicId, courseId;
                String startTime, endTime, createdAt, updatedAt, sequence;

                // start_time and end_time are stored as sent; no filtering by time happens here.
                idSpotlights = rec.getInt("id_meta_spotlights");
                subTopicId = rec.getInt("sub_topic_id");
                topicId = rec.getInt("topic_id");
                courseId = rec.getInt("course_id");
                idSpotlights = rec.getInt("id_meta_spotlights");
                startTime = rec.getString("start_time");
                endTime = rec.getString("end_time");
                createdAt = rec.getString("created_at");
                updatedAt = rec.getString("updated_at");
                sequence = rec.getString("sequence");
                //values
                ContentValues con_vals = new ContentValues();
                con_vals.put("id_meta_spotlights", idSpotlights);
                con_vals.put("sub_topic_id", subTopicId);
                con_vals.put("topic_id", topicId);
                con_vals.put("course_id", courseId);
                con_vals.put("id_meta_spotlights", idSpotlights);
                con_vals.put("start_time", startTime);
                con_vals.put("end_time", endTime);
                con_vals.put("created_at", createdAt);
                con_vals.put("updated_at", updatedAt);
                con_vals.put("sequence", sequence);

                db.insertWithOnConflict("meta_spotlights", null, con_vals, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("meta_spotlights");
        }
        //creative, styles, web links and quiz questions are only saved when active content is present
        if(metaCreative!=null) {
            for (int i = 0; i < metaCreative.length(); i++) {
                JSONObject row = metaCreative.getJSONObject(i);
                ContentValues values = new ContentValues();
                // The payload key template_type_id fills the template_type column, and voice_url
                // again goes through optString, so a JSON null becomes SQL NULL.
                values.put("id", row.getInt("id"));
                values.put("template_type", row.getInt("template_type_id"));
                values.put("name", row.getString("name"));
                values.put("description", row.getString("description"));
                values.put("heading", row.getString("heading"));
                values.put("headline", row.getString("headline"));
                values.put("sub_heading", row.getString("sub_heading"));
                values.put("text1", row.getString("text1"));
                values.put("text2", row.getString("text2"));
                values.put("text3", row.getString("text3"));
                values.put("text4", row.getString("text4"));
                values.put("text5", row.getString("text5"));
                values.put("text6", row.getString("text6"));
                values.put("text7", row.getString("text7"));
                values.put("footer_text", row.getString("footer_text"));
                values.put("image1", row.getString("image1"));
                values.put("image2", row.getString("image2"));
                values.put("image3", row.getString("image3"));
                values.put("image4", row.getString("image4"));
                values.put("image5", row.getString("image5"));
                values.put("disclaimer", row.getString("disclaimer"));
                values.put("key_texts", row.getString("key_texts"));
                values.put("bullet_image", row.getString("bullet_image"));
                values.put("company_logo", row.getString("company_logo"));
                values.put("background_type", row.getInt("background_type"));
                values.put("voice_url", optString(row,"voice_url"));

                db.insertWithOnConflict("meta_active_content", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Timber.i("active content");

            //active content style
            if(metaCreativeStyle!=null) {
                // Each style row is written with its colours, fonts and image fields copied as
                // text.
                for (int i = 0; i < metaCreativeStyle.length(); i++) {
                    JSONObject row = metaCreativeStyle.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    values.put("id", row.getInt("id"));
                    values.put("name", row.getString("name"));
                    values.put("text_color", row.getString("text_color"));
                    values.put("highlight_text_color", row.getString("highlight_text_color"));
                    values.put("other_text_color", row.getString("other_text_color"));
                    values.put("font_family", row.getString("font_family"));
                    values.put("other_font_family", row.getString("other_font_family"));
                    values.put("bg_color", row.getString("bg_color"));
                    values.put("bg_full_image", row.getString("bg_full_image"));
                    values.put("bg_half_image", row.getString("bg_half_image"));
                    values.put("bg_quarter_image", row.getString("bg_quarter_image"));
                    values.put("image_base_url", row.getString("image_base_url"));
                    values.put("image_folder", row.getString("image_folder"));

                    db.insertWithOnConflict("meta_active_content_styles", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }

            Timber.i("web link");
            // Web links are saved only when the batch also carries active content, and only when
            // meta_web_link is present.
            if(metaWebLink!=null) {
                for (int i = 0; i < metaWebLink.length(); i++) {
                    JSONObject row = metaWebLink.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    values.put("id", row.getInt("id"));
                    values.put("name", row.getString("name"));
                    values.put("link", row.getString("link"));
                    values.put("created_at", row.getString("created_at"));
                    values.put("updated_at", row.getString("updated_at"));

                    db.insertWithOnConflict("meta_web_link", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }

            }

            Timber.i("meta quiz questions");
            //quiz questions
            if(metaQuestions!=null) {
                for (int i = 0; i < metaQuestions.length(); i++) {
                    JSONObject row = metaQuestions.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    // answer, choice_type, select_count and contribution are read with getInt,
                    // while choices is stored as the string sent.
                    values.put("id_meta_quiz_questions", row.getInt("id_meta_quiz_questions"));
                    values.put("question_id", row.getInt("question_id"));
                    values.put("quiz_id", row.getInt("quiz_id"));
                    values.put("skill_id", row.getInt("skill_id"));
                    values.put("question", row.getString("question"));
                    values.put("answer", row.getInt("answer"));
                    values.put("answer_line", row.getString("answer_line"));
                    values.put("explanation", row.getString("explanation"));
                    values.put("choices", row.getString("choices"));
                    values.put("choice_type", row.getInt("choice_type"));
                    values.put("image_url", row.getString("image_url"));
                    values.put("select_count", row.getInt("select_count"));
                    values.put("bucket_1_text", row.getString("bucket_1_text"));
                    values.put("bucket_2_text", row.getString("bucket_2_text"));
                    values.put("contribution", row.getInt("contribution"));
                    values.put("created_at", row.getString("created_at"));
                    values.put("updated_at", row.getString("updated_at"));

                    db.insertWithOnConflict("meta_quiz_questions", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }

            }
        }
    }

    /**
     * Differs from JSONObject.optString: a present JSON null returns null, while a missing key
     * throws JSONException from getString. Any other value goes through getString. Example:
     * {"voice_url": null} gives null, and {} throws.
     */
    public static String optString(JSONObject rec, String key) throws JSONException {
        if(rec.has(key) && rec.isNull(key))
            return null;
        return rec.getString(key);
    }
}
