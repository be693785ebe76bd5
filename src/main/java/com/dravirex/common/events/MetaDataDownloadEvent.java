package com.dravirex.common.events;

/** Result of a meta content download: success, or cancelled (kill/warn or no app data). */
public class MetaDataDownloadEvent {
    private final boolean success;
    private final boolean cancelled;

    /**
     * Immutable, so every subscriber sees the same result; neither flag set means failure.
     */
    public MetaDataDownloadEvent(boolean success, boolean cancelled) {
        this.success = success;
        this.cancelled = cancelled;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
