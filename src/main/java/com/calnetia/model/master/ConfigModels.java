/*
 * Mutable holder for a name, value and code string plus a double, each passed through unchanged;
 * Mile reads 0.0 and the strings null until set.
 */
package com.calnetia.model.master;

public class ConfigModels {
    private String Name;
    private String Value;
    private String Code;
    private double Mile;

    public void setName(String name) {
        Name = name;
    }

    public void setValue(String value) {
        Value = value;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public String getValue() {
        return Value;
    }

    public String getCode() {
        return Code;
    }
    public double getMile() {
        return Mile;
    }

    public void setMile(double mile) {
        this.Mile = mile;
    }

}
