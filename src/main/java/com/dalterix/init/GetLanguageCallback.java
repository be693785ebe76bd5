package com.dalterix.init;

/**
 * Outcome of DraviRex.setPluginData: the user's language was found among the languages the
 * backend offers, was not among them, or the languages could not be fetched.
 */
public interface GetLanguageCallback {
    void onSuccess();

    /**
     * Also called when the backend returns an empty language list.
     */
    void onInvalidLanguage();

    /**
     * The message comes from Throwable.getMessage and may be null.
     */
    void onFailure(String message);
}
