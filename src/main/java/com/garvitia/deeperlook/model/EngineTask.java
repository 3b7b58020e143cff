/*
 * Flat view of one engine task: identifiers, capability code, media URL, job, channel and app
 * references, and timestamps. It has only fields, getters and setters. The first seven fields
 * match those of ApplicationStatusDB, so its values can be copied field by field.
 */
package com.garvitia.deeperlook.model;

public class EngineTask {
	/**
	 * The accessors keep the underscore names (get_id, getJob_id, getChannel_id, getApp_id), so
	 * any bean-based mapper sees the properties as _id, job_id, channel_id and app_id.
	 */
	private String _id;
	private String engineTaskId;
	private Integer capbilitiesType;
	private String mediaUrl;	
	private String job_id;
	private String channel_id;
	private Integer app_id;
	/**
	 * updated and created are Long here, while the db classes hold Date. Copying from a db record
	 * therefore needs a conversion, and a null Date must stay null.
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
	public String getEngineTaskId() {
		return engineTaskId;
	}
	public void setEngineTaskId(String engineTaskId) {
		this.engineTaskId = engineTaskId;
	}
	public Integer getCapbilitiesType() {
		return capbilitiesType;
	}
	public void setCapbilitiesType(Integer capbilitiesType) {
		this.capbilitiesType = capbilitiesType;
	}
	public String getMediaUrl() {
		return mediaUrl;
	}
	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}
	public String getJob_id() {
		return job_id;
	}
	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}
	public String getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}
	public Integer getApp_id() {
		return app_id;
	}
	public void setApp_id(Integer app_id) {
		this.app_id = app_id;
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
		return "EngineTask [_id=" + _id + ", engineTaskId=" + engineTaskId + ", capbilitiesType=" + capbilitiesType
				+ ", mediaUrl=" + mediaUrl + ", job_id=" + job_id + ", channel_id=" + channel_id + ", app_id=" + app_id
				+ ", updated=" + updated + ", created=" + created + ", etag=" + etag + "]";
	}
	
}
