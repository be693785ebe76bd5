/*
 * Gives every home-screen test the same start: it resets shared state through BackendTestBase,
 * starts a BackendServer and initialises the SDK on the server's base URL. It then takes the
 * preferences and both databases from Koin, signs the test user in and runs a full content
 * download. After each test it stops Koin and the server and closes both databases. Subclasses
 * open screens with start and wait on the main looper with await.
 */
package com.dalterix.dravirex.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalterix.init.DraviRex;
import com.dalterix.init.DraviRexConfig;
import com.dravirex.BackendTestBase;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.network.LoginUtility;
import com.dravirex.data.network.SyncDataUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.java.standalone.KoinJavaComponent;
import org.koin.standalone.StandAloneContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts DraviRex as the host app does (init with the backend replacement's URL), signs Asha in
 * and syncs the content, so the screens run against what the backend serves.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    protected BackendServer server;
    protected Application app;
    protected DraviRexSharedPreferencesNew prefs;
    protected UserSpecificDbHandler userDb;
    protected ContentDbHandler contentDb;

    @Before
    public void startDraviRex() throws Exception {
        BackendTestBase.resetSingletons();
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        // The server's base URL goes into the config, so the SDK's requests reach the server
        // started above.
        DraviRex.init(app, new DraviRexConfig.Builder(server.getBaseUrl()).build());
        prefs = KoinJavaComponent.get(DraviRexSharedPreferencesNew.class);
        userDb = KoinJavaComponent.get(UserSpecificDbHandler.class);
        contentDb = KoinJavaComponent.get(ContentDbHandler.class);
        // The one-element array lets the subscriber lambda keep the latest emitted state; the wait
        // ends once a value of 2 or more arrives.
        Integer[] state = {0};
        KoinJavaComponent.get(LoginUtility.class).checkPassword("asha.rao", "asha-pass-1").subscribe(s -> state[0] = s);
        await(() -> state[0] >= 2);
        // The download result is read at once through getValue, and setup fails unless its first
        // element is true.
        assertTrue(KoinJavaComponent.get(SyncDataUtility.class).startDownload(true).getValue().first);
    }

    @After
    public void stopDraviRex() {
        StandAloneContext.stopKoin();
        server.stop();
        contentDb.close();
        userDb.close();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible; idling
        // the main looper then runs the work those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        BackendTestBase.await(condition);
    }
}
