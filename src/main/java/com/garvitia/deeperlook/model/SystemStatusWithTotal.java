/*
 * Response bean pairing a page of status rows with a total.
 */
package com.garvitia.deeperlook.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of system status rows plus the number of all systems.
 */
public class SystemStatusWithTotal {
	/**
	 * Starts empty, so a page with no rows serializes as an empty list unless setSystemStatus is
	 * given null.
	 */
	private List<SystemStatus> systemStatus = new ArrayList<SystemStatus>();
	/**
	 * Counts all systems, so it can exceed the size of the page held in systemStatus.
	 */
	private Long total;

	public List<SystemStatus> getSystemStatus() {
		return systemStatus;
	}

	public void setSystemStatus(List<SystemStatus> systemStatus) {
		this.systemStatus = systemStatus;
	}

	public Long getTotal() {
		return total;
	}

	public void setTotal(Long total) {
		this.total = total;
	}

	@Override
	public String toString() {
		return "SystemStatusWithTotal [systemStatus=" + systemStatus + ", total=" + total + "]";
	}

}
