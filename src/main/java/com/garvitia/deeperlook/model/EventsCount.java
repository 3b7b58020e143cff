/*
 * Holds one capability code together with two AlertCount values, the last and the second-last
 * count.
 */
package com.garvitia.deeperlook.model;

public class EventsCount {
	private Integer capbilitiesType;
	private AlertCount lastCount;
	private AlertCount secondlastCount;

	public Integer getCapbilitiesType() {
		return capbilitiesType;
	}

	public void setCapbilitiesType(Integer capbilitiesType) {
		this.capbilitiesType = capbilitiesType;
	}

	public AlertCount getLastCount() {
		return lastCount;
	}

	public void setLastCount(AlertCount lastCount) {
		this.lastCount = lastCount;
	}

	public AlertCount getSecondlastCount() {
		return secondlastCount;
	}

	public void setSecondlastCount(AlertCount secondlastCount) {
		this.secondlastCount = secondlastCount;
	}

	/**
	 * Prints only capbilitiesType; the two AlertCount values never appear in log output.
	 */
	@Override
	public String toString() {
		return "EventsCount [capbilitiesType=" + capbilitiesType + "]";
	}

}
