/*
 * Request body that pairs a free-form selected string with a set of StartEnd ranges; the set
 * starts empty.
 */
package com.garvitia.deeperlook.model;

import java.util.HashSet;
import java.util.Set;

public class ResourceUtilizationLastHourRequest {
	/**
	 * This field is a plain String with no check against any allowed values.
	 */
	private String selected;
	private Set<StartEnd> dataPoints = new HashSet<StartEnd>();

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public Set<StartEnd> getDataPoints() {
		return dataPoints;
	}

	public void setDataPoints(Set<StartEnd> dataPoints) {
		this.dataPoints = dataPoints;
	}

	@Override
	public String toString() {
		return "ResourceUtilizationLastHourRequest [selected=" + selected + ", dataPoints=" + dataPoints + "]";
	}

}
