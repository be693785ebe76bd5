/*
 * Pairs a request state code with the languages returned. Both fields are final, so each new state
 * needs a new object, and the list is stored as given.
 */
package com.dravirex.data.network.pojo;

import java.util.List;

/** Result of the language list request. */
public class GetLanguageState {
    private final int state;
    private final List<Language> languages;

    public GetLanguageState(int state, List<Language> languages) {
        this.state = state;
        this.languages = languages;
    }

    public int getState() {
        return state;
    }

    public List<Language> getLanguages() {
        return languages;
    }
}
