/*
 * Bean of three nullable Long fields with plain accessors; the eventsCount response nests two of
 * them, one for the asked window and one for the equally long window before it.
 */
package com.garvitia.deeperlook.model;

/**
 * Number of events counted in the window start..end (epoch milliseconds).
 */
public class AlertCount {
	private Long start;
	private Long end;
	private Long count;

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

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	@Override
	public String toString() {
		return "AlertCount [start=" + start + ", end=" + end + ", count=" + count + "]";
	}

}
