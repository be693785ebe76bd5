/*
 * Test base that launches UnitDisplayActivity for one sub-topic, topic and course, hands back the
 * page items it loaded, and turns its pager to a chosen page. open must run before show, because
 * show uses the pager that open looks up. Each open first closes any earlier launch, and the After
 * hook closes the last one.
 */
package com.dalterix.dravirex.content;

import androidx.fragment.app.Fragment;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.quiz.QuizTestBase;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Opens a sub-topic in the unit pager under its own topic and course, and shows its pages. */
public abstract class ContentTestBase extends QuizTestBase {
    private ActivityController<UnitDisplayActivity> unitPager;

    @After
    public void closeUnitPager() {
        // unitPager is null until the first open. Running the lifecycle down means the next open
        // or test never starts while an earlier activity is still live.
        if (unitPager != null) unitPager.pause().stop().destroy();
    }

    protected List<Object> open(int subTopicId, int topicId, int courseId) throws InterruptedException {
        closeUnitPager();
        unitPager = Robolectric.buildActivity(UnitDisplayActivity.class,
                UnitDisplayActivity.getIntentUnitDisplayActivity(RuntimeEnvironment.getApplication(), subTopicId, topicId, courseId)).setup();
        activity = unitPager.get();
        // allItemList can still be null right after setup, so the pager is looked up and the list
        // returned only after it is set.
        await(() -> ReflectionHelpers.getField(activity, "allItemList") != null);
        pager = activity.findViewById(R.id.viewpager);
        idle(0);
        return ReflectionHelpers.getField(activity, "allItemList");
    }

    protected Fragment show(int page) {
        // Passing false sets the page at once, without the smooth-scroll animation, so the
        // fragment returned is the one now on screen.
        pager.setCurrentItem(page, false);
        idle(0);
        return pageFragment();
    }
}
