package com.dalterix.dravirex.content;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.adapter.UnitDisplayAdapter;
import com.dalterix.dravirex.home.ScreenTestBase;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Opens a sub-topic in the unit pager, as a tap on its strip does, and moves between its pages. */
public abstract class UnitPagerTestBase extends ScreenTestBase {
    protected ActivityController<UnitDisplayActivity> controller;
    protected UnitDisplayActivity unit;
    protected ViewPager pager;

    /**
     * Starts the unit pager for the sub-topic and returns only once the pager has an adapter and
     * queued main-looper tasks have run.
     */
    protected UnitDisplayActivity open(int subTopicId) throws InterruptedException {
        controller = Robolectric.buildActivity(UnitDisplayActivity.class,
                UnitDisplayActivity.getIntentUnitDisplayActivity(app, subTopicId, 11, 1)).setup();
        unit = controller.get();
        pager = unit.findViewById(R.id.viewpager);
        await(() -> pager.getAdapter() != null);
        idle(0);
        return unit;
    }

    @After
    public void closeUnit() {
        // Skips teardown when no unit was opened or the activity is already destroyed.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    /** Moves to the page as the pager's arrows do, and lets the scroll come to rest. */
    protected void go(int page) {
        pager.setCurrentItem(page, true);
        settle();
    }

    /** Runs the pager's scroll to its end (nothing draws here, which is what drives it on a device). */
    protected void settle() {
        idle(1000);
        // With 1000 ms gone, the first call moves the scroller to its end. The second finds it
        // finished and completes the scroll, so the pager comes to rest on the page.
        pager.computeScroll();
        pager.computeScroll();
        idle(0);
    }

    /**
     * Returns null when the adapter holds no fragment for the position.
     */
    protected Fragment page(int position) {
        return ((UnitDisplayAdapter) pager.getAdapter()).getDynamicFragmentsMap().get(position);
    }

    protected void tapBar(int id) {
        unit.findViewById(id).performClick();
        settle();
    }

    /** Runs the main looper on in 100 ms steps until the condition holds (10 s of waiting at most). */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        // Each check first lets 100 ms of main-looper time pass, so delayed posts can run before
        // the condition is read.
        await(() -> {
            idle(100);
            return condition.getAsBoolean();
        });
    }

    protected ImageView poster(int page) {
        // Throws if the page's fragment or its view does not exist yet.
        return page(page).getView().findViewById(R.id.iv_top_image);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
