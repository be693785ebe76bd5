/*
 * Checks that KoinViewModelHelper gives out Koin view models scoped to the activity or fragment
 * passed in. A separate call resolves a fragment's view model from its parent fragment instead.
 * The test registers one empty view model type and builds an activity that hosts a fragment, which
 * in turn hosts a child page; it then compares the instances by identity. Koin is stopped after
 * each test so that the next test can start it again.
 */
package com.dravirex.viewmodel;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import com.dalterix.dravirex.di.KoinViewModelHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.dsl.module.Module;
import org.koin.standalone.StandAloneContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import kotlin.Lazy;

/** Screens get Koin's view models, kept by the screen (or the parent fragment) that owns them. */
@RunWith(RobolectricTestRunner.class)
public class KoinViewModelHelperTest {

    /**
     * Has no state, so instances can only be told apart by identity.
     */
    public static class Counter extends ViewModel {
    }

    @After
    public void stopKoin() {
        StandAloneContext.stopKoin();
    }

    @Test
    public void viewModelsBelongToTheirOwner() {
        StandAloneContext.startKoin(Collections.singletonList(new Module().viewModel(Counter.class, Counter::new)));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment host = new Fragment();
        Fragment page = new Fragment();
        // commitNow attaches each fragment at once, so both have their owners before any view
        // model is requested.
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        host.getChildFragmentManager().beginTransaction().add(page, "page").commitNow();

        Lazy<Counter> ofActivity = KoinViewModelHelper.injectViewModel(Counter.class, activity);
        assertSame(ofActivity.getValue(), KoinViewModelHelper.injectViewModel(Counter.class, activity).getValue());
        Counter ofHost = KoinViewModelHelper.injectViewModel(Counter.class, host).getValue();
        assertNotSame(ofActivity.getValue(), ofHost);
        // Asked from the child page, the parent call returns the host's instance, while asking for
        // the page's own view model gives a new one.
        assertSame(ofHost, KoinViewModelHelper.injectParentFragmentViewModel2(Counter.class, page).getValue());
        assertNotSame(ofHost, KoinViewModelHelper.injectViewModel(Counter.class, page).getValue());
    }
}
