/*
 * Immutable word and meaning pair; both strings are kept as passed, with no null or empty check.
 */
package com.dravirex.common.pojo;

/** One glossary word with its meaning (meta_glossary). */
public class MetaGlossaryEntity {
    private final String word;
    private final String meaning;

    public MetaGlossaryEntity(String word, String meaning) {
        this.word = word;
        this.meaning = meaning;
    }

    public String getWord() {
        return word;
    }

    public String getMeaning() {
        return meaning;
    }
}
