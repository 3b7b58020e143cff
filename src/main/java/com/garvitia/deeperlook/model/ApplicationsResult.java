/*
 * Holds a page of EngineTask entries beside a separate total that is set on its own, not derived
 * from the list.
 */
package com.garvitia.deeperlook.model;

import java.util.ArrayList;
import java.util.List;

public class ApplicationsResult {
	private List<EngineTask> applications = new ArrayList<EngineTask>();
	private Long total;
	public List<EngineTask> getApplications() {
		return applications;
	}
	public void setApplications(List<EngineTask> applications) {
		this.applications = applications;
	}
	public Long getTotal() {
		return total;
	}
	public void setTotal(Long total) {
		this.total = total;
	}
	
	@Override
	public String toString() {
		// The label printed here is EngineTasksResult, not the class name, so log searches must
		// look for that text.
		return "EngineTasksResult [applications=" + applications + ", total=" + total + "]";
	}

	
}
