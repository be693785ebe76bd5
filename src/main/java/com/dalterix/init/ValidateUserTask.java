package com.dalterix.init;

/**
 * Outcome of DraviRex.isUserInitialized: the backend accepted the user's tokens or not.
 */
public interface ValidateUserTask {
    void onSuccess();

    /**
     * The message comes from Throwable.getMessage and may be null.
     */
    void onFailure(String message);
}
