/*
 * Wraps one LanguageModel under datas; getDatas returns null until setDatas is called.
 */
package com.calnetia.model;

public class GetLanguageModel {
    private LanguageModel datas;

    public LanguageModel getDatas() {
        return datas;
    }

    public void setDatas(LanguageModel datas) {
        this.datas = datas;
    }
}
