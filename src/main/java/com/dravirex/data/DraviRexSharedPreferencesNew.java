/*
 * Keeps the app's session, profile, content-sync and one-time-hint state in one private Android
 * SharedPreferences file, reached through a lazily created singleton. Most members are
 * setter/getter pairs over a single string key, and each getter returns a fixed default when the
 * key is absent: usually an empty string, 0 or false, but some flags default to true and a few
 * values use -1, 1, "en" or null. Setters write with either commit(), which blocks until the write
 * is on disk, or apply(), which updates memory at once and writes in the background; reads see
 * both immediately. Composite methods fan server objects out into separate keys and rebuild them
 * again, user properties go through Gson as JSON, and clearPreferences wipes the file while
 * keeping the stored app version.
 */
package com.dravirex.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravirex.data.network.pojo.ApiAccessObject;
import com.dravirex.data.network.pojo.KeyValuePojo;
import com.dravirex.data.network.pojo.UserDataObjectFromServer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one SharedPreferences instance; every public method reads or writes keys in that single
 * file, so callers share state through the singleton rather than through fields of their own.
 */
public class DraviRexSharedPreferencesNew {
  /**
   * Holds the one shared instance, created by the first getInstance call and returned unchanged by
   * every later call.
   */
  private static DraviRexSharedPreferencesNew draviRexSharedPreferencesNew;
  /**
   * Key names as stored on the device; changing a string value makes data saved under the old key
   * unreachable on existing installs, because nothing here migrates keys.
   */
  private final String WARN_APP = "WARN_APP";
  private final String USER_NAME = "NAME";
  private final String EMAIL = "EMAIL";
  private final String USER_MOBILE = "MOBILE";
  private final String COUNTRY_CODE = "COUNTRY_CODE";
  private final String SIGNATURE = "SIGNATURE";
  private final String FCM = "FCM";
  private final String FCM_UPLOADED_TO_SERVER = "FCM_UPLOADED_TO_SERVER";
  private final String PROFILE_PICTURE_UPLOADED = "PROFILE_PICTURE_UPLOADED";
  private final String USER_TYPE_ID = "USER_TYPE_ID";
  private final String USER_ID = "USER_ID";
  private final String DESIGNATION = "DESIGNATION";
  private final String LOCATION = "LOCATION";

  private final String ACCESS_TOKEN = "ACCESS_TOKEN";
  private final String REFRESH_TOKEN = "REFRESH_TOKEN";
  private final String KILL_APP = "KILL_APP";
  private final String LOGGED_IN = "LOGGED_IN";
  private final String OTP_VERIFIED = "OTP_VERIFIED";


  private final String LATEST_COURSE_PREFERENCES = "latest_course_preferences";
  private final String RECOMMENDED_COURSE_PREFERENCES = "recommended_course_preferences";

  private final String PREF_KEY_ONBOARD_STATUS = "pref_key_app_first_open";
  private final String PREF_KEY_INTRO_SLIDES_SEEN = "intro_slides_seen";

  private final String BYTE_COMPLETE_COUNT = "byte_count";
  private final String STREAK_COUNT = "streak_count";
  private final String STREAK_UPDATED = "streak_updated";

  private final String SHOW_HELP_FOR_MATCH_THE_FOLLOWING = "help_match_the_following";
  private final String SHOW_HELP_FOR_BUCKETING = "help_bucketing";
  private final String SHOW_HELP_FOR_LINEUP = "help_lineup";
  private final String SHOW_HELP_FOR_PICK_X = "help_pick_x";
  private final String SHOW_HELP_FOR_TRUE_FALSE = "help_true_false";
  private final String SHOW_SWIPE_HELP = "show_swipe_help";
  private final String SHOW_HELP_FOR_BALOON_BUCKETING = "help_baloon_bucketing";
  private final String SHOW_HELP_FOR_BOW_AND_ARROW = "help_bow_and_arrow";
  private final String SHOW_HELP_FOR_BUBBLE_MCQ = "help_bubble_mcq";
  private final String SHOW_HELP_FOR_FORTUNE_WHEEL = "help_fortune_wheel";
  private final String SHOW_HELP_FOR_CHEESE_BUCKETING = "help_cheese_bucketing";

  private final String IN_COMPLETE_SUB_TOPIC_ALARM = "in_complete_sub_topic_alarm";

  /**
   * This is the name of the preferences file opened in the constructor, not a key inside it.
   */
  private final String APP_PREF = "BAGIC_SHARED_PREF";
  private final String APP_VERSION = "APP_VERSION";

  private final String CONTENT_DB_VERSION = "CONTENT_DB_VERSION";
  private final String META_CONTENT_VERSION = "META_CONTENT_VERSION";
  private final String LAST_WARNED_DATE = "LAST_WARNED_DATE";
  private final String CONTENT_DB_SYNC_COMPLETE = "CONTENT_DB_SYNC_COMPLETE";

  private final String JOB_SCHEDULED = "JOB_SCHEDULED";

  private final String BATCH_ID = "batch_id";

  private final String REGISTERED = "REGISTERED";

  private final String USER_PASS_PERC = "USER_PASS_PERC";
  private final String GLOBAL_PASS_PERC = "GLOBAL_PASS_PERC";

  private static final String PREF_KEY_UNIQUE_ID = "unique_id";
  private static final String USER_PROPERTIES = "user_properties";
  private final String PREF_KEY_VZAAR_USS_TOKEN = "vzaar_uss_token";

  private final String PREF_KEY_LAST_APP_OPEN_TIMESTAMP = "last_app_open_timestamp";
  private final String PREF_KEY_LAST_PUSH_NOTIFICATION_TIMESTAMP = "last_push_notification_timestamp";
  private final String PREF_KEY_LAST_BOTD_POPUP_TIMESTAMP = "last_botd_popup_timestamp";
  private final String PREF_KEY_IN_APP_NOTIFICATION_PAYLOAD = "in_app_notification_payload";
  private final String PREF_KEY_IN_APP_NOTIFICATION_TIME = "in_app_notification_time";
  private final String PREF_KEY_IN_APP_NOTIFICATION_ENABLE= "in_app_notification_enabled";
  private final String PREF_KEY_SETTINGS_IN_APP_NOTIFICATION_TIME= "in_app_setting_notification_time";
  private final String PREF_KEY_FEATURE_WALK_THROUGH = "feature_walk_through";
  private final String PREF_KEY_SURVEY_JSON = "survey_json";
  private final String PREF_KEY_REMOTE_APP_CONFIG = "remote_app_config";
  private final String PREF_KEY_IS_USER_TABLE_UPGRADED = "isUserTableUpgraded";
  private final String PREF_KEY_BASE_URL = "base_url";
  private static final String PREF_KEY_TTS_BUTTON_CLICKED = "tts_button_clicked";
  private static final String JOINING_DATE = "joining_date";
  private static final String PREF_KEY_IS_MORE_THAN_ONE_LANGUAGE = "is_more_than_one_language";
  private static final String PREF_KEY_DEFAULT_LANGUAGE = "default_language";
  private static final String PREF_KEY_CURRENT_LANGUAGE = "current_language";
  private static final String PREF_KEY_CURRENT_LANGUAGE_ID = "current_language_id";
  private static final String PREF_KEY_SHOW_LIVE_STREAMING_HINT = "show_live_streaming_hint";

  private final String LAST_SUCCESSFUL_USER_INIT_TIME = "lastSuccessfulUserInitTime";

  /**
   * Assigned once in the private constructor and never replaced, so every method works on the same
   * file.
   */
  private SharedPreferences sharedPreferences;


  /**
   * Only the first call uses its Context to open the file; after that the argument is ignored and
   * the cached instance is returned.
   */
  public static DraviRexSharedPreferencesNew getInstance(Context context) {
    if (draviRexSharedPreferencesNew == null)
      draviRexSharedPreferencesNew = new DraviRexSharedPreferencesNew(context);
    return draviRexSharedPreferencesNew;
  }

  /**
   * MODE_PRIVATE keeps the file readable only by this app; the constructor is private so instances
   * come only from getInstance.
   */
  private DraviRexSharedPreferencesNew(Context context) {
    sharedPreferences = context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
  }

  /**
   * The version is read before the wipe because clear() also removes APP_VERSION; without the
   * read-then-restore, a cleared install would report version 0.
   */
  public void clearPreferences() {
    final int appVersion = getAppVersion();
    // commit() makes the wipe finish before the version is written back; between the two writes
    // the file is empty.
    sharedPreferences.edit().clear().commit();
    setAppVersion(appVersion);
  }

  public void setKillApp(boolean killApp) {
      sharedPreferences.edit().putBoolean(KILL_APP, killApp).commit();
  }

  public void setWarnApp(boolean killApp) {
    sharedPreferences.edit().putBoolean(WARN_APP, killApp).commit();
  }

  /**
   * Defaults to false, so no warning is requested until setWarnApp(true) has been stored.
   */
  public boolean shouldWarnApp() {
    return sharedPreferences.getBoolean(WARN_APP, false);
  }

  public boolean shouldKillApp() {
    return sharedPreferences.getBoolean(KILL_APP, false);
  }

  public void setLoggedIn(boolean loggedIn) {
    sharedPreferences.edit().putBoolean(LOGGED_IN, loggedIn).commit();
  }

  public boolean isLoggedIn() {
    return sharedPreferences.getBoolean(LOGGED_IN, false);
  }

  public void setOtpVerified(boolean otpVerified){
    sharedPreferences.edit().putBoolean(OTP_VERIFIED, otpVerified).commit();
  }

  public boolean isOtpVerified(){
    return sharedPreferences.getBoolean(OTP_VERIFIED, false);
  }

  public void setUserName(String name) {
    sharedPreferences.edit().putString(USER_NAME, name).commit();
  }

  public String getUserName() {
    return sharedPreferences.getString(USER_NAME, "");
  }

  public void setUserEmail(String email) {
    sharedPreferences.edit().putString(EMAIL, email).commit();
  }

  public String getUserEmail() {
    return sharedPreferences.getString(EMAIL, "");
  }

  public void setUserMobile(String mobile) {
    sharedPreferences.edit().putString(USER_MOBILE, mobile).commit();
  }

  public String getUserMobile() {
    return sharedPreferences.getString(USER_MOBILE, "");
  }

  public void setCountryCode(String countryCode) {
    sharedPreferences.edit().putString(COUNTRY_CODE, countryCode).commit();
  }

  public String getCountryCode() {
    return sharedPreferences.getString(COUNTRY_CODE, "");
  }

  public void setAccessToken(String accessToken) {
    sharedPreferences.edit().putString(ACCESS_TOKEN, accessToken).commit();
  }

  /**
   * Returns an empty string, not null, when no token has been stored, so callers test for
   * emptiness rather than null.
   */
  public String getAccessToken() {
    return sharedPreferences.getString(ACCESS_TOKEN, "");
  }

  public void setRefreshToken(String refreshToken) {
    sharedPreferences.edit().putString(REFRESH_TOKEN, refreshToken).commit();
  }

  public String getRefreshToken() {
    return sharedPreferences.getString(REFRESH_TOKEN, "");
  }

  public void setUserId(String userId) {
    sharedPreferences.edit().putString(USER_ID, userId).commit();
  }

  public String getUserId() {
    return sharedPreferences.getString(USER_ID, "");
  }

  public void setUserTypeId(int userTypeId) {
    sharedPreferences.edit().putInt(USER_TYPE_ID, userTypeId).commit();
  }

  /**
   * 0 is returned when no user type has been stored, which setUserData overwrites with the server
   * value.
   */
  public int getUserTypeId() {
    return sharedPreferences.getInt(USER_TYPE_ID, 0);
  }

  public void setFcm(String fcm) {
    sharedPreferences.edit().putString(FCM, fcm).commit();
  }

  public String getFcm() {
    return sharedPreferences.getString(FCM, "");
  }

  public void setDesignation(String designation) {
    sharedPreferences.edit().putString(DESIGNATION, designation).commit();
  }

  public String getDesignation() {
    return sharedPreferences.getString(DESIGNATION, "");
  }

  public void setLocation(String location) {
    sharedPreferences.edit().putString(LOCATION, location).commit();
  }

  public String getLocation() {
    return sharedPreferences.getString(LOCATION, "");
  }

  public void setFcmUploadedToServer(boolean uploadedToServer) {
    sharedPreferences.edit().putBoolean(FCM_UPLOADED_TO_SERVER, uploadedToServer).commit();
  }

  public boolean isFcmUploadedToServer() {
    return sharedPreferences.getBoolean(FCM_UPLOADED_TO_SERVER, false);
  }

  public void setRecommendedCourse(int recommendedCourse) {
    sharedPreferences.edit().putInt(RECOMMENDED_COURSE_PREFERENCES, recommendedCourse).commit();
  }

  public int getRecommendedCourse() {
    return sharedPreferences.getInt(RECOMMENDED_COURSE_PREFERENCES, 0);
  }

  public void setLatestCourse(int latestCourse) {
    sharedPreferences.edit().putInt(LATEST_COURSE_PREFERENCES, latestCourse).commit();
  }

  public int getLatestCourse() {
    return sharedPreferences.getInt(LATEST_COURSE_PREFERENCES, 0);
  }

  /**
   * Stores a completed count, and reads back 0 when unset.
   */
  public void setByteCompleteCount(int count) {
    sharedPreferences.edit().putInt(BYTE_COMPLETE_COUNT, count).commit();
  }

  public int getByteCompleteCount() {
    return sharedPreferences.getInt(BYTE_COMPLETE_COUNT, 0);
  }

  public void setStreakCount(int streak) {
    sharedPreferences.edit().putInt(STREAK_COUNT, streak).commit();
  }

  public int getStreakCount() {
    return sharedPreferences.getInt(STREAK_COUNT, 0);
  }

  /**
   * Takes a long so it can hold a millisecond timestamp; getStreakUpdated returns 0 when none is
   * stored.
   */
  public void setStreakUpdated(long timestamp) {
    sharedPreferences.edit().putLong(STREAK_UPDATED, timestamp).commit();
  }

  public long getStreakUpdated() {
    return sharedPreferences.getLong(STREAK_UPDATED, 0);
  }

  public void setProfilePictureUploaded(boolean profilePictureUploaded) {
    sharedPreferences.edit().putBoolean(PROFILE_PICTURE_UPLOADED, profilePictureUploaded).commit();
  }

  /**
   * Unlike most flags here this defaults to true, so it reports uploaded until
   * setProfilePictureUploaded(false) is stored.
   */
  public boolean isProfilePictureUploaded() {
    return sharedPreferences.getBoolean(PROFILE_PICTURE_UPLOADED, true);
  }

  public void setSignature(String signature) {
    sharedPreferences.edit().putString(SIGNATURE, signature).commit();
  }

  public String getRawSignature() {
    return sharedPreferences.getString(SIGNATURE, "");
  }

  public String[] getSignatureArray() {
    return getRawSignature().split(";");
  }

  /**
   * Turns the ';'-separated signature into one field per line, for example "Ann;Pune" becomes
   * "Ann\nPune"; getUserData uses this form.
   */
  public String getSignatureWithLineSeperator() {
    return getRawSignature().replace(';','\n');
  }

  public void setSignatureFromUserData(String name, String email, String location, String mobileNumber) {
    String signature = name + ";" + email + ";" + location + ";" + mobileNumber;
    if (!signature.trim().equals("")) setSignature(signature);
  }

  public void setSignatureFromUserData(String name, String email, String location) {
    String signature = name + ";" + email + ";" + location;
    if (!signature.trim().equals("")) setSignature(signature);
  }

  /**
   * Stores the two tokens under separate keys with two separate commits.
   */
  public void setApiAccessToken(ApiAccessObject apiAccessObject) {
    setAccessToken(apiAccessObject.getAccess_token());
    setRefreshToken(apiAccessObject.getRefresh_token());
  }

  /**
   * Builds a fresh object from the stored keys on each call; a token that was never stored comes
   * back as an empty string.
   */
  public ApiAccessObject getApiAccessObject() {
    ApiAccessObject apiAccessObject = new ApiAccessObject();
    apiAccessObject.setAccess_token(getAccessToken());
    apiAccessObject.setRefresh_token(getRefreshToken());
    return apiAccessObject;
  }

  /**
   * Copies the server profile into separate keys, one write per field, so a failure part-way
   * leaves earlier fields updated; the numeric user id is stored as a string through
   * String.valueOf.
   */
  public void setUserData(UserDataObjectFromServer userDataObjectFromServer) {
    setUserTypeId(userDataObjectFromServer.getUser_type_id());
    setUserId(String.valueOf(userDataObjectFromServer.getUser_id()));
    setUserName(userDataObjectFromServer.getName());
    setUserEmail(userDataObjectFromServer.getEmail());
    setUserMobile(userDataObjectFromServer.getMobile_number());
    setLocation(userDataObjectFromServer.getLocation());
    setDesignation(userDataObjectFromServer.getDesignation());
    setOnboardCompleteStatus(userDataObjectFromServer.getOnBoardStatus());
    setRecommendedCourse(userDataObjectFromServer.getRecommendedCourse());
    setUniqueId(userDataObjectFromServer.getUniqueId());
    setLatestCourse(userDataObjectFromServer.getLatestCourse());
    // The explicit list type tells Gson how to serialise the list; a null list becomes the text
    // "null", which getUserProperties treats as empty.
    Type listType = new TypeToken<List<KeyValuePojo>>(){}.getType();
    setUserProperties(new Gson().toJson(userDataObjectFromServer.getUserProperties(), listType));
    // The server signature is kept unless it is null, blank, or exactly ";;;" after trimming,
    // which is four empty fields; in those cases it is rebuilt from the name, email, location and
    // mobile just stored.
    if (userDataObjectFromServer.getSignature() != null && (!userDataObjectFromServer.getSignature().trim().equals("") &&
        (!userDataObjectFromServer.getSignature().trim().equals(";;;")))) {
      setSignature(userDataObjectFromServer.getSignature());
    } else {
      setSignatureFromUserData(userDataObjectFromServer.getName(),
          userDataObjectFromServer.getEmail(),
          userDataObjectFromServer.getLocation(),
          userDataObjectFromServer.getMobile_number());
    }
  }

  /**
   * Private and only called from setUserData; it uses apply(), so the write finishes in the
   * background while the other profile fields use commit().
   */
  private void setUniqueId(String uniqueId) {
    sharedPreferences.edit().putString(PREF_KEY_UNIQUE_ID, uniqueId).apply();
  }

  public String getUniqueId() {
    return sharedPreferences.getString(PREF_KEY_UNIQUE_ID, "");
  }

  /**
   * Rebuilds only the name, mobile, email, FCM token, signature, user type, designation and
   * location; the signature comes back with newlines instead of ';', and fields such as user id,
   * unique id and courses are left at the object's defaults.
   */
  public UserDataObjectFromServer getUserData() {
    UserDataObjectFromServer userDataObjectFromServer = new UserDataObjectFromServer();
    userDataObjectFromServer.setName(getUserName());
    userDataObjectFromServer.setUserMobile(getUserMobile());
    userDataObjectFromServer.setEmail(getUserEmail());
    userDataObjectFromServer.setFcm(getFcm());
    userDataObjectFromServer.setSignature(getSignatureWithLineSeperator());
    userDataObjectFromServer.setUser_type_id(getUserTypeId());
    userDataObjectFromServer.setDesignation(getDesignation());
    userDataObjectFromServer.setLocation(getLocation());
    return userDataObjectFromServer;
  }

  public boolean isIntroSlidesSeen() {
    return sharedPreferences.getBoolean(PREF_KEY_INTRO_SLIDES_SEEN, false);
  }

  public void setIntroSlidesSeen(boolean seen) {
    sharedPreferences.edit().putBoolean(PREF_KEY_INTRO_SLIDES_SEEN, seen).commit();
  }

  /**
   * Returns 0 when no onboarding status is stored; setUserData writes the server value here.
   */
  public int getOnboardCompleteStatus() {
    return sharedPreferences.getInt(PREF_KEY_ONBOARD_STATUS, 0);
  }

  public void setOnboardCompleteStatus(int status) {
    sharedPreferences.edit().putInt(PREF_KEY_ONBOARD_STATUS, status).commit();
  }

  // Each interactive content type keeps its own "help already shown" flag
  public boolean shouldShowHelpDialog(int xLmsType) {
    // Maps a content-type code to its own flag; a known code reports true until
    // updateShowHelpDialog stores false, and codes not listed here, such as 5, 9 or 14, always
    // return false.
    switch (xLmsType) {
      case 3:
        return sharedPreferences.getBoolean(SHOW_HELP_FOR_LINEUP, true);
      case 4:
        return sharedPreferences.getBoolean(SHOW_HELP_FOR_TRUE_FALSE, true);
      case 6:
        return sharedPreferences.getBoolean(SHOW_HELP_FOR_MATCH_THE_FOLLOWING, true);
      case 7:
        return sharedPreferences.getBoolean(SHOW_HELP_FOR_PICK_X, true);
      case 8:
        return sharedPreferences.getBoolean(SHOW_HELP_FOR_BUCKETING, true);
      case 10:
        return sharedPreferences.getBoolean(SHOW_HELP_FOR_BUBBLE_MCQ, true);
      case 11:
        return sharedPreferences.getBoolean(SHOW_HELP_FOR_FORTUNE_WHEEL, true);
      case 12:
        return sharedPreferences.getBoolean(SHOW_HELP_FOR_BOW_AND_ARROW, true);
      case 13:
        return sharedPreferences.getBoolean(SHOW_HELP_FOR_BALOON_BUCKETING, true);
      case 15:
        return sharedPreferences.getBoolean(SHOW_HELP_FOR_CHEESE_BUCKETING, true);
      default:
        return false;
    }
  }

  /**
   * Stores false for the same ten codes that shouldShowHelpDialog reads; both switches must list
   * the same code-to-key pairs, or a hint would be hidden for one type and shown for another.
   */
  public void updateShowHelpDialog(int xLmsType) {
    SharedPreferences.Editor sharedPreferencesEdit = sharedPreferences.edit();
    switch (xLmsType) {
      case 6:
        sharedPreferencesEdit.putBoolean(SHOW_HELP_FOR_MATCH_THE_FOLLOWING, false);
        break;
      case 3:
        sharedPreferencesEdit.putBoolean(SHOW_HELP_FOR_LINEUP, false);
        break;
      case 4:
        sharedPreferencesEdit.putBoolean(SHOW_HELP_FOR_TRUE_FALSE, false);
        break;
      case 7:
        sharedPreferencesEdit.putBoolean(SHOW_HELP_FOR_PICK_X, false);
        break;
      case 8:
        sharedPreferencesEdit.putBoolean(SHOW_HELP_FOR_BUCKETING, false);
        break;
      case 10:
        sharedPreferencesEdit.putBoolean(SHOW_HELP_FOR_BUBBLE_MCQ, false);
        break;
      case 11:
        sharedPreferencesEdit.putBoolean(SHOW_HELP_FOR_FORTUNE_WHEEL, false);
        break;
      case 12:
        sharedPreferencesEdit.putBoolean(SHOW_HELP_FOR_BOW_AND_ARROW, false);
        break;
      case 15:
        sharedPreferencesEdit.putBoolean(SHOW_HELP_FOR_CHEESE_BUCKETING, false);
        break;
      case 13:
        sharedPreferencesEdit.putBoolean(SHOW_HELP_FOR_BALOON_BUCKETING, false);
        break;
    }
    // For a code with no case the editor holds no changes, so apply() leaves the file unchanged.
    sharedPreferencesEdit.apply();
  }

  /**
   * Defaults to true, so the swipe hint shows until updateShouldShowSwipeHelp stores false.
   */
  public boolean shouldShowSwipeHelp() {
    return sharedPreferences.getBoolean(SHOW_SWIPE_HELP, true);
  }

  public void updateShouldShowSwipeHelp() {
    sharedPreferences.edit().putBoolean(SHOW_SWIPE_HELP, false).commit();
  }

  public void setAppVersion(int version) {
    sharedPreferences.edit().putInt(APP_VERSION, version).commit();
  }

  /**
   * Returns 0 when no version has been stored; clearPreferences relies on this getter to keep the
   * version across a wipe.
   */
  public int getAppVersion() {
    return sharedPreferences.getInt(APP_VERSION, 0);
  }

  public void setLastWarnedDate(int date) {
    sharedPreferences.edit().putInt(LAST_WARNED_DATE, date).commit();
  }

  public int getLastWarnedDate() {
    return sharedPreferences.getInt(LAST_WARNED_DATE, 0);
  }

  public void setMetaContentVersion(int version) {
    sharedPreferences.edit().putInt(META_CONTENT_VERSION, version).commit();
  }

  public int getMetaContentVersion() {
    return sharedPreferences.getInt(META_CONTENT_VERSION, 0);
  }

  public void setJobScheduled(boolean jobScheduled) {
    sharedPreferences.edit().putBoolean(JOB_SCHEDULED, jobScheduled).commit();
  }

  public boolean isJobScheduled() {
    return sharedPreferences.getBoolean(JOB_SCHEDULED, false);
  }

  public void setContentDbVersion(int contentDbVersion) {
    sharedPreferences.edit().putInt(CONTENT_DB_VERSION, contentDbVersion).commit();
  }

  public int getContentDbVersion() {
    return sharedPreferences.getInt(CONTENT_DB_VERSION, 0);
  }

  public void setContentDbSyncComplete(boolean contentDbSyncComplete) {
    sharedPreferences.edit().putBoolean(CONTENT_DB_SYNC_COMPLETE, contentDbSyncComplete).commit();
  }

  /**
   * Defaults to true, so a fresh install reports the sync as complete until
   * setContentDbSyncComplete(false) is stored.
   */
  public boolean isContentDbSyncComplete() {
    return sharedPreferences.getBoolean(CONTENT_DB_SYNC_COMPLETE, true);
  }

  public void setBatchId(int batchId) {
    sharedPreferences.edit().putInt(BATCH_ID, batchId).commit();
  }

  public int getBatchId() {
    return sharedPreferences.getInt(BATCH_ID, 0);
  }

  public void setRegistered(boolean registered) {
    sharedPreferences.edit().putBoolean(REGISTERED, registered).commit();
  }

  public boolean isRegistered() {
    return sharedPreferences.getBoolean(REGISTERED, false);
  }

  public void setAlarmForSubTopic(boolean alarm) {
    sharedPreferences.edit().putBoolean(IN_COMPLETE_SUB_TOPIC_ALARM, alarm).commit();
  }

  public boolean isAlarmForSubTopic() {
    return sharedPreferences.getBoolean(IN_COMPLETE_SUB_TOPIC_ALARM, false);
  }

  /**
   * Uses apply(), so the value is visible to getQuizPassPerc at once even before it reaches disk.
   */
  public void setUserPassPercentage(int perc) {
    sharedPreferences.edit().putInt(USER_PASS_PERC, perc).apply();
  }

  public void setGlobalPassPercentage(int perc) {
    sharedPreferences.edit().putInt(GLOBAL_PASS_PERC, perc).apply();
  }

  /**
   * A stored user percentage takes priority, and 0 counts as unset: user 0 with global 60 gives
   * 60, user 75 gives 75, and neither stored gives 0. A user value deliberately set to 0 therefore
   * also falls back to the global one.
   */
  public int getQuizPassPerc() {
    int percentage = sharedPreferences.getInt(USER_PASS_PERC, 0);
    if (percentage == 0) {
      percentage = sharedPreferences.getInt(GLOBAL_PASS_PERC, 0);
    }
    return percentage;
  }

  public void setVzaarUssToken(String ussToken) {
    sharedPreferences.edit().putString(PREF_KEY_VZAAR_USS_TOKEN, ussToken).apply();
  }

  public String getVzaarUssToken() {
    return sharedPreferences.getString(PREF_KEY_VZAAR_USS_TOKEN, "");
  }


  /**
   * 0 is returned when no open time has been recorded.
   */
  public long getLastAppOpenTimestamp(){
    return sharedPreferences.getLong(PREF_KEY_LAST_APP_OPEN_TIMESTAMP, 0);
  }

  public void setLastAppOpenTimestamp(long timestamp){
    sharedPreferences.edit().putLong(PREF_KEY_LAST_APP_OPEN_TIMESTAMP,timestamp).apply();
  }

  public void setLastBotdPopupTimestamp(long timestamp) {
    sharedPreferences.edit().putLong(PREF_KEY_LAST_BOTD_POPUP_TIMESTAMP, timestamp).apply();
  }

  public long getLastBotdPopupTimestamp(){
    return sharedPreferences.getLong(PREF_KEY_LAST_BOTD_POPUP_TIMESTAMP, 0);
  }

  public long getLastPushNotificationTimestamp(){
    return sharedPreferences.getLong(PREF_KEY_LAST_PUSH_NOTIFICATION_TIMESTAMP, 0);
  }

  public void setLastPushNotificationTimestamp(long timestamp){
    sharedPreferences.edit().putLong(PREF_KEY_LAST_PUSH_NOTIFICATION_TIMESTAMP,timestamp).apply();
  }

  /**
   * The payload is stored as an opaque string; nothing here parses it.
   */
  public void saveInAppNotificationPayload(String payload) {
    sharedPreferences.edit().putString(PREF_KEY_IN_APP_NOTIFICATION_PAYLOAD, payload).apply();
  }

  public String getInAppNotificationPayload() {
    return sharedPreferences.getString(PREF_KEY_IN_APP_NOTIFICATION_PAYLOAD, "");
  }

  public void setInAppNotificationTime(int time) {
    sharedPreferences.edit().putInt(PREF_KEY_IN_APP_NOTIFICATION_TIME, time).apply();
  }

  /**
   * -1 means no time has been stored; getSettingsInAppNotificationTime relies on this sentinel.
   */
  public int getInAppNotificationTime() {
    return sharedPreferences.getInt(PREF_KEY_IN_APP_NOTIFICATION_TIME, -1);
  }

  public void setInAppNotificationEnabled(boolean enabled){
    sharedPreferences.edit().putBoolean(PREF_KEY_IN_APP_NOTIFICATION_ENABLE, enabled).apply();
  }

  public boolean isInAppNotificationEnabled(){
    // Defaults to true, so in-app notifications count as enabled until set otherwise.
    return sharedPreferences.getBoolean(PREF_KEY_IN_APP_NOTIFICATION_ENABLE, true);
  }

  public void setSettingsInAppNotificationTime(int time){
    sharedPreferences.edit().putInt(PREF_KEY_SETTINGS_IN_APP_NOTIFICATION_TIME, time).apply();
  }

  /**
   * Seeds the settings time from the in-app time on first read: with the settings time unset and
   * the in-app time 9, this returns 9 and stores 9, so later changes to the in-app time no longer
   * affect it.
   */
  public int getSettingsInAppNotificationTime(){
     int notifTime =  sharedPreferences.getInt(PREF_KEY_SETTINGS_IN_APP_NOTIFICATION_TIME, -1);
     if(notifTime == -1){
       // If the in-app time is also unset, -1 is written back and the seeding runs again on the
       // next call.
       notifTime = getInAppNotificationTime();
       setSettingsInAppNotificationTime(notifTime);
     }
     return notifTime;
  }




  public void saveSurveyJson(String json) {
    sharedPreferences.edit().putString(PREF_KEY_SURVEY_JSON,json).apply();
  }

  public String getSurveyJson() {
    return sharedPreferences.getString(PREF_KEY_SURVEY_JSON, "");
  }

  public boolean isTTSButtonClicked() {
    return sharedPreferences.getBoolean(PREF_KEY_TTS_BUTTON_CLICKED, false);
  }

  public void setTTSButtonClickedStatus(boolean status) {
    sharedPreferences.edit().putBoolean(PREF_KEY_TTS_BUTTON_CLICKED, status).commit();
  }

  public void setUserProperties(String userProperties) {
    sharedPreferences.edit().putString(USER_PROPERTIES, userProperties).commit();
  }

  /**
   * An empty value or the literal "null" written by setUserData gives a new empty ArrayList;
   * otherwise Gson parses the JSON with the same list type used when saving, and each call returns
   * a newly built list.
   */
  public List<KeyValuePojo> getUserProperties() {
      String userPropertiesString = sharedPreferences.getString(USER_PROPERTIES, "");
      if (TextUtils.isEmpty(userPropertiesString) || userPropertiesString.equals("null")) return new ArrayList<>();
      Type listType = new TypeToken<List<KeyValuePojo>>(){}.getType();
      return new Gson().fromJson(userPropertiesString,listType);
  }

  public void setJoiningDate(String joiningDate) {
    sharedPreferences.edit().putString(JOINING_DATE, joiningDate).commit();
  }

  public String getJoiningDate() {
    return sharedPreferences.getString(JOINING_DATE, "");
  }

  public boolean isMoreThanOneLanguage(){
    return sharedPreferences.getBoolean(PREF_KEY_IS_MORE_THAN_ONE_LANGUAGE,false);
  }

  public void setIsMoreThanOneLanguage(boolean status){
    sharedPreferences.edit().putBoolean(PREF_KEY_IS_MORE_THAN_ONE_LANGUAGE,status).apply();
  }

  /**
   * Falls back to "en" when no default language has been saved.
   */
  public String getDefaultLanguage(){
    return sharedPreferences.getString(PREF_KEY_DEFAULT_LANGUAGE,"en");
  }

  public void setDefaultLanguage(String language){
    sharedPreferences.edit().putString(PREF_KEY_DEFAULT_LANGUAGE,language).apply();
  }

  public String getCurrentLanguage(){
    return sharedPreferences.getString(PREF_KEY_CURRENT_LANGUAGE,"en");
  }

  /**
   * Private; callers go through setCurrentLanguage(int, String) so the id and code are written
   * together.
   */
  private void setCurrentLanguage(String language){
    sharedPreferences.edit().putString(PREF_KEY_CURRENT_LANGUAGE,language).apply();
  }

  private void setCurrentLanguageId(int languageId) {
    sharedPreferences.edit().putInt(PREF_KEY_CURRENT_LANGUAGE_ID, languageId).commit();
  }

  public int getCurrentLanguageId() {
    // Returns 1 when no id is stored, matching the "en" fallback of getCurrentLanguage only if id
    // 1 means that language elsewhere.
    return sharedPreferences.getInt(PREF_KEY_CURRENT_LANGUAGE_ID, 1);
  }


  /**
   * Writes the id (commit) and then the code (apply) as two separate edits, so a reader on another
   * thread could briefly see the new id with the old code.
   */
  public void setCurrentLanguage(int languageId, String language) {
    setCurrentLanguageId(languageId);
    setCurrentLanguage(language);
  }

  /**
   * The config is stored as a raw string with commit(); nothing here parses or checks it.
   */
  public void saveRemoteAppConfig(String remoteAppConfig) {
    sharedPreferences.edit().putString(PREF_KEY_REMOTE_APP_CONFIG, remoteAppConfig).commit();
  }

  public String getRemoteAppConfig() {
    return sharedPreferences.getString(PREF_KEY_REMOTE_APP_CONFIG, "");
  }

  /**
   * Defaults to true, so the hint shows until setShowLiveStreamingHint(false) is stored.
   */
  public boolean showLiveStreamingHint(){
    return sharedPreferences.getBoolean(PREF_KEY_SHOW_LIVE_STREAMING_HINT,true);
  }

  public void setShowLiveStreamingHint(boolean show){
    sharedPreferences.edit().putBoolean(PREF_KEY_SHOW_LIVE_STREAMING_HINT,show).apply();
  }

  /**
   * The boxed argument is unboxed for putBoolean, so passing null throws NullPointerException.
   */
  public void setisUserTableUpgraded(Boolean isTableUpgraded) {
    sharedPreferences.edit().putBoolean(PREF_KEY_IS_USER_TABLE_UPGRADED, isTableUpgraded).apply();
  }

  /**
   * The primitive result is autoboxed into a Boolean, so this getter never returns null.
   */
  public Boolean isUserTableUpgraded() {
    return sharedPreferences.getBoolean(PREF_KEY_IS_USER_TABLE_UPGRADED, false);
  }

  public void setBaseUrl(String baseurl) {
    sharedPreferences.edit().putString(PREF_KEY_BASE_URL, baseurl).apply();
  }

  public String getBaseUrl() {
    // Unlike the other string getters this returns null when nothing is stored, so callers must
    // check for null rather than for an empty string.
    return sharedPreferences.getString(PREF_KEY_BASE_URL, null);
  }

  public long getLastSuccessfulUserInitTime(){
    // -1 means no successful init has been recorded, which keeps it distinct from a stored time of
    // 0.
    return sharedPreferences.getLong(LAST_SUCCESSFUL_USER_INIT_TIME, -1);
  }

  public void setLastSuccessfulUserInitTime(long time){
    sharedPreferences.edit().putLong(LAST_SUCCESSFUL_USER_INIT_TIME, time).commit();
  }
}
