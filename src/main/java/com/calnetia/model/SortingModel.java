/*
 * Pairs a job number with a sequence number. Both the constructor and the setter trim the job
 * number, so stored values carry no edge whitespace.
 */
package com.calnetia.model;

public class SortingModel {
	private String jobno;
	private int seq;

	public String getJobno_s() {
		return jobno;
	}

	public void setJobno_s(String jobno) {
		this.jobno = jobno.trim();
	}

	public int getSeq_s() {
		return seq;
	}

	public void setSeq_s(int seq) {
		this.seq = seq;
	}

	public SortingModel(String jobno, int seq) {
		this.jobno = jobno.trim();
		this.seq = seq;
	}
}
