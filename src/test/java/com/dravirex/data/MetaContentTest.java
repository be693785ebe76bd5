/*
 * Drives the meta content download and SyncDataUtility from a signed-in session, then checks what
 * ends up in the content database, the preferences and the app's files directory. Before each test
 * a fresh DownloadStatePojo in LiveData and a fresh downloader are built from the base class's
 * retrofit, contentDb and prefs. downloadMeta resets the state, starts a meta download and waits
 * for the first state above 2, which it returns as the outcome. A content download is waited on
 * until the state reaches 7. The assertions compare row counts, preference values and file sizes
 * with the content the test server serves.
 */
package com.dravirex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.lifecycle.MutableLiveData;

import com.dravirex.BackendTestBase;
import com.dravirex.common.events.MetaDataDownloadEvent;
import com.dravirex.common.pojo.DownloadStatePojo;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.network.MetaContentDownload;
import com.dravirex.data.network.SyncDataUtility;
import com.dravirex.data.network.interfaces.SyncDataInterface;
import com.krishna.fileloader.FileLoader;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.io.File;

/** Meta content sync into the content DB and the media download, against the backend replacement. */
public class MetaContentTest extends BackendTestBase {
    /**
     * Holds the progress object that the downloader reports into. Tests read the state code and
     * the content counters from its current value.
     */
    private MutableLiveData<DownloadStatePojo> state;
    private MetaContentDownload download;

    @Before
    public void createDownload() {
        state = new MutableLiveData<>(new DownloadStatePojo());
        // Rebuilt before every test so that no state code or download progress carries over from
        // another test.
        download = new MetaContentDownload(retrofit, contentDb, prefs, new FileManager(), FileLoader.multiFileDownload(app));
    }

    /**
     * Runs a single-value query on the content database, either a count or one column of one row.
     */
    private long count(String sql) {
        return DatabaseUtils.longForQuery(contentDb.getReadableDatabase(), sql, null);
    }

    private int downloadMeta(boolean force) throws InterruptedException {
        // The reset must come first. Otherwise a state above 2 left from an earlier call would end
        // the wait at once and return the old outcome.
        state.getValue().setDownloadState(0);
        download.downloadMeta(state, force, 1);
        // States 0 to 2 count as still running, and the first higher value is taken as the
        // outcome.
        await(() -> state.getValue().getDownloadState() > 2);
        return state.getValue().getDownloadState();
    }

    @Test
    public void metaSyncFillsTheContentDbAndANewVersionReplacesIt() throws Exception {
        signIn();
        // In these tests, 3 is the outcome of a meta sync that completed.
        assertEquals(3, downloadMeta(false));
        assertEquals(3, count("SELECT COUNT(*) FROM meta_course"));
        // The locked and replay lists from the sync are applied to the matching course and
        // sub-topic rows.
        assertEquals(1, count("SELECT locked FROM meta_course WHERE id = 3"));
        assertEquals(0, count("SELECT replay FROM mapping_sub_topic_to_topic WHERE sub_topic_id = 102"));
        assertEquals(17, count("SELECT COUNT(DISTINCT quiz_type) FROM meta_quiz_unit"));
        assertTrue(count("SELECT COUNT(*) FROM meta_quiz_questions") > 30);
        assertEquals(2, count("SELECT COUNT(*) FROM meta_active_content"));
        assertEquals(1, prefs.getMetaContentVersion());
        assertEquals(ContentDbHandler.DB_VERSION, prefs.getContentDbVersion());
        assertTrue(prefs.getRemoteAppConfig().contains("badgeEnabled"));

        // A local-only row shows whether a sync rewrites the table. It survives the up-to-date
        // check and disappears once a new version is published.
        contentDb.getWritableDatabase().execSQL("INSERT INTO meta_glossary(id, word, meaning) VALUES(99, 'local', 'only')");
        assertEquals(3, downloadMeta(false)); // up to date: nothing is fetched
        // Four synced rows plus the local one.
        assertEquals(5, count("SELECT COUNT(*) FROM meta_glossary"));
        server.publishContent();
        assertEquals(3, downloadMeta(false));
        // The new version replaces the table, so the local row is dropped and the stored version
        // moves from 1 to 2.
        assertEquals(4, count("SELECT COUNT(*) FROM meta_glossary"));
        assertEquals(2, prefs.getMetaContentVersion());
    }

    @Test
    public void versionCheckRefusals() throws Exception {
        signIn();
        prefs.setAppVersion(3); // killed
        // With the app version marked as killed, the meta sync ends in state 4.
        assertEquals(4, downloadMeta(false));
        prefs.setAccessToken("unknown");
        prefs.setRefreshToken("unknown");
        // With both tokens unknown, even a forced run ends in 8. The user name is cleared, but the
        // stored app version stays at 3.
        assertEquals(8, downloadMeta(true));
        assertEquals("", prefs.getUserName());
        assertEquals(3, prefs.getAppVersion());
    }

    @Test
    public void aServerErrorFailsTheMetaSync() throws Exception {
        signIn();
        server.failNext("getAndroidVersionDetails/", 500);
        assertEquals(5, downloadMeta(false)); // not the kill of state 4
        // A 500 on the meta fetch also ends in 5, here on a forced run.
        server.failNext("getMetaDataForSync/", 500);
        assertEquals(5, downloadMeta(true));
        server.failNext("getMetaDataForSync/", 500);
        // The blocking path reports the same failure twice: once in the first value of its
        // LiveData pair and once in the sticky MetaDataDownloadEvent.
        assertFalse(sync.startDownload(true).getValue().first);
        assertFalse(EventBus.getDefault().getStickyEvent(MetaDataDownloadEvent.class).isSuccess());
    }

    @Test
    public void quizQuestionsAreSavedWithoutWebLinks() throws Exception {
        signIn();
        // Fetches the raw sync payload directly so that it can be edited before it is saved.
        JSONObject meta = new JSONObject(retrofit.create(SyncDataInterface.class)
                .getMetaDataForSync(prefs.getAccessToken(), prefs.getRefreshToken(), 1).blockingGet().body().string());
        // Removes the web-link list from the first batch, to show that quiz questions are still
        // saved without it.
        meta.getJSONArray("batches").getJSONObject(0).remove("meta_web_link");
        SyncDataUtility.saveMetaDataToDb(prefs, contentDb, meta.toString());
        assertTrue(count("SELECT COUNT(*) FROM meta_quiz_questions") > 30);
    }

    @Test
    public void blockingDownloadPostsItsEvent() throws Exception {
        signIn();
        // isSyncRequired turns false once startDownload has stored the content, and the glossary
        // then holds the first version's four rows.
        assertTrue(sync.isSyncRequired().blockingGet());
        assertTrue(sync.startDownload(false).getValue().first);
        assertTrue(EventBus.getDefault().getStickyEvent(MetaDataDownloadEvent.class).isSuccess());
        assertFalse(sync.isSyncRequired().blockingGet());
        assertEquals(4, count("SELECT COUNT(*) FROM meta_glossary"));
    }

    @Test
    public void aBrokenDownloadKeepsTheOldContent() throws Exception {
        // Starts with content already stored, so the count afterwards shows whether the failed
        // save left that content in place.
        signInWithContent();
        try {
            // A payload with empty lists makes the save throw. The three courses are still present
            // afterwards, so the old tables are not left half replaced.
            SyncDataUtility.saveMetaDataToDb(prefs, contentDb,
                    "{\"batches\":[],\"courses_locked\":[],\"subtopics_locked\":[],\"subtopics_unreplay\":[]}");
            fail();
        } catch (SQLiteException expected) {
            // course_sequence is missing
        }
        assertEquals(3, count("SELECT COUNT(*) FROM meta_course"));
    }

    @Test
    public void aFailedOpenIsTriedAgain() {
        File file = app.getDatabasePath(ContentDbHandler.DB_NAME);
        // Closes the handler first so that it has to open the file again.
        contentDb.close();
        SQLiteDatabase.deleteDatabase(file);
        assertTrue(file.mkdirs()); // the database cannot be opened
        // The failed open returns null rather than throwing. Once the directory is removed, the
        // next call opens the database, so the earlier failure is not kept.
        assertNull(contentDb.openDatabase());
        assertTrue(file.delete());
        assertNotNull(contentDb.openDatabase());
    }

    @Test
    public void mediaDownloadFillsTheFoldersTheScreensRead() throws Exception {
        signIn();
        assertEquals(3, downloadMeta(false));
        // The expected total comes from FileManager's list of content to download, for the content
        // just synced.
        int total = new FileManager().getContentDownloadList(contentDb).size();
        download.downloadContent(state);
        // State 7 marks the end of the content download.
        await(() -> state.getValue().getDownloadState() == 7);
        assertEquals(total, state.getValue().getTotalContent());
        assertEquals(total, state.getValue().getContentDownloadProgress());
        File files = app.getFilesDir();
        // Each checked path lies under the app's files directory, one for each kind of media:
        // posters, poster voice clips, quiz images, sub-topic images and PDFs.
        assertTrue(new File(files, "poster/poster_1.png").length() > 0);
        assertTrue(new File(files, "poster_voice/poster_1_voice.wav").length() > 0);
        assertTrue(new File(files, "quiz/image/quiz_greeting.png").length() > 0);
        assertTrue(new File(files, "sub_topics/sub_topic_101.png").length() > 0);
        assertTrue(new File(files, "pdf/greeting_guide.pdf").length() > 0);
    }

    @Test
    public void aMissingFileEndsTheDownloadShortOfItsTotal() throws Exception {
        signIn();
        assertEquals(3, downloadMeta(false));
        SQLiteDatabase db = contentDb.getWritableDatabase();
        // Adds a PDF row whose URL the server does not serve, so one item of the total cannot be
        // fetched.
        db.execSQL("INSERT INTO meta_pdfs(id, pdf_url) VALUES(9, ?)", new Object[]{server.getBaseUrl() + "media/missing.pdf"});
        download.downloadContent(state);
        await(() -> state.getValue().getDownloadState() == 7);
        // The download still reaches state 7, but its progress stops one short of the total.
        assertEquals(state.getValue().getTotalContent() - 1, state.getValue().getContentDownloadProgress());
    }
}
