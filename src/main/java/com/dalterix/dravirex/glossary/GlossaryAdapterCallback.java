package com.dalterix.dravirex.glossary;

/**
 * Told by GlossaryAdapter after each search filter whether no word matched.
 */
public interface GlossaryAdapterCallback {
    /**
     * filterNotFound is true when the filtered list is empty.
     */
    void onFilterResult(boolean filterNotFound);
}
