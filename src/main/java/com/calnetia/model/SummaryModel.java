/*
 * Holds a net amount, an amount, job numbers text, a change value, an int type and a color string,
 * all filled by the constructor and exposed through getters and setters.
 */
package com.calnetia.model;

public class SummaryModel {
	
	private double NetAmount;
	private double Amount;
	private String JobNos;
	private double change;
	
	public SummaryModel(double NetAmount, double Amount, String JobNos, double change, int type, String color)
	{
		super();
		this.NetAmount = NetAmount;
		this.Amount = Amount;
		this.JobNos = JobNos;
		this.change = change;
		this.type = type;
		this.color = color;
	}

	public double getNetAmount() {
		return NetAmount;
	}

	public void setNetAmount(double netAmount) {
		NetAmount = netAmount;
	}

	public double getAmount() {
		return Amount;
	}

	/**
	 * Takes a float, unlike the constructor's double argument, so a value set here is widened to
	 * double and carries only float precision.
	 */
	public void setAmount(float amount) {
		Amount = amount;
	}

	public String getJobNos() {
		return JobNos;
	}

	public void setJobNos(String jobno) {
		JobNos = jobno;

	}

	public double getChange() {
		return change;
	}

	public void setChange(double change) {
		this.change = change;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	private int type;

	private String color;
}
