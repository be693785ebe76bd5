/*
 * Declares the Retrofit endpoints that sync app data with the server: version and kill checks,
 * metadata, user progress, leaderboards, languages, usage and profile uploads, and a raw file
 * download. Most calls are form-encoded POSTs that carry the stored access and refresh tokens as
 * fields. Every method returns an RxJava Single wrapping a Retrofit Response, so HTTP error
 * statuses come back as normal emissions. MetaContentDownload calls getAndroidAppData first and
 * getMetaDataForSync second, reading the second one's body as a raw string.
 */
package com.dravirex.data.network.interfaces;

import com.dravirex.common.pojo.LeaderboardPojo;
import com.dravirex.common.pojo.LiveStreamPojo;
import com.dravirex.data.network.pojo.CoursewiseUserData;
import com.dravirex.data.network.pojo.GetAndroidAppDataResponsePojo;
import com.dravirex.data.network.pojo.GetUserDataResponse;
import com.dravirex.data.network.pojo.Language;
import com.dravirex.data.network.pojo.OnBoardQuizPojo;
import com.dravirex.data.network.pojo.OtherDataResponse;
import com.dravirex.data.network.pojo.UserProgressSyncPojo;
import com.dravirex.data.network.pojo.VzaarUssTokenResponse;

import io.reactivex.Single;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface SyncDataInterface {
    /**
     * Relative paths, resolved against the Retrofit base URL; each one except getLivestream-style
     * naming ends in a slash.
     */
    String get_android_app_details = "getAndroidVersionDetails/";
    String getMetaDataForSync = "getMetaDataForSync/";
    String upload_user_fcm = "updateFCM/";
    String sync_user_progress = "setCompletionDetails/";
    String get_leaderboard_data = "getSkillLeaderboardDetails/";
    String get_user_data = "getUserData/";
    String getOnBoardQuizData = "getOnboardQuizDetails/";
    String setSurveyAnswers = "set-survey-questions/";
    String setUsersAppUsage = "setUsersAppUsage/";
    String getInAppNotifications = "getInAppNotifications/";
    String get_other_data = "getOtherData/";
    String getCoursewiseUserData = "getCoursewiseUserData/";
    String getLanguages = "language/";
    String getLivestream = "getLivestream/";
    String getVzaarUssToken = "checkVizaarUssToken/";
    String upload_profile_picture = "updateProfileImage/";
    String upload_name = "updateName/";
    String upload_email = "updateEmail/";

    /**
     * MetaContentDownload sends the stored app version with app_id 1; the response supplies the
     * kill and warn flags and the content versions it compares.
     */
    @FormUrlEncoded
    @POST(get_android_app_details)
    Single<Response<GetAndroidAppDataResponsePojo>> getAndroidAppData(@Field("access_token") String userToken,
                                                                      @Field("refresh_token") String refreshToken,
                                                                      @Field("app_version") int app_version,
                                                                      @Field("app_id") int app_id);


    @GET
    @Streaming
    Single<Response<ResponseBody>> downloadFile(@Url String fileUrl);

    /**
     * Returns the raw body instead of a parsed object; MetaContentDownload reads it with string()
     * and passes the text to SyncDataUtility.
     */
    @FormUrlEncoded
    @POST(getMetaDataForSync)
    Single<Response<ResponseBody>> getMetaDataForSync(@Field("access_token") String userToken,
                                                      @Field("refresh_token") String refreshToken,
                                                      @Field("id_language") int language_id);

    @FormUrlEncoded
    @POST(upload_user_fcm)
    Single<Response<Object>> uploadFcm(@Field("access_token") String userToken,
                                                @Field("refresh_token") String refreshToken,
                                                @Field("fcm") String fcm);

    /**
     * Unit, overall, milestone, quiz and feedback data travel as strings the caller has already
     * serialized; the int fields are sent as decimal text.
     */
    @FormUrlEncoded
    @POST(sync_user_progress)
    Single<Response<UserProgressSyncPojo>> syncUserProgress(@Field("access_token") String userToken,
                                     @Field("refresh_token") String refreshToken,
                                                            @Field("unit_data") String unitDataArray,
                                                            @Field("overall_data") String overallDataArray,
                                                            @Field("milestone_data") String milestoneDataArray,
                                                            @Field("login") int login,
                                                            @Field("recommended_course") int recommendedCourse,
                                                            @Field("latest_course") int latestCourse,
                                                            @Field("onboard_status") int onboardStatus,
                                                            @Field("user_quiz_questions") String user_quiz_questions,
                                                            @Field("user_quiz_history") String user_quiz_history,
                                                            @Field("feedback_questions") String feedback_questions,
                                                            @Field("id_language") int language
    );

    /**
     * Returns the language list parsed by the converter; its ids are the values later sent as
     * id_language.
     */
    @FormUrlEncoded
    @POST(getLanguages)
    Single<Response<List<Language>>> getLanguages(@Field("access_token") String userToken,
                                                        @Field("refresh_token") String refreshToken);

    @FormUrlEncoded
    @POST(get_leaderboard_data)
    Single<Response<LeaderboardPojo>> getLeaderboardData(@Field("access_token") String userToken,
                                                         @Field("refresh_token") String refreshToken);

    @FormUrlEncoded
    @POST(get_user_data)
    Single<Response<GetUserDataResponse>> getUserData(@Field("access_token") String userToken,
                                                      @Field("refresh_token") String refreshToken);

    @FormUrlEncoded
    @POST(getCoursewiseUserData)
    Single<Response<CoursewiseUserData>> getCoursewiseUserData(@Field("access_token") String userToken,
                                                       @Field("refresh_token") String refreshToken);

    @FormUrlEncoded
    @POST(getLivestream)
    Single<Response<LiveStreamPojo>> getLiveStream(@Field("access_token") String userToken,
                                                                 @Field("refresh_token") String refreshToken);

    @FormUrlEncoded
    @POST(getVzaarUssToken)
    Single<Response<VzaarUssTokenResponse>> getVzaarUssToken(@Field("access_token") String userToken,
                                                           @Field("refresh_token") String refreshToken);

    @FormUrlEncoded
    @POST(get_other_data)
    Single<Response<OtherDataResponse>> getOtherData(@Field("access_token") String userToken,
                                                       @Field("refresh_token") String refreshToken);


    @FormUrlEncoded
    @POST(getOnBoardQuizData)
    Single<Response<OnBoardQuizPojo>> getOnBoardQuizData(@Field("access_token") String userToken,
                                                         @Field("refresh_token") String refreshToken);

    /**
     * Survey answers go up as one caller-built string, and the reply is kept as a raw body.
     */
    @FormUrlEncoded
    @POST(setSurveyAnswers)
    Single<Response<ResponseBody>> setSurveyAnswers(@Field("access_token") String userToken,
                                        @Field("refresh_token") String refreshToken,
                                        @Field("user_survey_questions") String user_survey_questions);

    /**
     * last_app_open is a long sent as decimal text; the caller sets its unit.
     */
    @FormUrlEncoded
    @POST(setUsersAppUsage)
    Single<Response<ResponseBody>> setUsersAppUsage(@Field("access_token") String userToken,
                                                        @Field("refresh_token") String refreshToken,
                                                        @Field("app_usage") String app_usage,
                                                        @Field("last_app_open") long last_app_open);

    /**
     * The reply stays a raw body, so the caller parses the notification data itself.
     */
    @FormUrlEncoded
    @POST(getInAppNotifications)
    Single<Response<ResponseBody>> getinAppNotifications(@Field("access_token") String userToken,
                                                         @Field("refresh_token") String refreshToken);

    /**
     * Multipart rather than form-encoded. The part name embeds a quoted filename, so the
     * Content-Disposition header reads name="profile_image"; filename="profile_image", and the
     * server sees the part as a file upload.
     */
    @Multipart
    @POST(upload_profile_picture)
    Single<Response<Object>> uploadProfilePicture(@Part("access_token") RequestBody user_token,
                                                  @Part("refresh_token") RequestBody refresh_token,
                                                  @Part("profile_image\"; filename=\"profile_image") RequestBody file);

    /**
     * Name and email changes use separate endpoints, each sending the tokens plus a single field.
     */
    @FormUrlEncoded
    @POST(upload_name)
    Single<Response<Object>> uploadName(@Field("access_token") String userToken,
                                                 @Field("refresh_token") String refreshToken,
                                                 @Field("name") String full_name);

    @FormUrlEncoded
    @POST(upload_email)
    Single<Response<Object>> uploadEmail(@Field("access_token") String userToken,
                                                 @Field("refresh_token") String refreshToken,
                                                 @Field("email") String email);

}
