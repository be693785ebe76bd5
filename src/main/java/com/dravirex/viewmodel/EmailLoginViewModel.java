package com.dravirex.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.analytics.Analytics;
import com.dravirex.data.network.LoginUtility;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The email login steps: checking the user id, the emailed security key and a new password, each
 * reported as the state codes LoginUtility emits.
 */
public class EmailLoginViewModel extends ViewModel {

    private LoginUtility loginUtility;
    private DraviRexSharedPreferencesNew sharedPref;
    private AppConfig appConfig;
    private Analytics analytics;
    private MutableLiveData<Integer> loginStateData = new MutableLiveData<>();
    private MutableLiveData<Integer> securityKeyCheckStateData = new MutableLiveData<>();
    private MutableLiveData<Integer> resendSecurityKeyStateData = new MutableLiveData<>();
    private MutableLiveData<Integer> checkPasswordStateData = new MutableLiveData<>();
    private MutableLiveData<Boolean> updatePasswordStateData = new MutableLiveData<>();
    private MutableLiveData<Boolean> forgotPasswordStateData = new MutableLiveData<>();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private String messageTitle;
    private String message;

    public EmailLoginViewModel(LoginUtility loginUtility, DraviRexSharedPreferencesNew sharedPref, AppConfig appConfig, Analytics analytics) {
        this.loginUtility = loginUtility;
        this.sharedPref = sharedPref;
        this.appConfig = appConfig;
        this.analytics = analytics;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        compositeDisposable.dispose();
    }

    /**
     * Posts each state of the user id check; the server's title and message are kept for the
     * alert states.
     */
    public void checkUserId(String userId) {
        // Title and message are stored before the status is posted, so an observer reacting to it
        // reads this response's pair; a state without a response keeps the previous pair.
        compositeDisposable.add(loginUtility.checkUserId(userId).subscribe(state -> {
            if (state.getUserIdResponse() != null) {
                messageTitle = state.getUserIdResponse().getTitle();
                message = state.getUserIdResponse().getMessage();
            }
            loginStateData.setValue(state.getStatus());
        }));
    }

    /** Posts 1 while checking, then 2 (signed in), 3 (wrong password) or 4 (refused). */
    public void checkPassword(String password) {
        // Each step reads the email stored in preferences at call time, not one passed in.
        compositeDisposable.add(loginUtility.checkPassword(sharedPref.getUserEmail(), password)
                .subscribe(checkPasswordStateData::setValue));
    }

    /** Mails a security key to the stored email; posts whether it was sent. */
    public void forgotPassword() {
        compositeDisposable.add(loginUtility.forgotPassword(sharedPref.getUserEmail())
                .subscribe(forgotPasswordStateData::setValue));
    }

    public void checkSecurityKey(String securityKey) {
        compositeDisposable.add(loginUtility.checkSecurityKey(sharedPref.getUserEmail(), securityKey)
                .subscribe(securityKeyCheckStateData::setValue));
    }

    /**
     * The key is sent along with the new password; the outcome is posted as a Boolean.
     */
    public void updatePassword(String password, String securityKey) {
        compositeDisposable.add(loginUtility.updatePassword(sharedPref.getUserEmail(), password, securityKey)
                .subscribe(updatePasswordStateData::setValue));
    }

    /**
     * The first sync after a login finishes it: 6 while the login is stored, then 8 for home. There
     * is no on-board quiz screen, so 7 is never posted.
     */
    public void onSyncComplete() {
        // setValue needs the main thread. The values are set in turn, so an active observer sees 6
        // before onLoginComplete runs and 8 after it.
        checkPasswordStateData.setValue(6);
        loginUtility.onLoginComplete();
        checkPasswordStateData.setValue(8);
    }

    /**
     * Forgets the stored email so the login starts again from the email entry.
     */
    public void reLogin() {
        // Clearing registered as well means the next splash posts an email login with an empty
        // email and not registered.
        sharedPref.setUserEmail("");
        sharedPref.setRegistered(false);
    }

    /**
     * A "normal" password has at least 6 characters; any stricter type also needs a letter and a
     * digit, and at least 8 characters.
     */
    public boolean isPasswordValid(String passwordType, String password) {
        // Null or empty fails for every type. For example, "abc123" passes as normal only;
        // "abcd1234" passes every type, and "abcdefgh" fails the stricter ones for lack of a
        // digit.
        if (TextUtils.isEmpty(password)) return false;
        if ("normal".equals(passwordType)) return password.length() >= 6;
        // Any type other than "normal", including null, gets these stricter rules.
        return password.length() >= 8 && password.matches(".*[A-Za-z].*") && password.matches(".*[0-9].*");
    }

    public boolean isMoreThanOneLanguage() {
        return sharedPref.isMoreThanOneLanguage();
    }

    public void sendEvent(String event) {
        analytics.sendEvent(event);
    }

    public String getUserEmail() {
        return sharedPref.getUserEmail();
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public QuizUnitPojo getOnBoardQuizPojo() {
        return null;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessage() {
        return message;
    }

    public MutableLiveData<Integer> getLoginStateData() {
        return loginStateData;
    }

    public MutableLiveData<Integer> getSecurityKeyCheckStateData() {
        return securityKeyCheckStateData;
    }

    public MutableLiveData<Integer> getResendSecurityKeyStateData() {
        return resendSecurityKeyStateData;
    }

    public MutableLiveData<Integer> getCheckPasswordStateData() {
        return checkPasswordStateData;
    }

    public MutableLiveData<Boolean> getForgotPasswordStateData() {
        return forgotPasswordStateData;
    }

    public MutableLiveData<Boolean> getUpdatePasswordStateData() {
        return updatePasswordStateData;
    }
}
