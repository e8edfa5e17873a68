/*
 * Holds a number and four strings, filled either by setters or all at once by the five-argument
 * constructor. Each string getter swaps null for an empty string, so callers never get null from
 * them, while No reads 0 until set.
 */
package com.calnetia.model.master;

public class MasterModel {
    private int No;
    private String Code;
    private String Name;
    private String Description;
    private String Type;

    public MasterModel() {

    }
    public MasterModel(int no, String code, String name, String description, String type) {
        No = no;
        Code = code;
        Name = name;
        Description = description;
        Type = type;
    }

    public void setNo(int no) {
        No = no;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setType( String type) {
        Type = type;
    }

    public int getNo( ) {
        return No;
    }

    /**
     * A field never set, or set to null, comes back as ""; for example new MasterModel().getCode()
     * gives "" rather than null.
     */
    public String getCode( ) {
        if(Code == null){
            return "";
        }
        else
        {
            return Code ;
        }

    }

    public String getName( ) {
        if(Name == null){
            return "";
        }
        else
        {
            return Name ;
        }
    }

    public String getDescription( ) {
        if(Description == null){
            return "";
        }
        else
        {
            return Description ;
        }
    }

    public String getType() {
        if(Type == null){
            return "";
        }
        else
        {
            return Type ;
        }
    }


}
