package com.dravirex.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravirex.BackendTestBase;

import org.junit.Test;

/** The splash decision, against the backend replacement. */
public class SplashAndLoginTest extends BackendTestBase {

    private BaseSplashActivityViewModel splash(AppConfig config) {
        BaseSplashActivityViewModel viewModel = new BaseSplashActivityViewModel(prefs, sync, config);
        viewModel.start();
        return viewModel;
    }

    @Test
    public void splashRoutesToLoginSlidesSyncOrHome() throws Exception {
        AppConfig config = new AppConfig(prefs);
        assertEquals(Boolean.TRUE, splash(config).getLoginTypePhone().getValue());
        config.introSlidesEnabled = true;
        assertEquals(Boolean.TRUE, splash(config).getShowIntroSlides().getValue());
        config.introSlidesEnabled = false;
        config.emailLoginEnabled = true;
        prefs.setUserEmail("asha@lanvobex.test");
        prefs.setRegistered(true);
        EventEmailLogin email = splash(config).getLoginTypeEmail().getValue();
        assertEquals("asha@lanvobex.test", email.getEmail());
        assertTrue(email.isRegistered());

        signIn();
        login.onLoginComplete();
        BaseSplashActivityViewModel first = splash(config);
        await(() -> first.getSyncRequired().getValue() != null);
        assertTrue(first.getSyncRequired().getValue()); // no content yet
        assertTrue(first.isFirstAppOpen());
        assertTrue(sync.startDownload(true).getValue().first);
        BaseSplashActivityViewModel next = splash(config);
        await(() -> next.getSyncRequired().getValue() != null);
        assertEquals(Boolean.FALSE, next.getSyncRequired().getValue()); // up to date: home
        assertNull(next.getLoginTypePhone().getValue());
    }
}
