/*
 * Runs one end-to-end path through the app. The Cordova host page opens, and SmartSellPlugin is
 * driven by name with JSON arguments: first the user check, then initialise with tokens from a
 * sign-in to the test server, then openDraviRex. From there, follow starts each screen that the
 * previous one launched until the home screen is reached. The continue button opens the unit
 * pager, and pages() steps through it and records the fragment class shown on each page. The
 * server config is then flipped to voiceover on, and the unit end page opens the next sub-topic,
 * whose page list is checked the same way.
 */
package com.dalterix.dravirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.adapter.HomeTabsViewpagerAdapter;
import com.dalterix.dravirex.adapter.UnitDisplayAdapter;
import com.dalterix.init.DraviRexTestBase;
import com.dalterix.smartsell.sdk.SmartSell;
import com.dalterix.smartsellplugin.SmartSellPluginTest;
import com.dravirex.viewmodel.AppConfig;
import com.google.gson.JsonObject;
import com.lanvobex.virtualoffice.HostActivityRule;
import com.lanvobex.virtualoffice.MainActivity;

import io.flutter.embedding.engine.FlutterEngineCache;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The web page opens DraviRex through SmartSellPlugin; the splash, the sync and the home screen
 * follow, and the unit pager shows each page type: sub-topic 101 with voiceover off, then, with
 * the server's voiceover on, the next sub-topic 102 from the unit end page.
 */
public class SmokeTest extends DraviRexTestBase {
    @Rule
    public HostActivityRule hostPage = new HostActivityRule();

    @Test
    public void openDraviRexLeadsThroughHomeToEveryPageTypeOfTheUnitPager() throws Exception {
        // Puts a null entry under SmartSell.FLUTTER_ENGINE in the shared engine cache before the
        // host page opens.
        FlutterEngineCache.getInstance().put(SmartSell.FLUTTER_ENGINE, null);
        MainActivity main = hostPage.open();
        // The plugin is reached through the activity's private appView field and its plugin
        // manager, by the registered name.
        CordovaPlugin plugin = ((CordovaWebView) ReflectionHelpers.getField(main, "appView")).getPluginManager().getPlugin("SmartSellPlugin");
        call(plugin, "isUserInitialised", "9876543210");
        JsonObject tokens = SmartSellPluginTest.signIn(server.getBaseUrl(), "asha.rao", "asha-pass-1");
        // Initialise takes its arguments in a fixed order, and the last two are the access and
        // refresh tokens returned by the sign-in above.
        assertEquals("Success", call(plugin, "initialise", "https://smartsell.test/", server.getBaseUrl(), "9876543210", "Asha Rao",
                "asha@lanvobex.test", "Sales Officer", "en", "1", "ss-access", "ss-refresh",
                tokens.get("access_token").getAsString(), tokens.get("refresh_token").getAsString()));
        assertEquals("Success", call(plugin, "openDraviRex"));
        Activity screen = main;
        // At most five launches are followed; if home is not reached by then, the cast below
        // fails.
        for (int i = 0; i < 5 && !(screen instanceof HomeActivity); i++) screen = follow(screen);
        HomeActivity home = (HomeActivity) screen;

        ViewPager tabs = home.findViewById(R.id.viewpager);
        View tab = ((HomeTabsViewpagerAdapter) tabs.getAdapter()).getDynamicFragmentsMap().get(0).getView();
        View cont = tab.findViewById(R.id.btn_continue);
        // The continue button is shown only after the home tab has finished loading, so the click
        // waits for it.
        await(() -> cont.getVisibility() == View.VISIBLE);
        cont.performClick();
        UnitDisplayActivity unit = (UnitDisplayActivity) follow(home);
        assertEquals(Arrays.asList("FragmentPoster", "FragmentPoster", "FragmentPdf", "FragmentQuizLanding", "FeedbackHostFragment",
                "FragmentSubTopicEnd"), pages(unit));

        // Setting voiceoverEnabled on the shared AppConfig from Koin, before the next sub-topic
        // opens, is what changes its poster pages into FragmentPosterTTS.
        KoinJavaComponent.get(AppConfig.class).remoteAppConfig.voiceoverEnabled = true;
        ViewPager pager = unit.findViewById(R.id.viewpager);
        // pages() leaves the pager on its last page, so the current item here is the unit end
        // fragment.
        Fragment end = ((UnitDisplayAdapter) pager.getAdapter()).getDynamicFragmentsMap().get(pager.getCurrentItem());
        // The end page works out the next sub-topic asynchronously, and the clicks only lead
        // somewhere once nextSubTopicId is 102.
        await(() -> (int) ReflectionHelpers.getField(end, "nextSubTopicId") == 102);
        // Both clicks are needed: the first on the page1 layout, then the page2 card, which starts
        // the next unit screen.
        end.getView().findViewById(R.id.layout_page1).performClick();
        end.getView().findViewById(R.id.cardview_page2).performClick();
        UnitDisplayActivity next = (UnitDisplayActivity) follow(unit);
        assertEquals(102, next.getIntent().getIntExtra(UnitDisplayActivity.EXTRA_SUB_TOPIC_ID, 0));
        assertEquals(Arrays.asList("FragmentSpeciality", "FragmentActiveContentType5", "FragmentActiveContentType6", "FragmentPosterTTS",
                "FragmentQuizLanding", "FragmentQuizLanding", "FragmentSubTopicEnd"), pages(next));
        ((ViewPager) next.findViewById(R.id.viewpager)).setCurrentItem(0, false);
        idle(500);
        assertEquals("Open questions", ((TextView) next.findViewById(R.id.tv_subtitle)).getText().toString());
    }

    /** Moves through every page of the pager and names the page fragment each one shows. */
    private static List<String> pages(UnitDisplayActivity unit) throws InterruptedException {
        // The list of pages is filled asynchronously, and the pager's page count is only reliable
        // once allItemList is set.
        await(() -> ReflectionHelpers.getField(unit, "allItemList") != null);
        ViewPager pager = unit.findViewById(R.id.viewpager);
        List<String> shown = new ArrayList<>();
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // Jumping without a smooth scroll, then idling 500 ms, lets the page's fragment resume
            // before it is checked.
            pager.setCurrentItem(page, false);
            idle(500);
            Fragment fragment = ((UnitDisplayAdapter) pager.getAdapter()).getDynamicFragmentsMap().get(page);
            // Each page must be resumed and its view actually shown, not only created by the
            // pager.
            assertTrue(fragment.isResumed() && fragment.getView().isShown());
            shown.add(fragment.getClass().getSimpleName());
        }
        return shown;
    }

    /** Starts the screen the given one started, as the system would. */
    private static Activity follow(Activity from) throws Exception {
        Intent intent = next(from);
        assertNotNull(intent.getComponent());
        // The intent is replayed into a fresh activity of the class it names and carried through
        // setup, as the system would start it.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static String call(CordovaPlugin plugin, String action, Object... args) throws Exception {
        SmartSellPluginTest.Answer answer = new SmartSellPluginTest.Answer();
        // execute returns true only for an action the plugin handles; the result string then
        // arrives through the Answer callback.
        assertTrue(plugin.execute(action, new JSONArray(args), answer));
        return answer.await();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
