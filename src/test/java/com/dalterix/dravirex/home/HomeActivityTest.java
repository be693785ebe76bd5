package com.dalterix.dravirex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.init.DraviRex;

import com.dravirex.viewmodel.AppConfig;

import org.junit.Test;
import org.koin.java.standalone.KoinJavaComponent;

/** The home screen's tabs, its screenshot setting and the push token upload. */
public class HomeActivityTest extends ScreenTestBase {

    @Test
    public void bottomMenuSwitchesTabsAndBackReturnsHome() throws Exception {
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        home.onClick(home.findViewById(R.id.bottom_menu_skill));
        await(() -> pager.getCurrentItem() == 1);
        home.onClick(home.findViewById(R.id.bottom_menu_profile));
        await(() -> pager.getCurrentItem() == 2);
        home.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void screenshotsAreBlockedOnlyWhenTheConfigSaysSo() throws Exception {
        // The synced config has screenshotEnabled false.
        HomeActivity blocked = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        assertTrue((blocked.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        prefs.saveRemoteAppConfig("{\"screenshotEnabled\":true}");
        KoinJavaComponent.get(AppConfig.class).update();
        HomeActivity open = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        assertEquals(0, open.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void theSavedPushTokenIsUploaded() throws Exception {
        DraviRex.saveFcmToken("token-1", app);
        start(HomeActivity.class, new Intent(app, HomeActivity.class));
        await(() -> "token-1".equals(server.getUserRecord("asha.rao").getAsJsonObject("profile").get("fcm").getAsString()));
        await(prefs::isFcmUploadedToServer);
    }
}
