package com.dravirex.common.events;

/** A user data sync failed: while handling the data, or because the session was refused. */
public class SyncErrorEvent {
    private final boolean dataError;
    private final boolean authError;

    /**
     * The flags are independent; authError tells a refused session apart from a data failure.
     */
    public SyncErrorEvent(boolean dataError, boolean authError) {
        this.dataError = dataError;
        this.authError = authError;
    }

    public boolean isDataError() {
        return dataError;
    }

    public boolean isAuthError() {
        return authError;
    }
}
