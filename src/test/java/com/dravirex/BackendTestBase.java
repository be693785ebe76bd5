package com.dravirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dravirex.common.pojo.RunTimeAppConfig;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.network.CoreApiClient;
import com.dravirex.data.network.LoginUtility;
import com.dravirex.data.network.SyncDataUtility;

import androidx.core.content.FileProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.dsl.module.Module;
import org.koin.standalone.StandAloneContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.reactivex.Observable;
import retrofit2.Retrofit;

/**
 * Runs the data layer as the SDK joins it (authenticated Retrofit client, Koin holding the
 * LoginUtility) against the backend replacement on 127.0.0.1; every test gets fresh singletons.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    protected BackendServer server;
    protected Application app;
    protected DraviRexSharedPreferencesNew prefs;
    protected ContentDbHandler contentDb;
    protected UserSpecificDbHandler userDb;
    protected Retrofit retrofit;
    protected LoginUtility login;
    protected SyncDataUtility sync;

    @Before
    public void startBackend() throws Exception {
        // Must run before any getInstance below, so each singleton is rebuilt for this test's
        // application.
        resetSingletons();
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        prefs = DraviRexSharedPreferencesNew.getInstance(app);
        contentDb = ContentDbHandler.getInstance(app);
        userDb = UserSpecificDbHandler.getInstance(app);
        // The config arguments are base URL, Enalytics switch, Firebase switch and app id.
        retrofit = new CoreApiClient(true, prefs, new RunTimeAppConfig(server.getBaseUrl(), false, false, 1)).getRetrofit();
        login = new LoginUtility(prefs, retrofit, app, userDb);
        sync = new SyncDataUtility(retrofit, prefs, userDb, contentDb, app);
        // LoginUtility is registered after it is built, so the SDK code that resolves it gets this
        // test's instance.
        StandAloneContext.startKoin(Collections.singletonList(new Module().single(LoginUtility.class, () -> login)));
    }

    /**
     * Each test gets new SDK singletons, a new default EventBus (screens of earlier tests may still
     * be registered on the old one) and FileProvider roots resolved for its own data folders.
     */
    public static void resetSingletons() {
        ReflectionHelpers.setStaticField(ContentDbHandler.class, "dbHandler", null);
        ReflectionHelpers.setStaticField(ContentDbHandler.class, "mDatabase", null);
        ReflectionHelpers.setStaticField(UserSpecificDbHandler.class, "dbHandler", null);
        ReflectionHelpers.setStaticField(DraviRexSharedPreferencesNew.class, "draviRexSharedPreferencesNew", null);
        // Drops EventBus's cached subscriber methods together with the default instance.
        EventBus.clearCaches();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // FileProvider caches roots per authority; clearing the cache makes them resolve to this
        // test's folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void stopBackend() {
        // Stopping Koin here lets the next test's startKoin begin from an empty context.
        StandAloneContext.stopKoin();
        server.stop();
        contentDb.close();
        userDb.close();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Fails the test once the 10 000 ms deadline passes without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Everything an observable emits, in order. */
    protected static <T> List<T> collect(Observable<T> observable) {
        // Synchronized because emissions can arrive on Rx threads while the test thread reads the
        // list.
        List<T> items = Collections.synchronizedList(new ArrayList<>());
        observable.subscribe(items::add);
        return items;
    }

    /** Emissions until the last one is one of the given final values. */
    protected static <T> List<T> until(Observable<T> observable, List<T> finals) throws InterruptedException {
        List<T> items = collect(observable);
        // Intermediate values are allowed; for example, [1, 2] with finals [2, 3, 4] stops at 2.
        await(() -> !items.isEmpty() && finals.contains(items.get(items.size() - 1)));
        return items;
    }

    /** Signs Asha in with her password, as the email login does. */
    protected void signIn() throws InterruptedException {
        // State 2 is success; 3 (wrong password) and 4 (blocked) are the refusals.
        List<Integer> states = until(login.checkPassword("asha.rao", "asha-pass-1"), List.of(2, 3, 4));
        assertEquals(Integer.valueOf(2), states.get(states.size() - 1));
    }

    /** Signs in and fills the content database through the blocking meta download. */
    protected void signInWithContent() throws InterruptedException {
        signIn();
        // The first value of the returned pair tells whether the download succeeded.
        assertTrue(sync.startDownload(true).getValue().first);
    }
}
