/*
 * Base home screen that first handles any notification tap carried in the launch intent, then
 * registers the device's push token and starts the view model. Notification handling logs
 * analytics events based on the notification type and on whether the app was already in the
 * foreground. It then routes on the "action_target" extra, either to another activity or to the
 * subclass's showSkillsPage and showProfile. That routing runs inside this onCreate, so subclass
 * implementations may be called before the subclass's own onCreate has set up its views.
 */
package com.dalterix.dravirex.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.fragments.SurveyDialog;
import com.dalterix.dravirex.notification.NotificationUtil;
import com.dalterix.dravirex.sync.activity.BaseSyncActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.dravirex.common.Logger;
import com.dravirex.viewmodel.HomeActivityViewModel;
import com.dravirex.viewmodel.pojo.FeedbackFormPojo;

import kotlin.Lazy;

public abstract class BaseHomeActivity extends BaseSyncActivity {

    /**
     * Resolved lazily through Koin; as a Kotlin Lazy, every getValue() call returns the same view
     * model instance.
     */
    protected Lazy<HomeActivityViewModel> viewModel = KoinViewModelHelper.injectViewModel(HomeActivityViewModel.class, this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        redirectNotificationIfAny();
        // A token already saved in shared preferences is uploaded directly. Only when it is null
        // or empty is a token requested from Firebase and uploaded asynchronously on success.
        if (!TextUtils.isEmpty(viewModel.getValue().getSharedPrefFcm())) {
            viewModel.getValue().uploadFcm(viewModel.getValue().getSharedPrefFcm());
        } else {
            // Exceptions thrown while requesting the instance ID are only logged, so onCreate
            // still goes on to start().
            try {
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> viewModel.getValue().uploadFcm(instanceIdResult.getToken()));
            } catch (Exception e) {
                Logger.logFirebaseError(e.getMessage());
            }
        }
        // start() runs right after the upload is triggered; the Firebase path may deliver its
        // token later.
        viewModel.getValue().start();
    }

    private void redirectNotificationIfAny() {
        // Without extras the whole method does nothing, so a normal launch skips both the
        // analytics and the routing.
        if (getIntent().getExtras() != null) {
            if (getIntent().getBooleanExtra("from_notification", false)) {
                boolean isApplicationInForeground = getIntent().getBooleanExtra("is_app_in_foreground", false);
                int notificationType = getIntent().getIntExtra("notification_type", 0);

                // BOTD notifications are reported with the sub-topic name, others with the title.
                // The second "entered app" event fires only when the app was not in the
                // foreground.
                if (notificationType == NotificationUtil.BOTD_NOTIFICATION) {
                    String subTopic = getIntent().getStringExtra("sub_topic_name");
                    viewModel.getValue().sendEvent("sk_clicked_BOTD_notification", "name", subTopic);
                    if (!isApplicationInForeground) {
                        viewModel.getValue().sendEvent("sk_entered_app_from_BOTD_notification", "name", subTopic);
                    }
                } else {
                    String title = getIntent().getStringExtra("title");
                    viewModel.getValue().sendEvent("sk_clicked_notification", "name", title);
                    if (!isApplicationInForeground) {
                        viewModel.getValue().sendEvent("sk_entered_app_from_push_notification", "name", title);
                    }
                }
            }
            // The target is read whether or not "from_notification" was set, so any launch intent
            // carrying this extra gets routed.
            String actionTarget = getIntent().getStringExtra("action_target");
            if (actionTarget != null) {
                // Both known notification ids are cleared before navigating; this is skipped if
                // the system service is unavailable.
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancel(NotificationUtil.FCM_NOTIFICATION);
                    notificationManager.cancel(NotificationUtil.BOTD_NOTIFICATION);
                }
                Intent intent = null;
                switch (actionTarget) {
                    case "course":
                        // When the extra is missing, course_id defaults to 1.
                        int courseId = getIntent().getIntExtra("course_id", 1);
                        intent = new Intent(this, TopicsActivity.class);
                        intent.putExtra("course_id", courseId);
                        break;
                    case "topic":
                        // Passes -1 as the sub-topic argument; a missing topic_id defaults to -1
                        // and a missing course_id to 1.
                        intent = UnitDisplayActivity.getIntentUnitDisplayActivity(this, -1, getIntent().getIntExtra("topic_id", -1), getIntent().getIntExtra("course_id", 1));
                        break;
                    case "sub_topic":
                        int topicId = getIntent().getIntExtra("topic_id", 1);
                        intent = UnitDisplayActivity.getIntentUnitDisplayActivity(this, getIntent().getIntExtra("sub_topic_id", -1), topicId, getIntent().getIntExtra("course_id", 1));
                        intent.putExtra("can_show_course_intro", true);
                        break;
                    case "help":
                        intent = new Intent(this, ActivityFAQ.class);
                        break;
                    case "leaderboard":
                        // Passes page 3, but HomeActivity's implementation ignores the argument
                        // and always opens PAGE_PERFORMANCE.
                        showSkillsPage(3);
                        break;
                    case "profile":
                        showProfile();
                        break;
                    case "skills":
                        showSkillsPage(HomeActivity.PAGE_PERFORMANCE);
                        break;
                    case "survey":
                        // A null or empty extra shows nothing. Otherwise the JSON is parsed with
                        // the view model's Gson and the dialog is shown under the tag
                        // "task_dialog".
                        String extraData = getIntent().getStringExtra("extra_data");
                        if (!TextUtils.isEmpty(extraData)) {
                            FeedbackFormPojo feedbackFormPojo = viewModel.getValue().getGson().fromJson(extraData, FeedbackFormPojo.class);
                            SurveyDialog.newInstance(feedbackFormPojo).show(getSupportFragmentManager(), "task_dialog");
                        }
                        break;
                }
                // Only the course, topic, sub_topic and help targets build an intent. The other
                // targets act in place, and unknown values do nothing.
                if (intent != null) {
                    startActivity(intent);
                }

            }
        }
    }

    /**
     * Invoked from this class's onCreate during routing, so an implementation must not assume the
     * subclass's views already exist.
     */
    public abstract void showSkillsPage(int page);

    public abstract void showProfile();
}
