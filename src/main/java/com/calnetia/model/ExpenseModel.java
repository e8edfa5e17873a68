/*
 * Plain data holder for one expense line of a job: job number, create date, sequence, item number
 * and name, amount and cost, image fields, expense type and an update flag. It has only accessors
 * and no logic, and it uses typed numbers where other records keep strings.
 */
package com.calnetia.model;

public class ExpenseModel {

	public String getU_JOBNO() {
		return U_JOBNO;
	}

	public void setU_JOBNO(String u_JOBNO) {
		U_JOBNO = u_JOBNO;
	}

	public String getU_CreateDate() {
		return U_CreateDate;
	}

	public void setU_CreateDate(String u_CreateDate) {
		U_CreateDate = u_CreateDate;
	}

	public int getU_SEQUENT() {
		return U_SEQUENT;
	}

	public void setU_SEQUENT(int u_SEQUENT) {
		U_SEQUENT = u_SEQUENT;
	}

	public int getU_ITEMNO() {
		return U_ITEMNO;
	}

	public void setU_ITEMNO(int u_ITEMNO) {
		U_ITEMNO = u_ITEMNO;
	}

	public String getU_ITEMNAME() {
		return U_ITEMNAME;
	}

	public void setU_ITEMNAME(String u_ITEMNAME) {
		U_ITEMNAME = u_ITEMNAME;
	}

	public double getU_AMOUNT() {
		return U_AMOUNT;
	}

	public void setU_AMOUNT(double u_AMOUNT) {
		U_AMOUNT = u_AMOUNT;
	}

	public String getU_IMAGE() {
		return U_IMAGE;
	}

	public void setU_IMAGE(String u_IMAGE) {
		U_IMAGE = u_IMAGE;
	}

	public String getU_STRIMG() {
		return U_STRIMG;
	}

	public void setU_STRIMG(String u_STRIMG) {
		U_STRIMG = u_STRIMG;
	}

	public String getExpense_type() {
		return Expense_type;
	}

	public void setExpense_type(String expense_type) {
		Expense_type = expense_type;
	}

	/**
	 * Returns the boxed field as it is, so it is null until setUpdate is called; a caller that
	 * unboxes it into a boolean without a null check gets a NullPointerException.
	 */
	public Boolean getUpdate() {
		return isUpdate;
	}

	public void setUpdate(Boolean update) {
		isUpdate = update;
	}

	public double getU_COST() {
		return U_COST;
	}

	public void setU_COST(double u_COST) {
		U_COST = u_COST;
	}

	private String U_JOBNO;

	private String U_CreateDate;

	/**
	 * U_SEQUENT and U_ITEMNO are ints and U_AMOUNT and U_COST are doubles, so before any setter
	 * runs they read 0 and 0.0 rather than null, unlike the String fields.
	 */
	private int U_SEQUENT;

	private int U_ITEMNO;

	private String U_ITEMNAME;

	private double U_AMOUNT;

	private double U_COST;

	private String U_IMAGE;

	private String U_STRIMG;

	private String Expense_type;

	private Boolean isUpdate;

}
