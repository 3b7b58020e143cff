/*
 * Holds a list of Application entries beside a separate total. The list starts empty and the total
 * starts null, and nothing ties the total to the list size.
 */
package com.garvitia.deeperlook.model;

import java.util.ArrayList;
import java.util.List;

public class ApplicationInstancesResult {
	private List<Application> instances = new ArrayList<Application>();
	private Long total;
	public List<Application> getInstances() {
		return instances;
	}
	public void setInstances(List<Application> instances) {
		this.instances = instances;
	}
	public Long getTotal() {
		return total;
	}
	public void setTotal(Long total) {
		this.total = total;
	}
	
	@Override
	public String toString() {
		return "ApplicationInstancesResult [instances=" + instances + ", total=" + total + "]";
	}

	
}
