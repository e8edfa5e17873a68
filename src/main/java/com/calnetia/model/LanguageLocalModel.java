/*
 * Mutable holder of one localized text entry as three strings: object, name and value.
 */
package com.calnetia.model;

public  class LanguageLocalModel {

    private String Object;
    private String Name;
    private String Value;

    /**
     * All three fields stay null until a setter runs.
     */
    public LanguageLocalModel() {

    }
    /**
     * Stores the arguments in the order object, name, value.
     */
    public  LanguageLocalModel(String Obj, String Name, String Val) {
        this.Object=Obj;
        this.Name=Name;
        this.Value=Val;

    }

    public String getObject() {
        return Object;
    }

    public void setObject(String object) {
        this.Object = object;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        this.Value = value;

    }
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
