/*
 * Declares the Retrofit endpoints for sign-in, registration, OTP and password checks, and user
 * profile updates. Every method returns an RxJava Single wrapping a Retrofit Response, and all but
 * the country list are form-encoded POSTs. The path constants are relative, so Retrofit resolves
 * them against the base URL of the instance that creates this interface. Because results come
 * wrapped in Response, callers receive HTTP error statuses as ordinary emissions and must check
 * the code themselves, while network failures arrive as Single errors.
 */
package com.dravirex.data.network.interfaces;

import com.dravirex.common.pojo.CountryCode;
import com.dravirex.data.network.pojo.CheckMobileResponse;
import com.dravirex.data.network.pojo.CheckUserIdResponse;
import com.dravirex.data.network.pojo.OtpVerifyResponse;
import com.dravirex.data.network.pojo.RequestUserAccessEvent;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginNetworkInterface {
    String check_mobile_api = "checkMobileNumber/";
    String update_user_api = "updateUserDetails/";
    String verify_otp_api = "verifyOTP/";
    String countries_api = "countries/";
    String request_user_access = "requestRegistration/";
    String checkUserExists = "checkUserExists/";
    String sendForgotPassword = "sendForgotPassword/";
    String resendPassword = "resendPassword/";
    String updateBlockStatus = "updateUserBlockStatus/";
    String verifyUserPassword = "verifyUserPassword/";
    String verifyUserSecurity = "verifyUserSecurity/";
    String updateUserDetails = "updateUserInfo/";
    String updateUserPassword = "updateUserPassword/";
    /**
     * Codes 701 to 704 are plain int constants kept beside the paths; no request in this interface
     * attaches them.
     */
    int USER_NOT_EXIST_CODE = 701;
    int OTP_GEN_FAIL_CODE = 702;
    int OTP_MISMATCH_CODE = 703;
    int USER_NOT_ACTIVE = 704;
    String verifyToken = "verify-tokens/";
    /**
     * CLIENT and CLIENT_ANDROID hold the same string; the client fields below take their value
     * from the caller, not from these constants.
     */
    String CLIENT = "android";
    String CLIENT_ANDROID = "android";
    String checkUserActivated = "check-user-activated";

    /**
     * Posts with no body and no form encoding; the instance's converter parses the reply into a
     * list of CountryCode.
     */
    @POST(countries_api)
    Single<Response<List<CountryCode>>> getCountryList();

    /**
     * The mobile number and country code go as separate fields, re_check is sent as an int, and
     * app_signature is passed through unchanged.
     */
    @FormUrlEncoded
    @POST(check_mobile_api)
    Single<Response<CheckMobileResponse>> login(@Field("mobile_number") String mobileNumber,
                                                @Field("country_code") String countryCode,
                                                @Field("re_check") int isReCheck,
                                                @Field("app_signature") String app_signature);

    @FormUrlEncoded
    @POST(update_user_api)
    Single<Response<Object>> updateUserData(@Field("access_token") String userToken,
                                                    @Field("refresh_token") String refreshToken,
                                                    @Field("name") String name,
                                                    @Field("email") String email,
                                                    @Field("mobile_number") String mobileNumber,
                                                    @Field("city") String city,
                                                    @Field("client") String client,
                                                    @Field("gender") String gender,
                                                    @Field("dob") String dob);

    /**
     * Same request as the overload above, with an extras field appended to the form.
     */
    @FormUrlEncoded
    @POST(update_user_api)
    Single<Response<Object>> updateUserData(@Field("access_token") String userToken,
                                            @Field("refresh_token") String refreshToken,
                                            @Field("name") String name,
                                            @Field("email") String email,
                                            @Field("mobile_number") String mobileNumber,
                                            @Field("city") String city,
                                            @Field("client") String client,
                                            @Field("gender") String gender,
                                            @Field("dob") String dob,
                                            @Field("extras") String extras);

    /**
     * Takes the mobile number and country code in the same split form as login, plus the OTP as a
     * string.
     */
    @FormUrlEncoded
    @POST(verify_otp_api)
    Single<Response<OtpVerifyResponse>> verifyOtp(@Field("mobile_number") String mobileNumber,
                                               @Field("country_code") String countryCode,
                                               @Field("otp") String otp);

    @FormUrlEncoded
    @POST(request_user_access)
    Single<Response<RequestUserAccessEvent>> requestUserAccess(@Field("mobile_number") String phoneNumber,
                                                               @Field("name") String name,
                                                               @Field("email") String email,
                                                               @Field("location") String location);

    /**
     * Looks a user up by user_id alone, with no tokens.
     */
    @FormUrlEncoded
    @POST(checkUserExists)
    Single<Response<CheckUserIdResponse>> checkUserId(@Field("user_id") String userId);

    /**
     * Starts the forgotten-password flow by user_id alone, like resendPassword below.
     */
    @FormUrlEncoded
    @POST(sendForgotPassword)
    Single<Response<Object>> forgotPassword(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST(resendPassword)
    Single<Response<Object>> resendPassword(@Field("user_id") String userId);

    /**
     * Shares OtpVerifyResponse with verifyOtp, so callers can handle both sign-in routes with the
     * same response type.
     */
    @FormUrlEncoded
    @POST(verifyUserPassword)
    Single<Response<OtpVerifyResponse>> checkPassword(@Field("user_id") String userId,
                                            @Field("password") String password,
                                            @Field("client") String client);

    @FormUrlEncoded
    @POST(verifyUserSecurity)
    Single<Response<OtpVerifyResponse>> checkSecurityKey(@Field("user_id") String userId,
                                            @Field("security_key") String securityKey);

    /**
     * Identifies the user by email and mobile rather than by tokens; block_status is sent as an
     * int.
     */
    @FormUrlEncoded
    @POST(updateBlockStatus)
    Single<Response<Object>> updateBlockStatus(@Field("user_email") String userEmail,
                                                  @Field("user_mobile") String userMobile,
                                                  @Field("block_status") int blockStatus);

    /**
     * Posts to the path held in updateUserDetails, not to update_user_api, and sends location
     * where updateUserData sends city.
     */
    @FormUrlEncoded
    @POST(updateUserDetails)
    Single<Response<Object>> updateUserDetails(@Field("access_token") String userToken,
                                            @Field("refresh_token") String refreshToken,
                                            @Field("name") String name,
                                            @Field("location") String location,
                                            @Field("client") String client);

    /**
     * Changing the password requires the security_key as well as the user_id.
     */
    @FormUrlEncoded
    @POST(updateUserPassword)
    Single<Response<OtpVerifyResponse>> updateUserPassword(@Field("user_id") String userId,
                                                         @Field("security_key") String securityKey,
                                                         @Field("new_password") String newPassword,
                                                         @Field("client") String client);

    /**
     * Sends the number under the key mobile, not mobile_number as the other requests do.
     */
    @FormUrlEncoded
    @POST(verifyToken)
    Single<Response<Object>> verifyTokens(@Field("mobile") String mobileNumber,
                                                  @Field("access_token") String access_token,
                                                  @Field("refresh_token") String refresh_token);

    /**
     * Unlike the other paths, this one has no trailing slash, so the resolved URL ends without
     * one.
     */
    @FormUrlEncoded
    @POST(checkUserActivated)
    Single<Response<OtpVerifyResponse>> checkUserActivated(@Field("user_id") String userId,
                                                         @Field("type") int type);
}
