/*
 * Holds an app id and an instance count. Application extends this class and supplies its own
 * toString.
 */
package com.garvitia.deeperlook.model.db;

public class ApplicationStatusCountDB {

	private Integer appId;
	private Long instances;

	public Integer getAppId() {
		return appId;
	}

	public void setAppId(Integer appId) {
		this.appId = appId;
	}

	public Long getInstances() {
		return instances;
	}

	public void setInstances(Long instances) {
		this.instances = instances;
	}

	@Override
	public String toString() {
		// The label reads ApplicationDB rather than the class name.
		return "ApplicationDB [appId=" + appId + ", instances=" + instances + "]";
	}

}
