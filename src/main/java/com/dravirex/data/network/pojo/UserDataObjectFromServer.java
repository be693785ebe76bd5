/*
 * The user's profile fields as parsed from the server's JSON, with field names matching its keys.
 * Every field has a getter, but only type id, name, email, mobile number, location, designation,
 * signature and FCM have setters. The other fields stay as parsed. Int fields such as
 * onboard_status and latest_course read 0 when the key is absent, and object or list fields read
 * null.
 */
package com.dravirex.data.network.pojo;

import java.util.List;

/** The user's profile as the server sends it. */
public class UserDataObjectFromServer {
    private int user_type_id;
    private String user_id;
    private String name;
    private String email;
    private String mobile_number;
    private String location;
    private String designation;
    private int onboard_status;
    private int recommended_course;
    private String unique_id;
    private int latest_course;
    /**
     * Custom properties as key and value pairs. The getter returns this same list object, so
     * changes made through it alter this profile.
     */
    private List<KeyValuePojo> user_properties;
    private String signature;
    private String profile_img_url;
    /**
     * An int flag, not a boolean, read through its getter as sent.
     */
    private int updated_user_details_previously;
    private String fcm;

    public int getUser_type_id() {
        return user_type_id;
    }

    public void setUser_type_id(int user_type_id) {
        this.user_type_id = user_type_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    /**
     * This setter writes mobile_number although its name differs from the getter's; it is the only
     * setter for that field.
     */
    public void setUserMobile(String mobileNumber) {
        this.mobile_number = mobileNumber;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public int getOnBoardStatus() {
        return onboard_status;
    }

    public int getRecommendedCourse() {
        return recommended_course;
    }

    public String getUniqueId() {
        return unique_id;
    }

    public int getLatestCourse() {
        return latest_course;
    }

    public List<KeyValuePojo> getUserProperties() {
        return user_properties;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getProfile_img_url() {
        return profile_img_url;
    }

    public int getUpdated_user_details_previously() {
        return updated_user_details_previously;
    }

    public String getFcm() {
        return fcm;
    }

    public void setFcm(String fcm) {
        this.fcm = fcm;
    }
}
