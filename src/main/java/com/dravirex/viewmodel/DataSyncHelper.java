package com.dravirex.viewmodel;

import com.dravirex.data.network.SyncDataUtility;

import java.io.File;

/**
 * Uploads user data for screens that have no view model of their own.
 */
public class DataSyncHelper {

    private SyncDataUtility syncDataUtility;

    public DataSyncHelper(SyncDataUtility syncDataUtility) {
        this.syncDataUtility = syncDataUtility;
    }

    /**
     * Forwards as is; attemptNumber is neither checked nor changed here.
     */
    public void uploadProfilePictureOneShot(File file, int attemptNumber) {
        syncDataUtility.uploadProfilePictureOneShot(file, attemptNumber);
    }
}
