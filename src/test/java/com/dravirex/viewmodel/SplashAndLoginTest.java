/*
 * Checks where the splash view model sends the user and how the email login view model steps
 * through user id, security key and password. splash builds and starts a new view model for every
 * case. Each assertion therefore reads the decision for the config and preferences as they stand
 * at that point, and config flags are changed in place between the calls. Login states are
 * integers read from LiveData, with await used where a step goes to the server.
 */
package com.dravirex.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravirex.BackendTestBase;
import com.dravirex.data.analytics.Analytics;
import com.dravirex.common.pojo.RunTimeAppConfig;

import org.junit.Test;

/** The splash decision and the email login steps, against the backend replacement. */
public class SplashAndLoginTest extends BackendTestBase {

    private BaseSplashActivityViewModel splash(AppConfig config) {
        BaseSplashActivityViewModel viewModel = new BaseSplashActivityViewModel(prefs, sync, config);
        viewModel.start();
        return viewModel;
    }

    @Test
    public void splashRoutesToLoginSlidesSyncOrHome() throws Exception {
        // With a new config the intro slides are shown. Switching them off and storing a
        // registered email routes to email login carrying that email, and switching email login
        // off as well routes to phone login.
        AppConfig config = new AppConfig(prefs);
        assertEquals(Boolean.TRUE, splash(config).getShowIntroSlides().getValue());
        config.introSlidesEnabled = false;
        prefs.setUserEmail("asha@lanvobex.test");
        prefs.setRegistered(true);
        EventEmailLogin email = splash(config).getLoginTypeEmail().getValue();
        assertEquals("asha@lanvobex.test", email.getEmail());
        assertTrue(email.isRegistered());
        config.emailLoginEnabled = false;
        assertEquals(Boolean.TRUE, splash(config).getLoginTypePhone().getValue());

        // After sign-in and a completed login, but before any content exists, the splash asks for
        // a sync and reports a first open.
        signIn();
        login.onLoginComplete();
        BaseSplashActivityViewModel first = splash(config);
        await(() -> first.getSyncRequired().getValue() != null);
        assertTrue(first.getSyncRequired().getValue()); // no content yet
        assertTrue(first.isFirstAppOpen());
        // The test needs the download's first value to be true; a splash made afterwards finds no
        // sync needed and sets no phone login.
        assertTrue(sync.startDownload(true).getValue().first);
        BaseSplashActivityViewModel next = splash(config);
        await(() -> next.getSyncRequired().getValue() != null);
        assertEquals(Boolean.FALSE, next.getSyncRequired().getValue()); // up to date: home
        assertNull(next.getLoginTypePhone().getValue());
    }

    @Test
    public void emailLoginChecksTheUserThenTheSecurityKey() throws Exception {
        EmailLoginViewModel viewModel = new EmailLoginViewModel(login, prefs, new AppConfig(prefs),
                new Analytics(app, prefs, new RunTimeAppConfig(server.getBaseUrl(), false, false, 1)));
        // An unknown user id ends in login state 6 with the title "Not registered"; a known user
        // id ends in state 3 and exposes that user's email.
        viewModel.checkUserId("nobody");
        await(() -> Integer.valueOf(6).equals(viewModel.getLoginStateData().getValue()));
        assertEquals("Not registered", viewModel.getMessageTitle());
        viewModel.checkUserId("asha.rao");
        await(() -> Integer.valueOf(3).equals(viewModel.getLoginStateData().getValue()));
        assertEquals("asha@lanvobex.test", viewModel.getUserEmail());

        // A wrong key gives key state 3 and the server's key gives 2. onSyncComplete then sets the
        // password state to 8, and the preferences mark the user as logged in.
        viewModel.checkSecurityKey("WRONG1");
        await(() -> Integer.valueOf(3).equals(viewModel.getSecurityKeyCheckStateData().getValue()));
        viewModel.checkSecurityKey(server.getSecurityKey("asha.rao"));
        await(() -> Integer.valueOf(2).equals(viewModel.getSecurityKeyCheckStateData().getValue()));
        viewModel.onSyncComplete();
        assertEquals(Integer.valueOf(8), viewModel.getCheckPasswordStateData().getValue());
        assertTrue(prefs.isLoggedIn());

        // Checking the user again puts the view model back in state 3 before the password is
        // changed with the server's key.
        viewModel.checkUserId("asha.rao");
        await(() -> Integer.valueOf(3).equals(viewModel.getLoginStateData().getValue()));
        viewModel.updatePassword("new-pass-7", server.getSecurityKey("asha.rao"));
        await(() -> viewModel.getUpdatePasswordStateData().getValue() != null);
        assertTrue(viewModel.getUpdatePasswordStateData().getValue());
        // The password check is handed to until together with the states 2, 3 and 4, and the value
        // at index 1 of the result must be 2 for the new password.
        assertEquals(2, (int) until(login.checkPassword("asha.rao", "new-pass-7"), java.util.List.of(2, 3, 4)).get(1));
    }

    @Test
    public void passwordRulesFollowThePasswordType() {
        // Analytics is passed as null, and the test calls only isPasswordValid.
        EmailLoginViewModel viewModel = new EmailLoginViewModel(login, prefs, new AppConfig(prefs), null);
        // As the cases show, "normal" accepts six characters but not five, and "strong" rejects
        // eight letters yet accepts seven letters plus a digit.
        assertTrue(viewModel.isPasswordValid("normal", "abcdef"));
        assertEquals(false, viewModel.isPasswordValid("normal", "abcde"));
        assertEquals(false, viewModel.isPasswordValid("strong", "abcdefgh"));
        assertTrue(viewModel.isPasswordValid("strong", "abcdefg1"));
    }
}
