/*
 * Plain holder for one outwork entry, filled only through its setters because it has no JSON
 * parsing method. The date and the start and end times are kept as strings and the two next-day
 * values as ints, and nothing here relates them.
 */
package com.pririno.bean;

public class OutworkList {
	/**
	 * Both ints stay 0 until their setters run.
	 */
	private int outwork_start_next_day;
	private int outwork_end_next_day;
    private String outwork_date;
    private String outwork_start;
    private String outwork_end;

	public int getOutwork_start_next_day() {
		return outwork_start_next_day;
	}

	public void setOutwork_start_next_day(int outwork_start_next_day) {
		this.outwork_start_next_day = outwork_start_next_day;
	}

	public int getOutwork_end_next_day() {
		return outwork_end_next_day;
	}

	public void setOutwork_end_next_day(int outwork_end_next_day) {
		this.outwork_end_next_day = outwork_end_next_day;
	}

	public String getOutwork_date() {
		return outwork_date;
	}

	public void setOutwork_date(String outwork_date) {
		this.outwork_date = outwork_date;
	}

	public String getOutwork_start() {
		return outwork_start;
	}

	public void setOutwork_start(String outwork_start) {
		this.outwork_start = outwork_start;
	}

	public String getOutwork_end() {
		return outwork_end;
	}

	public void setOutwork_end(String outwork_end) {
		this.outwork_end = outwork_end;
	}
}
