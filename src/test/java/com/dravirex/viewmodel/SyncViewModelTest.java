/*
 * Checks the sync view model's three steps in the order the dialog runs them, each one awaited
 * before the next starts: meta download, user progress upload and content file download. The meta
 * step fills the content database and brings the server's app config. The user step sends recorded
 * completions to the test server, and the content step downloads files into the app's files
 * directory. A second test sends a small picture through DataSyncHelper and checks the size the
 * server recorded.
 */
package com.dravirex.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import com.dravirex.BackendTestBase;
import com.dravirex.common.Constants;
import com.dravirex.data.FileManager;
import com.dravirex.data.model.OverallCompletion;
import com.dravirex.data.network.MetaContentDownload;
import com.krishna.fileloader.FileLoader;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/** The sync dialog's steps (meta, user progress, content files) and the profile picture upload. */
public class SyncViewModelTest extends BackendTestBase {

    @Test
    public void metaThenUserDataThenContent() throws Exception {
        signIn();
        AppConfig config = new AppConfig(prefs);
        SyncViewModel viewModel = new SyncViewModel(new MetaContentDownload(retrofit, contentDb, prefs, new FileManager(),
                FileLoader.multiFileDownload(app)), sync, prefs, config);
        viewModel.startMetaDownload(false, viewModel.getCurrentLanguageId());
        // Download state 3 marks the end of the meta step here, and state 7 marks the end of the
        // content step.
        await(() -> viewModel.getData().getValue().getDownloadState() == 3);
        assertEquals(3, DatabaseUtils.longForQuery(contentDb.getReadableDatabase(), "SELECT COUNT(*) FROM meta_course", null));
        // The local config has screenshots enabled until updateRemoteAppConfig takes in the
        // server's config, which turns them off.
        assertTrue(config.remoteAppConfig.screenshotEnabled);
        viewModel.updateRemoteAppConfig();
        assertFalse(config.remoteAppConfig.screenshotEnabled); // the server's app config

        OverallCompletion.updateItemComplete(userDb, 101, Constants.TYPE_SUB_TOPIC, System.currentTimeMillis(), false);
        // The completion of sub-topic 101 is recorded first so that the upload has something to
        // send. User sync state 2 marks the end of the upload, after which the server's record
        // lists 101 first under "overall".
        viewModel.startUserDataSync(true);
        await(() -> Integer.valueOf(2).equals(viewModel.getUserDataSyncState().getValue()));
        assertEquals(101, server.getUserRecord("asha.rao").getAsJsonArray("overall").get(0).getAsJsonObject().get("item_id").getAsInt());

        viewModel.startContentDownload();
        await(() -> viewModel.getData().getValue().getDownloadState() == 7);
        // When the content step ends, progress equals the total and at least one poster file
        // exists.
        assertEquals(viewModel.getData().getValue().getTotalContent(), viewModel.getData().getValue().getContentDownloadProgress());
        assertTrue(new File(app.getFilesDir(), "poster").list().length > 0);
    }

    @Test
    public void profilePictureIsUploaded() throws Exception {
        signIn();
        File picture = new File(app.getFilesDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Four bytes are written so that the server's recorded size of 4 shows the whole file
            // arrived.
            out.write(new byte[]{1, 2, 3, 4});
        }
        new DataSyncHelper(sync).uploadProfilePictureOneShot(picture, 0);
        await(() -> server.getUserRecord("asha.rao").get("profile_image_size").getAsInt() == 4);
    }
}
