package com.lanvobex.virtualoffice;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens the host's MainActivity and destroys it after the test. Robolectric's WebView never
 * finishes a page, so Cordova's 20 s load timeout would otherwise show its connection error
 * dialog in whichever test runs then; destroying the page cancels that timeout.
 */
public class HostActivityRule extends ExternalResource {
    /**
     * Null until open() is called, so after() does nothing for a test that never opened the page.
     */
    private ActivityController<MainActivity> controller;

    public MainActivity open() {
        // Only the controller from the latest open() is kept and torn down.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @Override
    protected void after() {
        // Pause, stop, destroy follows the activity lifecycle order.
        if (controller != null) controller.pause().stop().destroy();
    }
}
