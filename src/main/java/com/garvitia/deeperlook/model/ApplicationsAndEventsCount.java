/*
 * Groups three nullable Long counters for one response: running, alerts and lastalerts.
 */
package com.garvitia.deeperlook.model;

public class ApplicationsAndEventsCount {
	private Long running;
	private Long alerts;
	/**
	 * All three counters stay null until their setters run, so readers that unbox them must check
	 * for null first.
	 */
	private Long lastalerts;

	public Long getRunning() {
		return running;
	}

	public void setRunning(Long running) {
		this.running = running;
	}

	public Long getAlerts() {
		return alerts;
	}

	public void setAlerts(Long alerts) {
		this.alerts = alerts;
	}

	public Long getLastalerts() {
		return lastalerts;
	}

	public void setLastalerts(Long lastalerts) {
		this.lastalerts = lastalerts;
	}

	@Override
	public String toString() {
		return "ApplicationsAndEventsCount [running=" + running + ", alerts=" + alerts + ", lastalerts=" + lastalerts
				+ "]";
	}

	
}
