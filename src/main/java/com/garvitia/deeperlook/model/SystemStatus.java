/*
 * Bean for one system's latest load: a reference to the system, four Float percentages, and id,
 * time and etag fields, all with plain accessors.
 */
package com.garvitia.deeperlook.model;

/**
 * Latest usage of one system, with updated and created as epoch milliseconds.
 */
public class SystemStatus {
	private String _id;
	/**
	 * This System is the model class of the same package, which shadows the implicitly imported
	 * java.lang.System, so it needs no import or qualifier here.
	 */
	private System system;
	/**
	 * Float wrappers stay null when a reading was never set, rather than defaulting to 0.
	 */
	private Float cpuPercent;
	private Float memoryPercent;
	private Float gpuPercent;
	private Float gpuMemoryPercent;
	/**
	 * Epoch-millisecond Longs here, unlike the Date timestamps of AddApplication and
	 * MediaSourceDB.
	 */
	private Long updated;
	private Long created;
	private String etag;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public System getSystem() {
		return system;
	}

	public void setSystem(System system) {
		this.system = system;
	}

	public Float getCpuPercent() {
		return cpuPercent;
	}

	public void setCpuPercent(Float cpuPercent) {
		this.cpuPercent = cpuPercent;
	}

	public Float getMemoryPercent() {
		return memoryPercent;
	}

	public void setMemoryPercent(Float memoryPercent) {
		this.memoryPercent = memoryPercent;
	}

	public Float getGpuPercent() {
		return gpuPercent;
	}

	public void setGpuPercent(Float gpuPercent) {
		this.gpuPercent = gpuPercent;
	}

	public Float getGpuMemoryPercent() {
		return gpuMemoryPercent;
	}

	public void setGpuMemoryPercent(Float gpuMemoryPercent) {
		this.gpuMemoryPercent = gpuMemoryPercent;
	}

	public Long getUpdated() {
		return updated;
	}

	public void setUpdated(Long updated) {
		this.updated = updated;
	}

	public Long getCreated() {
		return created;
	}

	public void setCreated(Long created) {
		this.created = created;
	}

	public String getEtag() {
		return etag;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	@Override
	public String toString() {
		// The nested system prints through its own toString, so it appears as System [_id=...].
		return "SystemStatus [_id=" + _id + ", system=" + system + ", cpuPercent=" + cpuPercent + ", memoryPercent=" + memoryPercent + ", gpuPercent=" + gpuPercent + ", gpuMemoryPercent=" + gpuMemoryPercent + ", updated=" + updated + ", created=" + created + ", etag=" + etag + "]";
	}

}
