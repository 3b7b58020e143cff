/*
 * Builds an ApplicationStatusCountDB value from an app id and an instance count in one constructor
 * call.
 */
package com.garvitia.deeperlook.model;

import com.garvitia.deeperlook.model.db.ApplicationStatusCountDB;

public class Application extends ApplicationStatusCountDB {

	/**
	 * Uses the inherited setters because the parent's fields are private.
	 */
	public Application(Integer appId, Long instances) {
		setAppId(appId);
		setInstances(instances);
	}

	@Override
	public String toString() {
		return "Application [getAppId()=" + getAppId() + ", getInstances()=" + getInstances() + "]";
	}

}
