/*
 * Checks the content screens' view models against content and progress that the test base syncs
 * from its server: the topic list, the pages of one sub-topic, the home suggestions and the
 * sub-topic search. Each test signs in with content and, where it needs a completed item, records
 * one through OverallCompletion. It then starts a view model and polls with await until a LiveData
 * holds a value, because loading finishes after start returns. The two helpers build analytics and
 * open one sub-topic's pages so that several tests can reuse them.
 */
package com.dravirex.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravirex.BackendTestBase;
import com.dravirex.common.Constants;
import com.dravirex.common.pojo.RunTimeAppConfig;
import com.dravirex.data.analytics.Analytics;
import com.dravirex.data.model.OverallCompletion;
import com.dravirex.data.model.UnitCompletion;
import com.dravirex.viewmodel.pojo.ActiveContentPojo;
import com.dravirex.viewmodel.pojo.ContentPdfPojo;
import com.dravirex.viewmodel.pojo.ContentPostersPojo;
import com.dravirex.viewmodel.pojo.ContentUnitPojo;
import com.dravirex.viewmodel.pojo.FeedbackFormPojo;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;
import com.dravirex.viewmodel.pojo.TopicWithSubTopicPojo;
import com.dravirex.viewmodel.pojo.UnitEndPojo;
import com.krishna.fileloader.FileLoader;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Topics, sub-topic pages, progress, glossary, FAQ, PDF and active content, from synced content. */
public class ContentViewModelsTest extends BackendTestBase {

    /**
     * Gives each page view model its own Analytics, built with the test server's base URL.
     */
    private Analytics analytics() {
        return new Analytics(app, prefs, new RunTimeAppConfig(server.getBaseUrl(), false, false, 1));
    }

    /**
     * Starts the page view model for a course and sub-topic, with the middle argument fixed at 0.
     * It waits until either the page items or the course-not-found flag is set, so one helper
     * serves both existing and missing courses.
     */
    UnitDisplayActivityViewModel openSubTopic(int courseId, int subTopicId) throws InterruptedException {
        UnitDisplayActivityViewModel viewModel = new UnitDisplayActivityViewModel(contentDb, userDb, new AppConfig(prefs), prefs, analytics());
        viewModel.start(courseId, 0, subTopicId);
        await(() -> viewModel.getAllItemsData().getValue() != null || viewModel.getCourseNotFound().getValue() != null);
        return viewModel;
    }

    @Test
    public void topicsListTheCourseWithItsCompletedSubTopics() throws Exception {
        signInWithContent();
        // Marks sub-topic 101 complete before the view model starts, so the first sub-topic of
        // topic 11 reads as completed and the second does not.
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
    public void subTopicPagesFollowItsUnitsAndTheLastPageCompletesThem() throws Exception {
        signInWithContent();
        // The pages follow the sub-topic's units in order: posters 1 and 2, a PDF, quiz 2001 with
        // its two questions, feedback form 3001 and a closing unit-end page, six items in all.
        UnitDisplayActivityViewModel viewModel = openSubTopic(1, 101);
        List<Object> items = viewModel.getAllItemsData().getValue();
        assertEquals(1, ((ContentPostersPojo) items.get(0)).getId());
        assertEquals(2, ((ContentPostersPojo) items.get(1)).getId());
        assertTrue(items.get(2) instanceof ContentPdfPojo);
        assertEquals(2001, ((QuizUnitPojo) items.get(3)).getId());
        assertEquals(2, ((QuizUnitPojo) items.get(3)).getQuestionList().size());
        assertEquals(3001, ((FeedbackFormPojo) items.get(4)).getFormId());
        assertTrue(items.get(5) instanceof UnitEndPojo);
        assertTrue(viewModel.getUnitList().get(0) instanceof ContentUnitPojo);
        // The content list holds the three content pages (two posters and the PDF), and the
        // analytics data counts the two posters.
        assertEquals(3, viewModel.getContentList().size());
        assertEquals(2, viewModel.getAnalyticsData().getPostersAvailable());

        // Subscribes to the static completion stream before the last page is selected so the
        // emitted id is not missed; the test then waits until 101 arrives.
        List<Integer> completed = collect(UnitDisplayActivityViewModel.subTopicCompleteObservable);
        viewModel.onLastPageSelected();
        await(() -> completed.contains(101));
        // Selecting the last page also records the sub-topic's posters as seen, which brings the
        // count to 2.
        assertEquals(2, UnitCompletion.getNumberOfPostersSeen(userDb, contentDb));

        // For sub-topic 102, item 1 is the active content page.
        ActiveContentPojo activeContent = (ActiveContentPojo) openSubTopic(1, 102).getAllItemsData().getValue().get(1);
        assertEquals("#1E3A8A", activeContent.getBgColor()); // the sub-topic's style
        // Course 99 has no content, so openSubTopic returns as soon as the not-found flag becomes
        // TRUE.
        assertEquals(Boolean.TRUE, openSubTopic(99, 101).getCourseNotFound().getValue());
    }

    @Test
    public void homeSuggestsTheNextSubTopicAndSearchFindsSubTopics() throws Exception {
        signInWithContent();
        // With 101 complete, the next sub-topic found for course 1 is 102, in topic 11.
        OverallCompletion.updateItemComplete(userDb, 101, Constants.TYPE_SUB_TOPIC, System.currentTimeMillis(), false);
        HomeFragmentViewModel home = new HomeFragmentViewModel(contentDb, userDb, prefs, new AppConfig(prefs), retrofit);
        home.start(app);
        await(() -> home.getSuggestedCourse().getValue() != null);
        assertEquals(3, home.getCourseList().getValue().size());
        assertEquals(1, home.getSuggestedCourse().getValue().getId()); // Asha's latest course
        assertEquals(103, home.getSpotlightSubTopics().getValue().get(0).getSubTopic().getId());
        // findNextSubTopic is a separate call that fills the next sub-topic id and the topic id
        // without blocking, hence the second wait.
        home.findNextSubTopic(1);
        await(() -> home.getNextSubTopicId().getValue() != null);
        assertEquals(Integer.valueOf(102), home.getNextSubTopicId().getValue());
        assertEquals(11, home.getTopicId());
        // Live streams are fetched only on request; the first entry's title comes from the server.
        home.checkForLiveStreams();
        await(() -> home.getLiveStreamUrls().getValue() != null);
        assertEquals("Monthly sales huddle", home.getLiveStreamUrls().getValue().get(0).title);

        // A search term can be part of a word: "impress" finds the sub-topic titled "First
        // impressions" and reports its topic id, 11.
        ContentSearchDialogViewModel search = new ContentSearchDialogViewModel(contentDb);
        search.search("impress");
        await(() -> search.getSearchResults().getValue() != null);
        assertEquals("First impressions", search.getSearchResults().getValue().get(0).getTitle());
        assertEquals(11, search.getSearchResults().getValue().get(0).getTopicId());
    }
}
