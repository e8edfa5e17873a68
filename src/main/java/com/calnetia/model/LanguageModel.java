/*
 * Holds one language-change string, which is null until setChangeLang is called.
 */
package com.calnetia.model;

public class LanguageModel {
    private String ChangeLang;

    public String getChangeLang() {
        return ChangeLang;
    }

    public void setChangeLang(String changeLang) {
        this.ChangeLang = changeLang;
    }
}
