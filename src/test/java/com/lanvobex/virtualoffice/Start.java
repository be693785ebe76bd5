/*
 * Opens the host's main activity under Robolectric with native graphics, then plays the web page's
 * part. It starts the test server, signs a user in over HTTP to get tokens, and calls the plugin's
 * isUserInitialised, initialise and openDraviRex actions. It then follows each activity started by
 * the one before until HomeActivity, printing every screen's visible texts and dialogs and saving
 * the first and last screens as PNG files. call and the screen loop both drive the main looper
 * with idle so that posted work runs and started activities appear.
 */
package com.lanvobex.virtualoffice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import backend.BackendServer;

/**
 * The start (README): the app under Robolectric from its launcher activity, as a person opens it,
 * then the web page's part: with the backend replacement on 127.0.0.1 it calls SmartSellPlugin's
 * isUserInitialised, initialise and openDraviRex through the PluginManager and follows the
 * DraviRex screens (splash, sync, home). Prints each activity and its texts, and saves the
 * launcher as target/start.png and the DraviRex home as target/start-home.png.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launcher is saved before the server starts, so the first picture shows the app as it
        // opens.
        show(activity, "target/start.png");

        BackendServer server = BackendServer.start();
        CordovaPlugin plugin = ((CordovaWebView) ReflectionHelpers.getField(activity, "appView")).getPluginManager()
                .getPlugin("SmartSellPlugin");
        call(plugin, "isUserInitialised", "9876543210");
        // The web page holds Asha's DraviRex session: she signs in on the backend.
        HttpURLConnection login = (HttpURLConnection) new URL(server.getBaseUrl() + "verifyUserPassword/").openConnection();
        // setDoOutput makes the connection send the form body written below as a POST.
        login.setDoOutput(true);
        try (OutputStream out = login.getOutputStream()) {
            out.write("user_id=asha.rao&password=asha-pass-1".getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole response as one token using the \A delimiter, then takes the access and
        // refresh tokens from its "token" object.
        JSONObject tokens = new JSONObject(new Scanner(login.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getJSONObject("token");
        // The arguments go in a fixed order; the last two are the tokens from the login above.
        call(plugin, "initialise", "https://smartsell.test/", server.getBaseUrl(), "9876543210", "Asha Rao", "asha@lanvobex.test",
                "Sales Officer", "en", "1", "ss-access", "ss-refresh", tokens.getString("access_token"), tokens.getString("refresh_token"));
        call(plugin, "openDraviRex");
        // Follows the started screens until DraviRex's home; each is shown as it was when it moved on.
        Activity main = activity;
        // Each pass waits for the current activity's next started intent, then builds that
        // activity with the same intent, so screens are followed one at a time until HomeActivity.
        while (!activity.getClass().getSimpleName().equals("HomeActivity")) {
            Intent next;
            // Allows up to 30 seconds per screen, running queued main-looper work every 10 ms so
            // the current screen can move on; if time runs out the test fails with the current
            // activity's name.
            long end = System.currentTimeMillis() + 30000;
            while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            if (next == null) throw new AssertionError("No screen after " + activity.getClass().getName());
            // The main activity was already shown, so each later screen is printed just before the
            // next one replaces it, without a picture.
            if (activity != main) show(activity, null);
            // asSubclass turns the intent's component class into an Activity type that Robolectric
            // can build; a class that is not an Activity throws ClassCastException.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        // One more idle lets the home screen run its posted work before it is drawn.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        show(activity, "target/start-home.png");
        server.stop();
    }

    private static void call(CordovaPlugin plugin, String action, Object... args) throws Exception {
        // A one-element array lets the anonymous callback store the result, because a local
        // variable it captures must be effectively final.
        PluginResult[] result = new PluginResult[1];
        plugin.execute(action, new JSONArray(args), new CallbackContext(action, null) {
            @Override
            public void sendPluginResult(PluginResult pluginResult) {
                result[0] = pluginResult;
            }
        });
        // Spins on the main looper until a result arrives, with no time limit, so an action that
        // never replies stops the test here.
        while (result[0] == null) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("SmartSellPlugin." + action + ": " + result[0].getMessage());
    }

    static void show(Activity activity, String png) throws Exception {
        System.out.println("Activity: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        print(root);
        // Dialog windows are separate from the activity's decor view, so the views of shown dialog
        // fragments are printed on their own.
        if (activity instanceof FragmentActivity) {
            for (androidx.fragment.app.Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && fragment.getView() != null) {
                    System.out.println("Dialog: " + fragment.getClass().getSimpleName());
                    print(fragment.getView());
                }
            }
        }
        // A null file name prints the screen without saving it.
        if (png == null) return;
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png);
    }

    private static void print(View view) {
        // Hidden views are skipped along with their children. A TextView with text or a WebView is
        // printed as a leaf, and other groups are walked depth first.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("Web page: " + Shadows.shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
