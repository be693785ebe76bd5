package com.dravirex.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravirex.BackendTestBase;
import com.dravirex.common.Constants;
import com.dravirex.data.model.OverallCompletion;
import com.dravirex.viewmodel.pojo.TopicWithSubTopicPojo;

import org.junit.Test;

import java.util.ArrayList;

/** Topics, the home tab and the content search, from synced content. */
public class ContentViewModelsTest extends BackendTestBase {

    @Test
    public void topicsListTheCourseWithItsCompletedSubTopics() throws Exception {
        signInWithContent();
        OverallCompletion.updateItemComplete(userDb, 101, Constants.TYPE_SUB_TOPIC, System.currentTimeMillis(), false);
        TopicsActivityViewModel viewModel = new TopicsActivityViewModel(contentDb, userDb, new AppConfig(prefs));
        viewModel.start(1);
        await(() -> viewModel.getTopicsWithSubTopics().getValue() != null);
        ArrayList<TopicWithSubTopicPojo> topics = viewModel.getTopicsWithSubTopics().getValue();
        assertEquals("Selling Skills", viewModel.getCoursePOJO().getName());
        assertEquals(2, topics.size());
        assertEquals(11, topics.get(0).getMetaTopic().getId());
        assertEquals(101, topics.get(0).getSubTopicList().get(0).getSubTopic().getId());
        assertTrue(topics.get(0).getSubTopicList().get(0).getSubTopic().isCompleted());
        assertFalse(topics.get(0).getSubTopicList().get(1).getSubTopic().isCompleted());
        assertFalse(viewModel.isShowCourseIntroDialog()); // already started
    }

    @Test
    public void homeSuggestsTheNextSubTopicAndSearchFindsSubTopics() throws Exception {
        signInWithContent();
        OverallCompletion.updateItemComplete(userDb, 101, Constants.TYPE_SUB_TOPIC, System.currentTimeMillis(), false);
        HomeFragmentViewModel home = new HomeFragmentViewModel(contentDb, userDb, prefs, new AppConfig(prefs), retrofit);
        home.start(app);
        await(() -> home.getSuggestedCourse().getValue() != null);
        assertEquals(3, home.getCourseList().getValue().size());
        assertEquals(1, home.getSuggestedCourse().getValue().getId()); // Asha's latest course
        assertEquals(103, home.getSpotlightSubTopics().getValue().get(0).getSubTopic().getId());
        home.findNextSubTopic(1);
        await(() -> home.getNextSubTopicId().getValue() != null);
        assertEquals(Integer.valueOf(102), home.getNextSubTopicId().getValue());
        assertEquals(11, home.getTopicId());
        home.checkForLiveStreams();
        await(() -> home.getLiveStreamUrls().getValue() != null);
        assertEquals("Monthly sales huddle", home.getLiveStreamUrls().getValue().get(0).title);

        ContentSearchDialogViewModel search = new ContentSearchDialogViewModel(contentDb);
        search.search("impress");
        await(() -> search.getSearchResults().getValue() != null);
        assertEquals("First impressions", search.getSearchResults().getValue().get(0).getTitle());
        assertEquals(11, search.getSearchResults().getValue().get(0).getTopicId());
    }
}
