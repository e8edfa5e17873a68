/*
 * Holds an index that starts at zero and a path string that starts empty.
 */
package com.calnetia.model;

public class RestoreJob  {


    private int index = 0 ;
    private String sPaths = "" ;

    public void getfileName(String s, String mPath){

    }

}
