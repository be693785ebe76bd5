/*
 * Checks the progress, profile, glossary, FAQ, PDF and voice view models. The first two tests sign
 * in with content, write completions straight into the user database and then wait on each view
 * model's LiveData. The last test loads files from the test server's media path through FileLoader
 * without signing in. Load states are integers: the PDF status is 1 while loading, 2 once loaded
 * and 3 for a missing file, and the voice status is read against the same 1 and 2.
 */
package com.dravirex.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravirex.BackendTestBase;
import com.dravirex.common.Constants;
import com.dravirex.data.model.OverallCompletion;
import com.dravirex.data.model.UnitCompletion;
import com.dravirex.viewmodel.pojo.ContentPdfPojo;
import com.dravirex.viewmodel.pojo.CourseProgressPOJO;
import com.krishna.fileloader.FileLoader;

import org.junit.Test;

import java.io.File;

/** Progress, profile, glossary, FAQ, PDF and voice loading from the synced content and the server. */
public class PagesTest extends BackendTestBase {

    @Test
    public void progressAndProfileCountWhatWasCompleted() throws Exception {
        signInWithContent();
        long now = System.currentTimeMillis();
        // Topic 11, sub-topic 101 and content unit 1001 are marked complete, and quiz 2001 is
        // recorded with the values 2 and 2. These later show up as an obtained score of 2 and one
        // perfect score.
        OverallCompletion.updateItemComplete(userDb, 11, Constants.TYPE_TOPIC, now, false);
        OverallCompletion.updateItemComplete(userDb, 101, Constants.TYPE_SUB_TOPIC, now, false);
        UnitCompletion.setUnitComplete(userDb, contentDb, 1001, Constants.UNIT_TYPE_CONTENT, now, false, 0, 0);
        UnitCompletion.setUnitComplete(userDb, contentDb, 2001, Constants.UNIT_TYPE_QUIZ, now, false, 2, 2);

        FragmentProgressViewModel progress = new FragmentProgressViewModel(contentDb, userDb);
        progress.start();
        await(() -> progress.getProgressData().getValue() != null);
        // The first progress entry is "Selling Skills", with two topics, one of them completed,
        // and the quiz's 2 points obtained out of a larger total.
        CourseProgressPOJO selling = progress.getProgressData().getValue().get(0);
        assertEquals("Selling Skills", selling.getCourseName());
        assertEquals(2, selling.getTotalTopics());
        assertEquals(1, selling.getCompletedTopics());
        assertEquals(2f, selling.getObtainedScore(), 0);
        assertTrue(selling.getTotalScore() > 2);

        // The test waits only for the badges, then reads the name and the counters from the same
        // load.
        FragmentProfileViewModel profile = new FragmentProfileViewModel(app, new AppConfig(prefs), prefs, sync, contentDb, userDb);
        profile.start();
        await(() -> profile.getDisplayBadgesPojo().getValue() != null);
        assertEquals("Asha Rao", profile.getProfileName().getValue());
        // The counts follow the completions recorded above: two posters seen, one perfect quiz
        // score and one completed sub-topic.
        assertEquals(Integer.valueOf(2), profile.getNumberOfPostersSeen().getValue());
        assertEquals(Integer.valueOf(1), profile.getNumberOfPerfectScores().getValue());
        assertEquals(Integer.valueOf(1), profile.getNumberOfSubtopicsCompleted().getValue());
        assertEquals("Learning", profile.getDisplayBadgesPojo().getValue().getBadgeItems().get(0).getHeader());
    }

    @Test
    public void glossaryAndFaqComeFromTheContent() throws Exception {
        signInWithContent();
        GlossaryActivityViewModel glossary = new GlossaryActivityViewModel(contentDb);
        glossary.fetchGlossaryData();
        await(() -> glossary.getGlossaryData().getValue() != null);
        assertEquals(4, glossary.getGlossaryData().getValue().size());
        assertEquals("Buying signal", glossary.getGlossaryData().getValue().get(0).getWord());
        CommonQuestionsFragmentViewModel faq = new CommonQuestionsFragmentViewModel(contentDb);
        faq.fetchData();
        await(() -> faq.getFaqData().getValue() != null);
        assertEquals("How do I download content?", faq.getFaqData().getValue().get(0).getQuestion());
        // Each FAQ entry holds its answers as a list, and the first question has two.
        assertEquals(2, faq.getFaqData().getValue().get(0).getAnswerPojoList().size());
    }

    @Test
    public void pdfAndVoiceFilesAreLoaded() throws Exception {
        FragmentPdfViewModel pdf = new FragmentPdfViewModel(FileLoader.with(app));
        // start sets the status to 1 before it returns, so the first check needs no wait; the
        // download then completes in the background.
        pdf.start(new ContentPdfPojo(1, "Guide", server.getBaseUrl() + "media/greeting_guide.pdf", "", "", ""));
        assertEquals(Integer.valueOf(1), pdf.getPdfLoadStatus().getValue());
        await(() -> pdf.getPdfLoadStatus().getValue() != 1);
        assertEquals(Integer.valueOf(2), pdf.getPdfLoadStatus().getValue());
        // A loaded PDF is stored under the app's files directory, in pdf/, with the file name from
        // the URL.
        assertEquals(new File(app.getFilesDir(), "pdf/greeting_guide.pdf"), pdf.getPdfFile());
        // The same view model is reused for a URL the server does not have, and the status moves
        // to 3.
        pdf.start(new ContentPdfPojo(2, "Missing", server.getBaseUrl() + "media/missing.pdf", "", "", ""));
        await(() -> pdf.getPdfLoadStatus().getValue() == 3);

        ActiveContentViewModel voice = new ActiveContentViewModel(FileLoader.with(app), new NetworkUtil(app));
        // The voice observable's value carries both the status and the file; once it leaves 1,
        // status 2 comes with a file that exists.
        voice.downloadVoice(server.getBaseUrl() + "media/poster_1_voice.wav");
        await(() -> voice.getVoiceLoadObservable().getValue().status != 1);
        assertEquals(2, voice.getVoiceLoadObservable().getValue().status);
        assertTrue(voice.getVoiceLoadObservable().getValue().data.exists());
    }
}
