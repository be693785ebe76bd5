/*
 * Walks the SDK's splash and sign-in screens under Robolectric, starting from the host's
 * MainActivity opened by HostActivityRule and passing each screen's started intent into the next
 * open call. AppConfig flags read from Koin switch the splash between the email, phone and
 * selection screens. The server supplies the OTP and the security keys the screens ask for. The
 * tests cover the intro slides, the sync before home, phone sign-in with a language choice, email
 * sign-in after clearing data, a password reset, and a host-supplied user finishing through
 * security verification.
 */
package com.dalterix.dravirex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.ActivityIntroSlides;
import com.dalterix.dravirex.activity.BaseSplashActivity;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.login.email.EmailLoginActivity;
import com.dalterix.dravirex.login.email.PasswordVerificationActivity;
import com.dalterix.dravirex.login.email.SecurityVerificationActivity;
import com.dalterix.dravirex.login.email.UpdatePasswordActivity;
import com.dalterix.dravirex.login.mobile.LoginActivity;
import com.dalterix.dravirex.login.mobile.LoginSelectionActivity;
import com.dalterix.dravirex.login.mobile.OtpVerificationActivity;
import com.dalterix.init.DraviRex;
import com.dalterix.init.DraviRexTestBase;
import com.dalterix.init.GetLanguageCallback;
import com.dalterix.smartsellplugin.SmartSellPluginTest;
import com.dravirex.viewmodel.AppConfig;
import com.dravirex.viewmodel.pojo.LanguageViewPoJo;
import com.google.gson.JsonObject;
import com.lanvobex.virtualoffice.HostActivityRule;
import com.lanvobex.virtualoffice.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The splash's decisions and the email and phone sign-in screens, opened from the host's page
 * with DraviRex.start, against the backend replacement.
 */
public class SignInScreensTest extends DraviRexTestBase {
    @Rule
    public HostActivityRule hostPage = new HostActivityRule();
    private AppConfig config;
    private MainActivity host;

    /**
     * The SDK is initialised before AppConfig is read from Koin; the host page opened last is what
     * startDraviRex hands to the SDK's start call.
     */
    @Before
    public void startSdk() {
        initDraviRex();
        config = KoinJavaComponent.get(AppConfig.class);
        host = hostPage.open();
    }

    /** The screen the splash goes on to, opened by the host. */
    private Intent startDraviRex() throws InterruptedException {
        // The host starts the splash, the splash is opened from that intent, and the intent the
        // splash starts next is what the tests check.
        DraviRex.start(host);
        return next(open(BaseSplashActivity.class, next(host)));
    }

    private String splashGoesTo() throws InterruptedException {
        return startDraviRex().getComponent().getClassName();
    }

    /** A first open while signed out: the slides, skipped, then the sign-in screen. */
    private Intent startPastTheSlides() throws InterruptedException {
        // Skip leaves the slides for the splash, whose next intent is the sign-in screen the tests
        // open.
        ActivityIntroSlides slides = open(ActivityIntroSlides.class, startDraviRex());
        click(slides, R.id.btn_skip);
        return next(open(BaseSplashActivity.class, next(slides)));
    }

    @Test
    public void aFirstOpenShowsTheSlidesOnceThenTheEmailSignIn() throws Exception {
        ActivityIntroSlides slides = open(ActivityIntroSlides.class, startDraviRex());
        // Three Next taps walk the slides to the point where they start the splash again.
        for (int i = 0; i < 3; i++) click(slides, R.id.btn_next);
        assertEquals(EmailLoginActivity.class.getName(), next(open(BaseSplashActivity.class, next(slides))).getComponent().getClassName());
        // A second start goes straight to email sign-in, so the slides show only on the first
        // open.
        assertEquals(EmailLoginActivity.class.getName(), splashGoesTo());
        // The phone screens stay behind the email switch.
        config.emailLoginEnabled = false;
        assertEquals(LoginActivity.class.getName(), splashGoesTo());
        // With email off, turning the change-method flag on sends the splash to the selection
        // screen instead of the phone screen.
        config.changeLoginMethodEnabled = true;
        assertEquals(LoginSelectionActivity.class.getName(), splashGoesTo());
    }

    @Test
    public void splashSyncsASignedInUserOnceThenGoesHome() throws Exception {
        signIn();
        // For a signed-in user the splash shows the sync dialog before starting home, and a later
        // start still leads home.
        BaseSplashActivity splash = open(BaseSplashActivity.class);
        await(() -> splash.getSupportFragmentManager().findFragmentByTag("sync_dialog") != null);
        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), splashGoesTo());
    }

    @Test
    public void phoneLoginSendsAnOtpAndOnlyTheRightOneSignsIn() throws Exception {
        LoginSelectionActivity selection = open(LoginSelectionActivity.class);
        click(selection, R.id.btn_login_mobile);
        LoginActivity login = open(LoginActivity.class, next(selection));
        // Sending with both fields empty is refused with the empty-field toast.
        click(login, R.id.button_send_otp);
        assertEquals(login.getString(R.string.sk_empty_field), ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_input_country_code, "91");
        type(login, R.id.login_input_mobile, "9876543210");
        click(login, R.id.button_send_otp);
        Intent toOtp = next(login);
        // The OTP the server issued for this number is read, so the test can type a wrong code
        // first and then the right one.
        String otp = server.getOtp("9876543210");

        OtpVerificationActivity verify = open(OtpVerificationActivity.class, toOtp);
        // Picks a code that cannot match: 1111 when the real OTP is 0000, otherwise 0000.
        type(verify, R.id.login_input_otp, otp.equals("0000") ? "1111" : "0000");
        click(verify, R.id.button_verify_otp);
        await(() -> verify.getString(R.string.sk_otp_mismatch).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!prefs().isLoggedIn());
        type(verify, R.id.login_input_otp, otp);
        click(verify, R.id.button_verify_otp);
        // Two languages: the user picks one, then the sync runs and home opens in it.
        Intent toLanguages = next(verify);
        assertEquals(SelectLanguageActivity.class.getName(), toLanguages.getComponent().getClassName());
        SelectLanguageActivity languages = open(SelectLanguageActivity.class, toLanguages);
        ListView list = languages.findViewById(R.id.language_list);
        await(() -> list.getAdapter() != null);
        // Picks the second language in the list; the language screen's result is then fed back to
        // the OTP screen as if that screen had returned it.
        shadowOf(list).performItemClick(1);
        shadowOf(verify).receiveResult(toLanguages, Activity.RESULT_OK, shadowOf(languages).getResultIntent());
        assertEquals(HomeActivity.class.getName(), next(verify).getComponent().getClassName());
        assertTrue(prefs().isLoggedIn());
        assertEquals("hi", prefs().getCurrentLanguage());
        // Any screen opened from now on is in the chosen language (BaseLocaleActivity).
        assertEquals("hi", open(LoginSelectionActivity.class).getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void afterClearingTheEmailSignInRefusesWrongEntriesAndTheRightPasswordSyncsToHome() throws Exception {
        signIn();
        DraviRex.clearSDKData(app); // as SmartSellPlugin's cleadSdkData does
        prefs().setAppVersion(2); // warned, not killed, in the backend data
        EmailLoginActivity email = open(EmailLoginActivity.class, startPastTheSlides());
        // Submitting an empty user id is refused with the empty-field toast.
        click(email, R.id.button_email_login);
        assertEquals(email.getString(R.string.sk_empty_field), ShadowToast.getTextOfLatestToast());
        type(email, R.id.login_input_user_id, "asha.rao");
        click(email, R.id.button_email_login);
        PasswordVerificationActivity password = open(PasswordVerificationActivity.class, next(email));
        type(password, R.id.login_input_password, "wrong");
        click(password, R.id.button_check_password);
        // The incorrect-password toast comes only after the looper runs, hence the wait.
        await(() -> password.getString(R.string.sk_incorrect_password).equals(ShadowToast.getTextOfLatestToast()));
        type(password, R.id.login_input_password, "asha-pass-1");
        click(password, R.id.button_check_password);
        // The right password brings up the sync dialog before the screen starts home.
        await(() -> password.getSupportFragmentManager().findFragmentByTag("sync_dialog") != null);
        Intent toHome = next(password);
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        assertTrue(prefs().isLoggedIn());
        HomeActivity home = open(HomeActivity.class, toHome);
        // Home shows the update-available alert for the stored app version set above.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(home.getString(R.string.sk_update_available_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aRegisteredUserSetsANewPasswordWithTheMailedKey() throws Exception {
        // An earlier open checked the user id: the email and the registered mark stay.
        prefs().setUserEmail("asha@lanvobex.test");
        prefs().setRegistered(true);
        PasswordVerificationActivity password = open(PasswordVerificationActivity.class, startPastTheSlides());
        // Forgot password reveals the security key field once the screen has handled the tap.
        click(password, R.id.tv_forgot_password);
        await(() -> password.findViewById(R.id.layout_security_key).getVisibility() == View.VISIBLE);
        // A mistyped key: the update fails, and its "please wait" closes so the user can try again.
        type(password, R.id.login_input_security_key, "WRONG1");
        // Typing the key alone is enough for the password screen to start the update screen; no
        // button is tapped.
        UpdatePasswordActivity mistyped = open(UpdatePasswordActivity.class, next(password));
        type(mistyped, R.id.login_update_password, "new-pass-7");
        type(mistyped, R.id.login_update_password2, "new-pass-7");
        click(mistyped, R.id.button_update_password);
        await(() -> mistyped.getString(R.string.sk_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With the key the server holds for the user, the second update succeeds and leads home.
        type(password, R.id.login_input_security_key, server.getSecurityKey("asha.rao"));
        UpdatePasswordActivity update = open(UpdatePasswordActivity.class, next(password));
        type(update, R.id.login_update_password, "new-pass-7");
        type(update, R.id.login_update_password2, "new-pass-7");
        click(update, R.id.button_update_password);
        assertEquals(HomeActivity.class.getName(), next(update).getComponent().getClassName());
        assertTrue(prefs().isLoggedIn());
        // The backend takes the new password from now on.
        assertNotNull(SmartSellPluginTest.signIn(server.getBaseUrl(), "asha.rao", "new-pass-7").get("access_token"));
    }

    @Test
    public void unknownUserIdIsOfferedAccessAndTheHostsUnregisteredEmailSignsInWithTheMailedKey() throws Exception {
        EmailLoginActivity email = open(EmailLoginActivity.class, startPastTheSlides());
        type(email, R.id.login_input_user_id, "nobody");
        click(email, R.id.button_email_login);
        // An unknown user id brings up a dialog; the test only checks that one appears.
        await(() -> ShadowDialog.getLatestDialog() != null);

        // The host hands over Ravi in a language the backend does not offer: his email stays, but
        // the sign-in does not complete.
        JsonObject tokens = SmartSellPluginTest.signIn(server.getBaseUrl(), "ravi.kumar", "ravi-pass-2");
        // A one-element array lets the anonymous callback record the refusal that the wait below
        // needs.
        boolean[] refused = new boolean[1];
        DraviRex.setPluginData(tokens.get("access_token").getAsString(), tokens.get("refresh_token").getAsString(), "", "Ravi Kumar",
                "9123456780", "ravi@lanvobex.test", "fr", "", new GetLanguageCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onInvalidLanguage() {
                        refused[0] = true;
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
        await(() -> refused[0]);
        // With the host's email kept but the sign-in unfinished, the splash now leads to security
        // verification.
        SecurityVerificationActivity security = open(SecurityVerificationActivity.class, startDraviRex());
        // Resend makes the server hold a key for this user, which the wait below checks.
        click(security, R.id.tv_resend_code);
        await(() -> server.getSecurityKey("ravi.kumar") != null);
        // A typed wrong key is checked without any button tap and ends in the mismatch toast.
        type(security, R.id.login_input_security_key, "WRONG1");
        await(() -> security.getString(R.string.sk_security_mismatch).equals(ShadowToast.getTextOfLatestToast()));
        type(security, R.id.login_input_security_key, server.getSecurityKey("ravi.kumar"));
        // The right key starts the language screen; instead of opening that screen, the test hands
        // back its result directly with an "en" choice.
        Intent toLanguages = next(security);
        shadowOf(security).receiveResult(toLanguages, Activity.RESULT_OK,
                new Intent().putExtra("language_view_pojo", new LanguageViewPoJo(1, "en")));
        // After the language result the screen starts home, and the user counts as signed in.
        assertEquals(HomeActivity.class.getName(), next(security).getComponent().getClassName());
        assertTrue(prefs().isLoggedIn());
    }
}
