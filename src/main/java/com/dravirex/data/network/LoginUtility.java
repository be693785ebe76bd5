/*
 * Wraps the login REST calls as Rx streams that emit numeric progress or result codes, and stores
 * what they return. These cover mobile and OTP login, user id, password and security key checks,
 * access requests, password reset, token checks and the language list. Each public method creates
 * a service from the shared Retrofit, runs the call on the io scheduler and handles the response
 * on the Android main thread, mapping HTTP status and body codes to state values. Successful OTP,
 * activation and security key checks go through handleOtpVerifyResponse, and password login and
 * update go through onEmailLoginSuccess. Both write the token, batch id and user data to
 * preferences, start a background profile image download and clear or seed user tables. None of
 * the Observable-returning methods ever emits onComplete, so their streams stay open until the
 * subscriber disposes.
 */
package com.dravirex.data.network;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.dravirex.common.pojo.CountryCodeState;
import com.dravirex.data.R;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.TableOperations;
import com.dravirex.data.Utililty;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.AppUsageDetail;
import com.dravirex.data.model.UserMileStones;
import com.dravirex.data.network.interfaces.LoginNetworkInterface;
import com.dravirex.data.network.interfaces.SyncDataInterface;
import com.dravirex.data.network.pojo.CheckMobileResponse;
import com.dravirex.data.network.pojo.CheckUserIdResponse;
import com.dravirex.data.network.pojo.GetLanguageState;
import com.dravirex.data.network.pojo.Language;
import com.dravirex.data.network.pojo.LoginState;
import com.dravirex.data.network.pojo.OtpVerifyResponse;
import com.dravirex.data.network.pojo.OtpVerifyState;
import com.dravirex.data.network.pojo.RequestUserAccessEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

import timber.log.Timber;

public class LoginUtility
{
    /**
     * Receives everything a successful login produces: phone details, user id, token, batch id,
     * user data, language choice and flags.
     */
    private DraviRexSharedPreferencesNew sharedPref;

    /**
     * Every public call builds a fresh service interface from this instance each time it runs.
     */
    private Retrofit retrofit;

    /**
     * Used for string resources in user-facing messages and to locate the profile image file.
     */
    private Context context;

    /**
     * Its writable database is cleared and seeded with milestones and app usage rows after a
     * login.
     */
    private UserSpecificDbHandler userDbHandler;

    /**
     * Takes the Application rather than a screen context and keeps it for the life of this object.
     */
    public LoginUtility(DraviRexSharedPreferencesNew sharedPref, Retrofit retrofit, Application context, UserSpecificDbHandler userDbHandler)
    {
        this.sharedPref = sharedPref;
        this.retrofit = retrofit;
        this.context = context;
        this.userDbHandler = userDbHandler;
    }

    /**
     * Network call to check mobile number is correct or not
     *
     * @param mobile mobile number entered
     * @return Observable
     */
    public Observable<LoginState> checkMobileNumber(String mobile, String countryCode, String deviceToken, boolean viaCall)
    {
        // Emits state 1 with a please-wait message, then a final value of 2 for success, 4 for an
        // unknown user, 5 for any other 401 body code, or 3 for failure. The same LoginState
        // object is mutated and re-emitted each time, so a subscriber holding the first value sees
        // it change.
        return Observable.create(emitter -> {

            // state 1: show progress
            LoginState state = new LoginState(1,
                    new CheckMobileResponse().setMessage(context.getString(R.string.sk_please_wait_dialog_text)));

            emitter.onNext(state);
            // Saved before the request is sent, so the number and country code stay stored even
            // when the call fails.
            sharedPref.setUserMobile(mobile);
            sharedPref.setCountryCode(countryCode);
            retrofit.create(LoginNetworkInterface.class)
                    .login(mobile, countryCode,viaCall ? 1 : 0, deviceToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.isSuccessful())
                        {
                            // An HTTP success is not enough here: the body code must also be 200.
                            // A throw while reading the body is passed by RxJava to the error
                            // consumer below.
                            if (response.body().getCode() == 200) //success
                            {
                                // The response is cleared for state 2, so subscribers must not
                                // read a message from a success state.
                                emitter.onNext(state.setState(2)
                                        .setResponse(null));
                            }
                            else
                            {
                                // Reuses the CheckMobileResponse created for state 1 and only
                                // replaces its message text.
                                state.setState(3);

                                state.getResponse().setMessage(context.getString(R.string.sk_request_failed_toast_text));

                                emitter.onNext(state);
                            }
                        }
                        else if (response.code() == 401)
                        {
                            try
                            {
                                // On 401 the error body is parsed to tell an unknown user, which
                                // gives state 4, from other rejections, which give state 5. The
                                // server body is passed on as the response.
                                CheckMobileResponse errorBody = new Gson().fromJson(response.errorBody().string(),
                                        CheckMobileResponse.class);

                                if (errorBody.getCode() == LoginNetworkInterface.USER_NOT_EXIST_CODE)
                                {
                                    emitter.onNext(state.setState(4)
                                            .setResponse(errorBody));
                                }
                                else
                                {
                                    emitter.onNext(state.setState(5)
                                            .setResponse(errorBody));
                                }
                            }
                            catch (IOException e)
                            {
                                // If the error body cannot be read, the result is state 3 with no
                                // response object, unlike the other state 3 paths, which keep a
                                // message.
                                emitter.onNext(state.setState(3)
                                        .setResponse(null));
                                e.printStackTrace();
                            }
                        }
                        else if (response.code() == 403)
                        {
                            state.setState(3);

                            state.getResponse().setMessage(context.getString(R.string.sk_server_error_toast_text));

                            emitter.onNext(state);
                        }
                        else if (response.code() == 500)
                        {
                            // 403 and 500 share the server-error message. Any other non-success
                            // status, such as 404, emits nothing after the initial state 1.
                            state.setState(3);

                            state.getResponse().setMessage(context.getString(R.string.sk_server_error_toast_text));

                            emitter.onNext(state);
                        }

                    }, throwable -> {
                        // Transport failures, and exceptions thrown inside the success handler,
                        // arrive here and turn into state 3 with the request-failed message.
                        state.setState(3);
                        state.getResponse().setMessage(context.getString(R.string.sk_request_failed_toast_text));

                        emitter.onNext(state);
                    });
        });
    }

    /**
     * First emits state 1 with an empty list. After the call it re-emits the same state object,
     * either with the list filled or with state 3.
     */
    public Observable<CountryCodeState> getCountryCodeList()
    {
        Timber.d("getCountryCodeList");
        return Observable.create(emitter -> {
            // This list instance is shared with the state, so appending to it also changes the
            // value already emitted.
            List countryCodeList = new ArrayList<>();
            CountryCodeState state = new CountryCodeState(1, countryCodeList);
            emitter.onNext(state);

            retrofit.create(LoginNetworkInterface.class)
                    .getCountryList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        Timber.d("getCountryList response received");
                        // On success the state number stays at 1 and only the list is filled, so
                        // state 3 is the only value that marks failure.
                        if (response.isSuccessful())
                        {
                            countryCodeList.addAll(response.body());
                            state.setCountryCode(countryCodeList);
                        }
                        else
                        {
                            state.setState(3);
                        }
                        emitter.onNext(state);
                    }, throwable -> {
                        state.setState(3);
                        emitter.onNext(state);
                    });
        });
    }


    /* Function to check against userId
     *  */
    public Observable<EmailLoginState> checkUserId(String userId)
    {
        // Status values: 1 before the call, 3 success, 4 for a non-200 body code or an HTTP
        // failure other than 401, 5 for a transport error, 6 for a user that is not registered and
        // 8 for an inactive user. Every status reuses the same EmailLoginState object.
        return new Observable<EmailLoginState>()
        {
            @Override protected void subscribeActual(Observer<? super EmailLoginState> observer)
            {
                EmailLoginState state = new EmailLoginState(1, null);
                observer.onNext(state);
                retrofit.create(LoginNetworkInterface.class)
                        .checkUserId(userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response.isSuccessful())
                            {
                                CheckUserIdResponse checkUserIdResponse = response.body();
                                if (checkUserIdResponse.getCode() == 200) //success
                                {
                                    // These are stored before status 3 is emitted, so the next
                                    // screen can read the user id, email and registered flag right
                                    // away.
                                    sharedPref.setUserId(userId);
                                    sharedPref.setUserEmail(checkUserIdResponse.getEmail());
                                    sharedPref.setRegistered(true);
                                    observer.onNext(state.setStatus(3));
                                }
                                else
                                {
                                    CheckUserIdResponse failedResponse = new CheckUserIdResponse();
                                    failedResponse.setMessage(context.getString(R.string.sk_request_failed_toast_text));
                                    observer.onNext(state.setStatus(4).setUserIdResponse(failedResponse));

                                }
                            }
                            else if (response.code() == 401)
                            {
                                CheckUserIdResponse checkUserIdResponse = null;
                                try
                                {
                                    checkUserIdResponse = new Gson().fromJson(response.errorBody().string(),CheckUserIdResponse.class);
                                }
                                catch (IOException e)
                                {
                                    e.printStackTrace();
                                }
                                // Defaults to the not-registered case. Only an error body that
                                // parses and carries the not-active code switches to status 8, so
                                // an unreadable 401 body gives status 6 with the local strings.
                                int code = LoginNetworkInterface.USER_NOT_EXIST_CODE;
                                if (checkUserIdResponse != null && checkUserIdResponse.getCode() == LoginNetworkInterface.USER_NOT_ACTIVE)
                                {
                                    code = LoginNetworkInterface.USER_NOT_ACTIVE;
                                }

                                // 701: not registered, 704: not active
                                if(code == LoginNetworkInterface.USER_NOT_EXIST_CODE)
                                {
                                    String title = context.getString(R.string.sk_username_not_registered_title);
                                    String message = context.getString(R.string.sk_username_not_registered_message);
                                    // When the body parsed, its title and message replace the
                                    // local resource text. Gson leaves fields the server omitted
                                    // as null.
                                    if(checkUserIdResponse != null)
                                    {
                                        title = checkUserIdResponse.getTitle();
                                        message = checkUserIdResponse.getMessage();
                                        checkUserIdResponse.isRequestAccessStatus();
                                    }
                                    observer.onNext(state.setStatus(6)
                                            .setUserIdResponse(new CheckUserIdResponse().setTitle(title).setMessage(message)));
                                }
                                else if(code == LoginNetworkInterface.USER_NOT_ACTIVE)
                                {
                                    String title = context.getString(R.string.sk_username_not_active_title);
                                    String message = context.getString(R.string.sk_username_not_active_message);
                                    if(checkUserIdResponse != null)
                                    {
                                        title = checkUserIdResponse.getTitle();
                                        message = checkUserIdResponse.getMessage();
                                    }
                                    observer.onNext(state.setStatus(8)
                                            .setUserIdResponse(new CheckUserIdResponse().setTitle(title).setMessage(message)));
                                }
                            }
                            else
                            {
                                // Non-401 HTTP failures give status 4 with the server-error text,
                                // while a non-200 body code gives status 4 with the request-failed
                                // text.
                                CheckUserIdResponse failedResponse = new CheckUserIdResponse();
                                failedResponse.setMessage(context.getString(R.string.sk_server_error_toast_text));
                                observer.onNext(state.setStatus(4).setUserIdResponse(failedResponse));
                            }
                        }, throwable -> {
                            // Status 5 covers transport errors and any exception thrown inside the
                            // success handler above.
                            CheckUserIdResponse failedResponse = new CheckUserIdResponse();
                            failedResponse.setMessage(context.getString(R.string.sk_request_failed_toast_text));
                            observer.onNext(state.setStatus(5).setUserIdResponse(failedResponse));
                        });

            }
        };
    }

    public Observable<RequestUserAccessEvent> requestAccess(String name, String email, String message, String userId)
    {
        // First emits an event with code 2, an empty first argument and a please-wait message. It
        // then emits one final event: code 5 for success, 4 when the error body code is 403, the
        // server's own code for other error bodies, or 3 when nothing usable came back.
        return Observable.create(emitter -> {
            RequestUserAccessEvent state = new RequestUserAccessEvent("", 2,
                  context.getString(R.string.sk_please_wait_dialog_text));
            emitter.onNext(state);
            retrofit.create(LoginNetworkInterface.class)
                    .requestUserAccess(userId,name,email,message)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.isSuccessful())
                        {
                            RequestUserAccessEvent requestUserAccessEvent = response.body();
                            // The server's body is passed on, but its code is overwritten with 5,
                            // so subscribers recognise success by code and not by the server's
                            // value.
                            emitter.onNext(requestUserAccessEvent.setCode(5));
                        }
                        else
                        {
                            try
                            {
                                RequestUserAccessEvent errorBody = new Gson().fromJson(response.errorBody().string(),
                                        RequestUserAccessEvent.class);
                                // For example, an error body with code 403 becomes 4, while a body
                                // with code 701 is emitted as 701. A server code equal to one of
                                // the local values cannot be told apart from it.
                                errorBody.setCode(errorBody.getCode() == 403 ? 4 : errorBody.getCode());
                                emitter.onNext(errorBody);
                            }
                            catch (IOException e)
                            {
                                // An unreadable error body and a transport failure produce the
                                // same code 3 event with the error title.
                                emitter.onNext(new RequestUserAccessEvent(context.getString(R.string.sk_error),
                                        3, context.getString(R.string.sk_request_failed_toast_text)));
                            }
                        }

                    }, throwable -> {
                        emitter.onNext(new RequestUserAccessEvent(context.getString(R.string.sk_error), 3,
                                context.getString(R.string.sk_request_failed_toast_text)));
                    });
        });
    }

    /**
     * Verify the otp entered by user
     *
     * @param mobile mobile number the otp was sent to
     * @param otp otp entered by user
     * @return Type of state
     */
    public Observable<OtpVerifyState> verifyOtp(String mobile, String countryCode, String otp, boolean fromLogin)
    {
        return Observable.create(emitter -> {
            // Unlike the other calls here, this emits no progress state first. The only values are
            // 4 with the server response or 5 with a message.
            retrofit.create(LoginNetworkInterface.class)
                    .verifyOtp(mobile,countryCode,otp)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.isSuccessful())
                        {
                            OtpVerifyResponse otpVerifyResponse = response.body();
                            if (otpVerifyResponse.getCode() == 200) //success
                            {
                                // Tokens, preferences and user tables are updated on the main
                                // thread before state 4 is emitted, so a subscriber reacting to 4
                                // already sees the stored session.
                                handleOtpVerifyResponse(otpVerifyResponse, fromLogin);
                                emitter.onNext(new OtpVerifyState(4,
                                        otpVerifyResponse));
                            }
                            else
                            {
                                emitter.onNext(new OtpVerifyState(5,
                                        context.getString(R.string.sk_request_failed_toast_text)));
                            }
                        }
                        else if (response.code() == 401)
                        {
                            // For OTP verification, 401 means the code entered did not match.
                            // Statuses other than 401, 403 and 500 emit nothing.
                            emitter.onNext(new OtpVerifyState(5,
                                            context.getString(R.string.sk_otp_mismatch)));


                        }
                        else if (response.code() == 403)
                        {
                            emitter.onNext(new OtpVerifyState(5,
                                    context.getString(R.string.sk_server_error_toast_text)));
                        }
                        else if (response.code() == 500)
                        {
                            emitter.onNext(new OtpVerifyState(5,
                                    context.getString(R.string.sk_server_error_toast_text)));
                        }

                    }, throwable -> {
                        emitter.onNext(new OtpVerifyState(5,
                                context.getString(R.string.sk_request_failed_toast_text)));
                    });
        });
    }

    public Single<OtpVerifyState> checkUserActivated(String userId, int activationType)
    {
        // Succeeds only when the body reports courses as available. In that case the login is
        // stored and marked complete right away, without needing onLoginComplete.
        return Single.create(emitter -> {
            retrofit.create(LoginNetworkInterface.class)
                    .checkUserActivated(userId,activationType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.isSuccessful())
                        {
                            OtpVerifyResponse otpVerifyResponse = response.body();
                            if (otpVerifyResponse.getIsCoursesAvailable() == 1) //success
                            {
                                handleOtpVerifyResponse(otpVerifyResponse, true);
                                sharedPref.setLoggedIn(true);
                                emitter.onSuccess(new OtpVerifyState(4,
                                        otpVerifyResponse));
                            }
                            else
                            {
                                // An activated user with no courses is still reported as an error,
                                // and handleOtpVerifyResponse is not run, so no token is stored.
                                emitter.onError(new Exception("No content available"));

                            }
                        }
                        else
                        {
                            // The error body's JSON message becomes the exception text. If reading
                            // or parsing throws here, RxJava passes the exception to the error
                            // consumer below, which reports the generic request-failed text.
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            emitter.onError(new Exception(jsonObject.getString("message")));
                        }

                    }, throwable -> {
                        emitter.onError(new Exception(context.getString(R.string.sk_request_failed_toast_text)));
                    });
        });
    }

    public Single<GetLanguageState> getLanguageList(String accessToken, String languageCode)
    {
        // On success, emits state 2 with the server's language list, which may be null if the body
        // was empty.
        return Single.create(emitter -> {
            retrofit.create(SyncDataInterface.class)
                    .getLanguages(accessToken, languageCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.isSuccessful())
                        {
                            List<Language> languages = response.body();
                            GetLanguageState state = new GetLanguageState(2, languages);
                            emitter.onSuccess(state);
                        }
                        else
                        {
                            // Parsing is wrapped locally here, so a malformed error body still
                            // ends with the request-failed message.
                            try
                            {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                emitter.onError(new Exception(jsonObject.getString("message")));
                            }
                            catch (Exception e)
                            {
                                emitter.onError(new Exception(context.getString(R.string.sk_request_failed_toast_text)));
                            }
                        }
                    }, throwable -> {
                        emitter.onError(new Exception(context.getString(R.string.sk_request_failed_toast_text)));
                    });
        });
    }

    /**
     * Stores the verified session: the OTP flag, token, batch id and user data. It then picks the
     * language, starts the profile image download and prepares the user tables. Callers run it on
     * the main thread.
     */
    private void handleOtpVerifyResponse(OtpVerifyResponse response, boolean fromLogin)
    {
        sharedPref.setOtpVerified(true);

        sharedPref.setApiAccessToken(response.getToken());

        sharedPref.setBatchId(response.getBatchId());

        sharedPref.setUserData(response.getUser());

        // A single language becomes both default and current, with the multi-language flag false.
        // With two or more, the flag is set and the first entry marked default is used; for
        // example, for en with 0 and hi with 1, hi is chosen. If none is marked, or the list is
        // empty, the language preferences are left as they were.
        if(response.getLanguageList() != null)
        {
            List<Language> languages = response.getLanguageList();
            if(languages.size() == 1)
            {
                sharedPref.setIsMoreThanOneLanguage(false);
                sharedPref.setDefaultLanguage(languages.get(0).getShortName());
                sharedPref.setCurrentLanguage(languages.get(0).getIdLanguage(),languages.get(0).getShortName());
            }
            else if(languages.size() >=2)
            {
                sharedPref.setIsMoreThanOneLanguage(true);
                for (Language language:languages)
                {
                    if(language.isDefault() == 1)
                    {
                        sharedPref.setDefaultLanguage(language.getShortName());
                        sharedPref.setCurrentLanguage(language.getIdLanguage(),language.getShortName());
                        break;
                    }
                }
            }
        }

        // The download runs asynchronously on the io scheduler, so this method returns before the
        // image is saved.
        File img = Utililty.getProfileImageFile(context);
        downloadProfileImageAndSave(img, response.getUser().getProfile_img_url());

        response.getUser().getUpdated_user_details_previously();

        // User tables are cleared only while the stored last-open timestamp is 0. Otherwise
        // existing rows survive this login.
        if (sharedPref.getLastAppOpenTimestamp() == 0)
        {
            SQLiteDatabase writableDatabase = userDbHandler.getWritableDatabase();
            TableOperations.clearUserTables(writableDatabase);
        }

        // Runs on every verified login, after any clearing above.
        UserMileStones.insertInitialMilestones(userDbHandler);
        // Only the first app usage entry from the server is used.
        if(response.getAppUsageDetailList() != null && response.getAppUsageDetailList().size() > 0)
        {
            AppUsageDetail.insertOrUpdate(userDbHandler,
                    response.getAppUsageDetailList().get(0).getTimeSpent(),
                    response.getAppUsageDetailList().get(0).getCreatedAt());
        }

    }

    /**
     * verifyOtp and checkSecurityKey do not set the logged-in flag, so callers use this once their
     * flow finishes.
     */
    public void onLoginComplete()
    {
        sharedPref.setLoggedIn(true);
    }

    public int getOnBoardQuizCompletionStatus()
    {
        return sharedPref.getOnboardCompleteStatus();
    }

    /**
     * Both the request and its handling run on io, so the file is written off the main thread.
     * Errors are swallowed: an IOException is only printed, and the error consumer does nothing.
     */
    public void downloadProfileImageAndSave(File imgFile, String profileImageUrl)
    {
        retrofit.create(SyncDataInterface.class)
                .downloadFile(profileImageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(responseBodyResponse -> {

                    try
                    {
                        // If fewer bytes arrive than announced, an IOException is thrown after
                        // writing, and the partly written file stays on disk.
                        saveProfileImage(imgFile, responseBodyResponse);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }, throwable -> {

                });
    }

    private void saveProfileImage(File imgFile, Response<ResponseBody> responseBodyResponse) throws IOException
    {
        // A missing body returns at once, so any image already on disk is kept.
        if(responseBodyResponse.body() == null)
        {
            return;
        }
        byte[] buffer = new byte[4096];

        // OkHttp reports -1 when the length is unknown, and in that case the size check at the end
        // always passes.
        long fileSize = responseBodyResponse.body().contentLength();

        InputStream inputStream = new BufferedInputStream(responseBodyResponse.body().byteStream(), 8192);

        // Deleting and recreating gives an empty file before the copy starts, so old image data is
        // never mixed with new.
        if(imgFile.exists())
        {
            imgFile.delete();
        }
        imgFile.createNewFile();

        OutputStream outputStream = new FileOutputStream(imgFile);

        long fileSizeDownloaded = 0;

        // Copies in 4096-byte chunks until end of stream; fileSizeDownloaded counts the bytes
        // written for the check afterwards. Both streams are closed even when the copy throws.
        try
        {
        while (true)
        {
            int read = inputStream.read(buffer);

            if (read == -1)
            {
                break;
            }

            fileSizeDownloaded += read;

            outputStream.write(buffer, 0, read);
        }

        outputStream.flush();
        }
        finally
        {
        outputStream.close();

        inputStream.close();
        }

        // For example, an announced length of 10000 with only 8192 bytes read fails here, while
        // 10000 bytes read passes.
        if (fileSizeDownloaded < fileSize)
        {
            throw new IOException();
        }
    }

    public Observable<Integer> checkSecurityKey(String userEmail, String securityKey)
    {
        return new Observable<Integer>()
        {
            @Override
            protected void subscribeActual(Observer<? super Integer> observer)
            {
                // Emits 1 before the call. Afterwards it emits 2 on success, 3 on HTTP 401, 4 on
                // other HTTP failures, or 5 for a non-200 body code or a transport error.
                observer.onNext(1);
                retrofit.create(LoginNetworkInterface.class)
                        .checkSecurityKey(userEmail, securityKey)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response.isSuccessful())
                            {
                                OtpVerifyResponse otpVerifyResponse = response.body();
                                if (otpVerifyResponse.getCode() == 200) //success
                                {
                                    // Stores the session before emitting 2, but does not set the
                                    // logged-in flag.
                                    handleOtpVerifyResponse(otpVerifyResponse,true);
                                    observer.onNext(2);
                                }
                                else
                                {
                                    observer.onNext(5);
                                }
                            }
                            else
                            {
                                if (response.code() == 401)
                                {
                                    observer.onNext(3);
                                }
                                else
                                {
                                    observer.onNext(4);
                                }
                            }
                        }, throwable -> {
                            observer.onNext(5);
                        });
            }
        };
    }

    public Observable<Integer> reSendSecurityKey(String userEmail)
    {
        return new Observable<Integer>()
        {
            @Override
            protected void subscribeActual(Observer<? super Integer> observer)
            {
                // Emits 8 as the progress value, then 6 on success or 7 on any failure. These
                // values do not overlap the 1 to 5 used by checkSecurityKey.
                observer.onNext(8);
                retrofit.create(LoginNetworkInterface.class)
                        .resendPassword(userEmail)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response.isSuccessful())
                            {
                                observer.onNext(6);
                            }
                            else
                            {
                                observer.onNext(7);
                            }
                        }, throwable -> {
                            observer.onNext(7);
                        });
            }
        };
    }

    /**
     * Emits 1 first, then 2 on success, 4 on 403, 3 otherwise
     */
    public Observable<Integer> checkPassword(String username, String password)
    {
        return new Observable<Integer>()
        {
            @Override
            protected void subscribeActual(Observer<? super Integer> observer)
            {
                observer.onNext(1);
                retrofit.create(LoginNetworkInterface.class)
                        .checkPassword(username, password, LoginNetworkInterface.CLIENT)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response.isSuccessful())
                            {
                                OtpVerifyResponse otpVerifyResponse = response.body();
                                // Only a non-null body is required here; unlike the OTP and
                                // security key checks, the body code is not examined.
                                if (otpVerifyResponse != null)
                                {
                                    otpVerifyResponse.getUser().getUpdated_user_details_previously();
                                    // Session data and tables are written before 2 is emitted.
                                    onEmailLoginSuccess(otpVerifyResponse);
                                    observer.onNext(2);
                                }
                                else
                                {
                                    observer.onNext(3);
                                }
                            }
                            else
                            {
                                if (response.code() == 403)
                                {
                                    observer.onNext(4);
                                }
                                else
                                {
                                    observer.onNext(3);
                                }
                            }
                        }, throwable -> {
                            observer.onNext(3);
                        });
            }
        };
    }

    /**
     * Differs from handleOtpVerifyResponse in several ways. It also stores the recommended and
     * latest course, sets no OTP flag and picks no language. It always clears user tables, and
     * inserts milestones only for users whose details were never updated.
     */
    private void onEmailLoginSuccess(OtpVerifyResponse otpVerifyResponse)
    {
        sharedPref.setApiAccessToken(otpVerifyResponse.getToken());

        sharedPref.setBatchId(otpVerifyResponse.getBatchId());

        sharedPref.setUserData(otpVerifyResponse.getUser());

        sharedPref.setRecommendedCourse(otpVerifyResponse.getUser().getRecommendedCourse());

        sharedPref.setLatestCourse(otpVerifyResponse.getUser().getLatestCourse());

        File img = Utililty.getProfileImageFile(context);
        downloadProfileImageAndSave(img, otpVerifyResponse.getUser().getProfile_img_url());

        // The server value is 0 when the details were not updated before.
        boolean detailsNeverUpdated = otpVerifyResponse.getUser().getUpdated_user_details_previously() == 0;

        // The tables are cleared on every call here, unlike handleOtpVerifyResponse, where
        // clearing depends on the last-open timestamp.
        SQLiteDatabase writableDatabase = userDbHandler.getWritableDatabase();
        TableOperations.clearUserTables(writableDatabase);

        if(detailsNeverUpdated)
        {
            UserMileStones.insertInitialMilestones(userDbHandler);
        }
        // As in handleOtpVerifyResponse, only the first app usage entry is stored.
        if(otpVerifyResponse.getAppUsageDetailList() != null && otpVerifyResponse.getAppUsageDetailList().size() > 0)
        {
            AppUsageDetail.insertOrUpdate(userDbHandler,
                    otpVerifyResponse.getAppUsageDetailList().get(0).getTimeSpent(),
                  otpVerifyResponse.getAppUsageDetailList().get(0).getCreatedAt());
        }
    }

    public Observable<Boolean> forgotPassword(String userEmail)
    {
        return new Observable<Boolean>()
        {
            @Override protected void subscribeActual(Observer<? super Boolean> observer)
            {
                // Emits a single value, whether the HTTP status was successful, without a progress
                // value. The response body is ignored.
                retrofit.create(LoginNetworkInterface.class)
                        .forgotPassword(userEmail)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            observer.onNext(response.isSuccessful());
                        }, throwable -> {
                            observer.onNext(false);
                        });
            }
        };

    }

    public Observable<Boolean> updatePassword(String userEmail, String password, String securityKey)
    {
        return new Observable<Boolean>()
        {
            @Override protected void subscribeActual(Observer<? super Boolean> observer)
            {

                // The service call takes the security key before the password, which is the
                // reverse of this method's parameter order.
                retrofit.create(LoginNetworkInterface.class)
                        .updateUserPassword(userEmail, securityKey, password, LoginNetworkInterface.CLIENT)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response.isSuccessful())
                            {
                                // True is emitted only after onEmailLoginSuccess has stored the
                                // returned session. A successful status with no body counts as
                                // failure.
                                if(response.body() != null)
                                {
                                    onEmailLoginSuccess(response.body());
                                    observer.onNext(true);
                                }
                                else
                                {
                                    observer.onNext(false);
                                }
                            }
                            else
                            {
                                observer.onNext(false);
                            }
                        }, throwable -> {
                            observer.onNext(false);
                        });
            }
        };

    }

    public Single<Boolean> validateTokens(String refreshToken, String refreshTokenExpire, String sessionToken)
    {
        return Single.create(emitter -> {
            retrofit.create(LoginNetworkInterface.class)
                    .verifyTokens(refreshToken, refreshTokenExpire, sessionToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // Only exactly 200 counts as success. Another 2xx status such as 204 is
                        // reported as an error.
                        if (response.isSuccessful() && response.code() == 200)
                        {
                            emitter.onSuccess(true);
                        }
                        else
                        {
                            // Rejection and transport failure give the same exception text, so
                            // callers cannot tell them apart.
                            emitter.onError(new Exception("Incorrect tokens"));
                        }
                    }, throwable -> {
                        emitter.onError(new Exception("Incorrect tokens"));
                    });
        });
    }
}
