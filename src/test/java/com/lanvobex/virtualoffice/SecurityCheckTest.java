/*
 * Drives the SecurityCheck Cordova plugin through execute with JSON arguments and captures each
 * reply in an Answer. The keyboard check compares the default input method's package with a nested
 * list of allowed packages. The full scan answers "true" or "false" from its checks, and
 * terminateApp kills the process. Most replies are read straight from Answer, while the scan's
 * reply is awaited through the latch.
 */
package com.lanvobex.virtualoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowProcess;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SecurityCheckTest {
    @Rule
    public HostActivityRule hostPage = new HostActivityRule();
    /**
     * Both fields are set in setUp from the activity the rule opens, so every test gets a new
     * activity and plugin.
     */
    private MainActivity activity;
    private CordovaPlugin plugin;

    /** Keeps the one result a plugin sends for a call. */
    static class Answer extends CallbackContext {
        /**
         * Released by sendPluginResult; await fails the test if no result arrives within ten
         * seconds.
         */
        final CountDownLatch done = new CountDownLatch(1);
        PluginResult result;

        Answer() {
            // The callback id is fixed and no web view is given, so results reach only the
            // override below.
            super("test", null);
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            result = pluginResult;
            done.countDown();
        }

        Answer await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void setUp() {
        activity = hostPage.open();
        CordovaWebView appView = ReflectionHelpers.getField(activity, "appView");
        plugin = appView.getPluginManager().getPlugin("SecurityCheck");
    }

    private Answer call(String action, JSONArray args) throws Exception {
        Answer answer = new Answer();
        // execute must return true for the action to count as handled; the result itself may
        // arrive later in answer.
        assertTrue(plugin.execute(action, args, answer));
        return answer;
    }

    @Test
    public void checkTrustedKeyboardTellsTrustedFromUntrusted() throws Exception {
        // The default input method is stored as package/service, and the expected package name in
        // the answer is the part before the slash.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.trusted.keyboard/.InputService");
        // The allowed packages go in as a list nested inside the first argument.
        JSONArray trusted = new JSONArray().put(new JSONArray().put("com.other").put("com.trusted.keyboard"));
        JSONObject answer = new JSONObject(call("checkTrustedKeyboard", trusted).result.getMessage());
        assertTrue(answer.getBoolean("isTrusted"));
        assertEquals("com.trusted.keyboard", answer.getString("packageName"));

        JSONArray others = new JSONArray().put(new JSONArray().put("com.other"));
        answer = new JSONObject(call("checkTrustedKeyboard", others).result.getMessage());
        assertFalse(answer.getBoolean("isTrusted"));
    }

    @Test
    public void checkTrustedKeyboardReportsABadArgument() throws Exception {
        // A string where the list belongs gives an ERROR result whose message starts with the
        // prefix checked below.
        PluginResult result = call("checkTrustedKeyboard", new JSONArray().put("not a list")).result;
        assertEquals(PluginResult.Status.ERROR.ordinal(), result.getStatus());
        assertTrue(result.getStrMessage().startsWith("Error checking keyboard: "));
    }

    @Test
    public void fullSecurityScanAnswersFromItsChecks() throws Exception {
        assertEquals("false", call("fullSecurityScan", new JSONArray()).await().result.getStrMessage());
        try (ServerSocket listener = new ServerSocket(27042, 1, InetAddress.getByName("127.0.0.1"))) {
            assertEquals("true", call("fullSecurityScan", new JSONArray()).await().result.getStrMessage());
        }
    }

    @Test
    public void terminateAppKillsTheProcessAndUnknownActionsAreRefused() throws Exception {
        // Robolectric's ShadowProcess records the kill of this process id, so the test can check
        // it afterwards.
        assertEquals("App terminated", call("terminateApp", new JSONArray()).result.getStrMessage());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // An unknown action makes execute return false, and the Answer passed in is never used.
        assertFalse(plugin.execute("noSuchAction", new JSONArray(), new Answer()));
    }
}
