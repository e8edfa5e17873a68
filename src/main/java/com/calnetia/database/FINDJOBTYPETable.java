/*
 * Three column-name constants on a concrete class that, unlike its siblings, does not implement
 * BaseColumns.
 */
package com.calnetia.database;

public class FINDJOBTYPETable{
   public static final String id="_id";
   public static final String U_Jobtype="U_Jobtype";
   public static final String U_JobtypeNumber="U_JobtypeNumber";
}
