/*
 * Exercises each LoginUtility call against the backend replacement, checking the emitted states,
 * the stored preferences and the database rows. Observable calls are collected, then awaited until
 * the last state moves past an in-progress value or reaches one of the listed final values. Single
 * calls go through result, which stores either the value or the error in one reference, so callers
 * tell the two apart by type. Every test starts signed out with fresh singletons from the base
 * class.
 */
package com.dravirex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dravirex.BackendTestBase;
import com.dravirex.common.pojo.CountryCodeState;
import com.dravirex.data.model.UserMileStones;
import com.dravirex.data.network.EmailLoginState;
import com.dravirex.data.network.pojo.GetLanguageState;
import com.dravirex.data.network.pojo.LoginState;
import com.dravirex.data.network.pojo.OtpVerifyState;
import com.dravirex.data.network.pojo.RequestUserAccessEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Single;

/** The sign-in calls LoginUtility offers, each against the backend replacement. */
public class LoginUtilityTest extends BackendTestBase {

    /**
     * Throws on an empty list, so callers await at least one emission first.
     */
    private static <T> T last(List<T> items) {
        return items.get(items.size() - 1);
    }

    private <T> AtomicReference<Object> result(Single<T> single) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        // Success and error both land in the same reference; a Single that emitted neither would
        // end in the ten-second timeout.
        single.subscribe(result::set, result::set);
        await(() -> result.get() != null);
        return result;
    }

    private LoginState checkMobile(String mobile) throws InterruptedException {
        List<LoginState> states = new ArrayList<>();
        // Each emission is copied into a new LoginState, and the test expects exactly two
        // emissions.
        login.checkMobileNumber(mobile, "91", "sig", false).subscribe(s -> states.add(new LoginState(s.getState(), s.getResponse())));
        await(() -> states.size() == 2);
        // Returns the second emission, the one after the first.
        return states.get(1);
    }

    @Test
    public void otpLoginStoresTheSession() throws Exception {
        assertEquals(2, checkMobile("9876543210").getState());
        // The OTP is read from the backend replacement for this number.
        List<OtpVerifyState> states = collect(login.verifyOtp("9876543210", "91", server.getOtp("9876543210"), true));
        await(() -> !states.isEmpty());
        assertEquals(4, states.get(0).getState());
        assertTrue(prefs.isOtpVerified());
        assertEquals("asha.rao", prefs.getUserId());
        assertNotNull(prefs.getAccessToken());
        // Two languages: the default one becomes current.
        assertTrue(prefs.isMoreThanOneLanguage());
        assertEquals("en", prefs.getCurrentLanguage());
        // An OTP login leaves exactly one completed milestone.
        assertEquals(1, UserMileStones.getCompletedMilestoneCount(userDb));
        // The profile image is fetched after the login states have been emitted, so the test waits
        // until the file has content.
        await(() -> Utililty.getProfileImageFile(app).length() > 0);
    }

    @Test
    public void mobileAndOtpRefusals() throws Exception {
        LoginState unknown = checkMobile("1111111111");
        assertEquals(4, unknown.getState());
        // An unknown number ends in state 4 with response code 701.
        assertEquals(701, unknown.getResponse().getCode());
        assertEquals(5, checkMobile("9000000003").getState()); // not active (704)
        assertEquals(2, checkMobile("9876543210").getState());
        List<OtpVerifyState> states = collect(login.verifyOtp("9876543210", "91", "wrong", true));
        await(() -> !states.isEmpty());
        assertEquals(5, states.get(0).getState());
        // A wrong OTP ends in state 5 with the mismatch string, and the verified flag stays false.
        assertEquals(app.getString(R.string.sk_otp_mismatch), states.get(0).getMessage());
        assertFalse(prefs.isOtpVerified());
    }

    @Test
    public void userIdAndSecurityKeyLogin() throws Exception {
        List<EmailLoginState> found = collect(login.checkUserId("asha@lanvobex.test"));
        // Waits until the status is something other than 1.
        await(() -> last(found).getStatus() != 1);
        assertEquals(3, last(found).getStatus());
        assertEquals("asha@lanvobex.test", prefs.getUserEmail());

        // A wrong key gives 3 and a resend gives 6; the key the server then holds gives 2 and sets
        // the verified flag.
        assertEquals(Integer.valueOf(3), last(until(login.checkSecurityKey("asha@lanvobex.test", "nope"), List.of(2, 3, 4, 5))));
        assertEquals(Integer.valueOf(6), last(until(login.reSendSecurityKey("asha@lanvobex.test"), List.of(6, 7))));
        String key = server.getSecurityKey("asha.rao");
        assertEquals(Integer.valueOf(2), last(until(login.checkSecurityKey("asha@lanvobex.test", key), List.of(2, 3, 4, 5))));
        assertTrue(prefs.isOtpVerified());
    }

    @Test
    public void userIdRefusalsCarryTheServerText() throws Exception {
        List<EmailLoginState> unknown = collect(login.checkUserId("nobody"));
        await(() -> last(unknown).getStatus() != 1);
        assertEquals(6, last(unknown).getStatus());
        // The refusal carries the title from the server's reply.
        assertEquals("Not registered", last(unknown).getUserIdResponse().getTitle());
        List<EmailLoginState> inactive = collect(login.checkUserId("meena.iyer"));
        await(() -> last(inactive).getStatus() != 1);
        assertEquals(8, last(inactive).getStatus());
    }

    @Test
    public void passwordLoginAndItsRefusals() throws Exception {
        // Milestones are inserted first so that the count below shows the password login wiped
        // them.
        UserMileStones.insertInitialMilestones(userDb);
        assertEquals(Integer.valueOf(3), last(until(login.checkPassword("asha.rao", "wrong"), List.of(2, 3, 4))));
        // A blocked user ends in state 4.
        assertEquals(Integer.valueOf(4), last(until(login.checkPassword("john.doe", "john-pass-4"), List.of(2, 3, 4)))); // blocked
        signIn();
        assertEquals("Asha Rao", prefs.getUserName());
        // A password login wipes the user tables; Asha has updated her details, so no first badge.
        assertEquals(0, UserMileStones.getCompletedMilestoneCount(userDb));
    }

    @Test
    public void forgotAndUpdatePassword() throws Exception {
        assertEquals(Boolean.FALSE, last(until(login.forgotPassword("nobody"), List.of(true, false))));
        assertEquals(Boolean.TRUE, last(until(login.forgotPassword("ravi.kumar"), List.of(true, false))));
        // An unknown user and a bad key both give false; only the key the server issued updates
        // the password, which then works for login.
        assertEquals(Boolean.FALSE, last(until(login.updatePassword("ravi.kumar", "new-pass", "bad-key"), List.of(true, false))));
        String key = server.getSecurityKey("ravi.kumar");
        assertEquals(Boolean.TRUE, last(until(login.updatePassword("ravi.kumar", "new-pass", key), List.of(true, false))));
        assertEquals("ravi.kumar", prefs.getUserId());
        assertEquals(Integer.valueOf(2), last(until(login.checkPassword("ravi.kumar", "new-pass"), List.of(2, 3, 4))));
    }

    @Test
    public void requestAccess() throws Exception {
        List<RequestUserAccessEvent> sent = collect(login.requestAccess("Tara", "tara@lanvobex.test", "Please add me", "tara.n"));
        // Waits until the code is something other than 2; a new request ends in 5, and one for an
        // existing user ends in 4.
        await(() -> last(sent).getCode() != 2);
        assertEquals(5, last(sent).getCode());
        assertEquals("Please add me", server.getAccessRequests().get(0).get("message").getAsString());
        List<RequestUserAccessEvent> refused = collect(login.requestAccess("Asha", "asha@lanvobex.test", "again", "asha.rao"));
        await(() -> last(refused).getCode() != 2);
        assertEquals(4, last(refused).getCode());
    }

    @Test
    public void activationLanguagesTokensAndCountries() throws Exception {
        Object noCourses = result(login.checkUserActivated("nina.shah", 1)).get();
        // A user with no courses fails with an exception carrying the server's message.
        assertEquals("No content available", ((Exception) noCourses).getMessage());
        OtpVerifyState activated = (OtpVerifyState) result(login.checkUserActivated("asha.rao", 1)).get();
        assertEquals(4, activated.getState());
        assertTrue(prefs.isLoggedIn());

        GetLanguageState languages = (GetLanguageState) result(login.getLanguageList(prefs.getAccessToken(), prefs.getRefreshToken())).get();
        assertEquals("hi", languages.getLanguages().get(1).getShortName());

        assertEquals(Boolean.TRUE, result(login.validateTokens("9876543210", prefs.getAccessToken(), prefs.getRefreshToken())).get());
        // The same tokens validate only for the number of the user who owns them.
        assertTrue(result(login.validateTokens("9123456780", prefs.getAccessToken(), prefs.getRefreshToken())).get() instanceof Exception);

        List<CountryCodeState> countries = collect(login.getCountryCodeList());
        // Two emissions are expected; the second carries three country codes.
        await(() -> countries.size() == 2);
        assertEquals(3, countries.get(1).getCountryCode().size());
    }

    @Test
    public void fcmTokenUpload() throws Exception {
        signIn();
        sync.uploadFcmTokenToServer("fcm-token-1");
        // The uploaded flag turns on once the server has stored the token in the user's profile.
        await(prefs::isFcmUploadedToServer);
        assertEquals("fcm-token-1", server.getUserRecord("asha.rao").getAsJsonObject("profile").get("fcm").getAsString());
    }
}
