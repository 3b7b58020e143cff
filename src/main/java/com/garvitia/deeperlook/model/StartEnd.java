package com.garvitia.deeperlook.model;

/**
 * One time window of a request, as epoch milliseconds.
 */
public class StartEnd {
	private Long start;
	private Long end;

	public Long getStart() {
		return start;
	}

	public void setStart(Long start) {
		this.start = start;
	}

	public Long getEnd() {
		return end;
	}

	public void setEnd(Long end) {
		this.end = end;
	}

	@Override
	public String toString() {
		return "StartEnd [start=" + start + ", end=" + end + "]";
	}

}
