/*
 * Checks the host app's start-up. MoEngage must be set up with the expected data center,
 * notification icon and release logging off, and the main activity's Cordova web view must load
 * the launch page. A notification click with an empty bundle must be handled. The rule opens the
 * activity for each test and destroys it afterwards.
 */
package com.lanvobex.virtualoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.webkit.WebView;

import com.moengage.core.DataCenter;
import com.moengage.core.MoEngage;
import com.moengage.pushbase.MoEPushHelper;

import org.apache.cordova.CordovaWebView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public HostActivityRule hostPage = new HostActivityRule();
    @Test
    public void appStartsMoEngageAndLoadsTheLaunchPage() {
        MoEngage moEngage = MoEngage.getDefaultInstance();
        assertEquals(DataCenter.DATA_CENTER_3, moEngage.dataCenter);
        assertEquals(R.drawable.ic_launcher_vo, moEngage.notificationConfig.smallIcon);
        assertFalse(moEngage.logConfig.isEnabledForReleaseBuild);

        MainActivity activity = hostPage.open();
        // appView is read by reflection, and the URL comes from Robolectric's shadow, which
        // records the last URL requested even though the page never finishes loading.
        CordovaWebView appView = ReflectionHelpers.getField(activity, "appView");
        WebView webView = (WebView) appView.getView();
        assertEquals("https://localhost/index.html", Shadows.shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void notificationClickReachesTheAppListener() {
        MainActivity activity = hostPage.open();
        // onNotificationClick must return true for the activity and an empty bundle.
        assertTrue(MoEPushHelper.getInstance().onNotificationClick(activity, new Bundle()));
    }
}
