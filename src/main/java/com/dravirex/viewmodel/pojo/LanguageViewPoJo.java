package com.dravirex.viewmodel.pojo;

import java.io.Serializable;

/**
 * A language the user can pick: its id and short name (e.g. "en").
 */
public class LanguageViewPoJo implements Serializable {

    private int idLanguage;
    /**
     * The short name is kept as stored; nothing here checks or changes its case.
     */
    private String shortName;

    public LanguageViewPoJo(int idLanguage, String shortName) {
        this.idLanguage = idLanguage;
        this.shortName = shortName;
    }

    public int getIdLanguage() {
        return idLanguage;
    }

    public String getShortName() {
        return shortName;
    }
}
