/*
 * Parsed session answer. The code and message describe the outcome, while the token pair, batch
 * id, user profile, language list and usage details carry the session's data. Object and list
 * fields are null when the JSON omits them, and int fields read 0.
 */
package com.dravirex.data.network.pojo;

import com.dravirex.data.model.AppUsageDetail;

import java.util.List;

/** A session answer (OTP, security key, password, activation): tokens, user, languages, usage. */
public class OtpVerifyResponse {
    private int code;
    private String message;
    private ApiAccessObject token;
    private int batch_id;
    private UserDataObjectFromServer user;
    private List<Language> language_list;
    private List<AppUsageDetail> app_usage_details;
    /**
     * An int, not a boolean, so a missing key reads as 0.
     */
    private int is_courses_available;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ApiAccessObject getToken() {
        return token;
    }

    public int getBatchId() {
        return batch_id;
    }

    public UserDataObjectFromServer getUser() {
        return user;
    }

    public List<Language> getLanguageList() {
        return language_list;
    }

    public List<AppUsageDetail> getAppUsageDetailList() {
        return app_usage_details;
    }

    public int getIsCoursesAvailable() {
        return is_courses_available;
    }
}
