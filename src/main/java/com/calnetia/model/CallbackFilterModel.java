/*
 * Keeps a caller-supplied list of checked strings, adding entries without duplicates and removing
 * them by value.
 */
package com.calnetia.model;

import java.util.ArrayList;

public class CallbackFilterModel {
    private ArrayList<String> CheckList;

    public ArrayList<String> getCheckList(){
        return this.CheckList;
    }
    /**
     * Stores the reference, not a copy; the String overloads use the list directly, so they fail
     * until a list has been set.
     */
    public void setCheckList(ArrayList<String> CheckList){
        this.CheckList = CheckList;
    }
    public void setCheckList(String CheckList){
        // Example: adding "a" twice leaves one "a".
        if(this.CheckList.contains(CheckList)==false){
            this.CheckList.add(CheckList);
        }

    }
    public void clearCheckList(String CheckList){

        // Removes the first equal entry; an absent value leaves the list unchanged.
        this.CheckList.remove(CheckList);
    }

}
