/*
 * Backs the home screen. start records whether this is the first app open, schedules a daily
 * in-app notification when the user has them enabled and the payload result is true, sends app
 * usage data and logs the home launch event. Subscriptions go into one CompositeDisposable that is
 * disposed in onCleared. A survey stored as JSON in preferences can be parsed off the main thread
 * into surveyData. The other methods pass FCM tokens, analytics events and the screenshot setting
 * through to their helpers.
 */
package com.dravirex.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.analytics.Analytics;
import com.dravirex.data.network.SyncDataUtility;
import com.dravirex.viewmodel.pojo.FeedbackFormPojo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class HomeActivityViewModel extends ViewModel {

    private DraviRexSharedPreferencesNew sharedPref;
    private SyncDataUtility syncDataUtility;
    private InAppNotificationJobHelper inAppNotificationJobHelper;
    private MutableLiveData<FeedbackFormPojo> surveyData;
    /**
     * Holds the notification and survey subscriptions so they are disposed together when the view
     * model is cleared.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Meaningful only after start has run; false before that.
     */
    private boolean isAppFirstOpen;
    private AppConfig appConfig;
    private Analytics analytics;
    private Gson gson;

    public HomeActivityViewModel(DraviRexSharedPreferencesNew preferencesNew,
                                 SyncDataUtility syncDataUtility,
                                 InAppNotificationJobHelper notificationJobHelper,
                                 Analytics analyticsUtils,
                                 AppConfig appConfig) {
        this.surveyData = new MutableLiveData<>();
        this.compositeDisposable = new CompositeDisposable();
        this.sharedPref = preferencesNew;
        this.syncDataUtility = syncDataUtility;
        this.inAppNotificationJobHelper = notificationJobHelper;
        this.analytics = analyticsUtils;
        this.gson = new Gson();
        this.appConfig = appConfig;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        compositeDisposable.dispose();
    }

    public void start() {
        // The stored timestamp must be read before it is overwritten below; a value of 0 means no
        // earlier open was recorded.
        isAppFirstOpen = sharedPref.getLastAppOpenTimestamp() == 0;
        sharedPref.setLastAppOpenTimestamp(System.currentTimeMillis());
        if (sharedPref.isInAppNotificationEnabled()) {
            compositeDisposable.add(syncDataUtility.getInAppNotificationPayload()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(inAppNotificationPayload -> {
                        // Only a true result schedules the daily notification; false does nothing.
                        if (inAppNotificationPayload) {
                            inAppNotificationJobHelper.scheduleDailyInAppNotification();
                        }
                    }));
        }
        syncDataUtility.sendAppUsageData();
        sendEvent("sk_launched_home_screen");
    }

    public void uploadFcm(final String token) {
        syncDataUtility.uploadFcmTokenToServer(token);
    }

    public String getSharedPrefFcm() {
        return sharedPref.getFcm();
    }

    private void checkForSurvey() {
        compositeDisposable.add(Observable.fromCallable(() -> {
            String json = sharedPref.getSurveyJson();
            FeedbackFormPojo survey = null;
            // An empty or null JSON string yields null, and the LiveData is then left untouched.
            if (!TextUtils.isEmpty(json)) {
                survey = gson.fromJson(json, FeedbackFormPojo.class);
            }
            return survey;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null) {
                        // setValue is used because this runs after observeOn the main thread.
                        surveyData.setValue(result);
                    }
                }, t -> {
                    // TODO handle error
                    System.out.println("hello");
                }));
    }

    public Gson getGson() {
        return gson;
    }

    public MutableLiveData<FeedbackFormPojo> getSurveyData() {
        return surveyData;
    }

    public void sendEvent(String eventId) {
        analytics.sendEvent(eventId);
    }

    public void sendEvent(String eventId, String eventCategory, String eventValue) {
        analytics.sendEvent(eventId, eventCategory, eventValue);
    }


    public boolean isAppFirstOpen() {
        return isAppFirstOpen;
    }

    public boolean isScreenShotBlocked() {
        // Inverts the remote flag: screenshots are blocked when screenshotEnabled is false.
        return !appConfig.remoteAppConfig.screenshotEnabled;
    }
}
