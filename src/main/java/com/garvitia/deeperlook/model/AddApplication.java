/*
 * Plain bean carrying a custom application's id, timestamps and etag, with getters, setters and a
 * toString that lists all four fields.
 */
package com.garvitia.deeperlook.model;

import java.util.Date;

/**
 * Custom application sent to /REST/addApplication and saved as is into the customTasks collection.
 */
public class AddApplication {
	private String _id;
	private Date updated;
	private Date created;
	/**
	 * ApplicationsTest expects the stored etag to be 40 lowercase letters or digits even when the
	 * body sends its own, and expects created to equal updated.
	 */
	private String etag;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public Date getUpdated() {
		return updated;
	}

	public void setUpdated(Date updated) {
		this.updated = updated;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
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
		return "AddApplication [_id=" + _id + ", updated=" + updated + ", created=" + created + ", etag=" + etag + "]";
	}

}
