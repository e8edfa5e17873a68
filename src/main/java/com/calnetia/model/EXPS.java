package com.calnetia.model;

/**
 * CLass use for get data form Expense service of SkyFrog. 
 */

public class EXPS {
	
	/**
	 * Job no
	 */
	public String U_JOBID;
	
	/**
	 * Date
	 */
	public String U_CreateDate ;
	
	/**
	 * Expense sequent
	 */
	public String U_SEQUENT ;
	
	/**
	 * Expense cost
	 */
	public String U_AMOUNT;
	
	/**
	 * Expense remark
	 */
	public String U_COMMIT  ;
	
	/**
	 * Expense Item no
	 */
	public String U_ITEMNO  ;
	
	/**
	 * Expense Item name
	 */
	public String U_ITEMNAME  ;
	
	/**
	 * Expense Image customer
	 */
	public String U_IMAGE;  
	
	/**
	 * Expense Image data
	 */
	public String U_STRIMG  ;  
}
