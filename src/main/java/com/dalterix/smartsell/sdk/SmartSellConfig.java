/*
 * Keeps one process-wide instance, created lazily by getInstance, that collects the user's
 * identity, tokens, language, user type and base URL through setters and hands them out through
 * getters. The values live only in memory, so in a new process every field but the colours is null
 * until set again.
 */
package com.dalterix.smartsell.sdk;

/**
 * The user and theme settings that SmartSell.init hands to the Dart side. One shared instance; the
 * colours have no setters and keep the SDK's defaults, as hex strings.
 */
public class SmartSellConfig {
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static SmartSellConfig instance;

    private String baseUrl;
    private String displayName;
    private String designation;
    private String email;
    private String mobileNumber;
    private String language;
    private String userTypeId;
    private String accessToken;
    private String refreshToken;
    /**
     * Final and set here, so all four colours are the same for every caller, written as #RRGGBB.
     */
    private final String primaryColor = "#1565C0";
    private final String primaryColorDark = "#0D47A1";
    private final String accentColor = "#FF8F00";
    private final String backgroundColor = "#FFFFFF";

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private SmartSellConfig() {
    }

    /**
     * Synchronised so two threads calling at once cannot each create an instance; every later call
     * returns the same one.
     */
    public static synchronized SmartSellConfig getInstance() {
        if (instance == null) {
            instance = new SmartSellConfig();
        }
        return instance;
    }

    /**
     * The user's signature: the name shown, designation, email and the mobile number that
     * identifies the user.
     */
    public void setSignatureFromUserData(String name, String designation, String email, String mobileNumber) {
        // The name argument is stored as the display name that getDisplayName returns.
        this.displayName = name;
        this.designation = designation;
        this.email = email;
        this.mobileNumber = mobileNumber;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setUserTypeId(String userTypeId) {
        this.userTypeId = userTypeId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getLanguage() {
        return language;
    }

    public String getUserTypeId() {
        return userTypeId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getPrimaryColorDark() {
        return primaryColorDark;
    }

    public String getAccentColor() {
        return accentColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
