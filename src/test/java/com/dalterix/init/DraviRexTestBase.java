package com.dalterix.init;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dravirex.BackendTestBase;
import com.dravirex.data.network.LoginUtility;

import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.java.standalone.KoinJavaComponent;
import org.koin.standalone.StandAloneContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the SDK as the host joins it, through DraviRex.init, against the backend replacement on
 * 127.0.0.1; every test gets fresh singletons and stops Koin afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DraviRexTestBase {
    protected BackendServer server;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        // Singletons are reset before the server starts, so none keeps an earlier test's base URL
        // or state.
        BackendTestBase.resetSingletons();
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        // Koin is stopped so the next test's init can start it again. The database handlers are
        // closed so the next test opens them anew.
        StandAloneContext.stopKoin();
        server.stop();
        ContentDbHandler.getInstance(app).close();
        UserSpecificDbHandler.getInstance(app).close();
    }

    /** Starts the SDK as the host does. */
    protected void initDraviRex() {
        // Only the base URL is set, so the SDK talks to this test's server.
        DraviRex.init(app, new DraviRexConfig.Builder(server.getBaseUrl()).build());
    }

    protected DraviRexSharedPreferencesNew prefs() {
        return DraviRexSharedPreferencesNew.getInstance(app);
    }

    /** Signs Asha in with her password, as the email login does, and marks the login complete. */
    protected void signIn() throws InterruptedException {
        LoginUtility login = KoinJavaComponent.get(LoginUtility.class);
        // A one-element array lets the lambda write the value. The login is completed only after
        // checkPassword has emitted 2.
        int[] state = new int[1];
        login.checkPassword("asha.rao", "asha-pass-1").subscribe(value -> state[0] = value);
        await(() -> state[0] == 2);
        login.onLoginComplete();
    }

    /** Opens the screen a started intent names, checked to be the one expected. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails fast when the started intent names another screen than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The next screen an activity starts, waited for. */
    protected static Intent next(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        // Assigning inside the condition keeps the intent that ended the wait. Since the shadow
        // removes it from its queue, each started screen is returned once.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs work the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        BackendTestBase.await(condition);
    }
}
