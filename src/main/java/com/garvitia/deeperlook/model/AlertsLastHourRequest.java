/*
 * Request body that pairs a set of integer capability codes with a set of StartEnd ranges; both
 * sets start empty, so the getters return a usable set unless a setter has stored null.
 */
package com.garvitia.deeperlook.model;

import java.util.HashSet;
import java.util.Set;

public class AlertsLastHourRequest {
	private Set<Integer> dataCapabilities = new HashSet<Integer>();
	/**
	 * Duplicate ranges collapse only as far as StartEnd's equals and hashCode treat them as equal.
	 */
	private Set<StartEnd> dataPoints = new HashSet<StartEnd>();

	public Set<Integer> getDataCapabilities() {
		return dataCapabilities;
	}

	public void setDataCapabilities(Set<Integer> dataCapabilities) {
		this.dataCapabilities = dataCapabilities;
	}

	public Set<StartEnd> getDataPoints() {
		return dataPoints;
	}

	public void setDataPoints(Set<StartEnd> dataPoints) {
		this.dataPoints = dataPoints;
	}

	@Override
	public String toString() {
		return "AlertsLastHourRequest [dataCapabilities=" + dataCapabilities + ", dataPoints=" + dataPoints + "]";
	}
}
