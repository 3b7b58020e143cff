/*
 * Mutable holder for one event record: an id, a capability type code, nested EventDetailsDB, a
 * list of snap strings, created and updated timestamps and an etag. It exposes plain getters and
 * setters that do no validation or copying.
 */
package com.garvitia.deeperlook.model.db;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VAEventDB {
	private String _id;
	private Integer capbilitiesType;
	private EventDetailsDB eventDetails;
	/**
	 * Starts as an empty list, so getEventSnaps returns a non-null list unless setEventSnaps has
	 * been handed null.
	 */
	private List<String> eventSnaps = new ArrayList<String>();
	private Date updated;
	private Date created;
	private String etag;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public Integer getCapbilitiesType() {
		return capbilitiesType;
	}

	public void setCapbilitiesType(Integer capbilitiesType) {
		this.capbilitiesType = capbilitiesType;
	}

	public EventDetailsDB getEventDetails() {
		return eventDetails;
	}

	public void setEventDetails(EventDetailsDB eventDetails) {
		this.eventDetails = eventDetails;
	}

	/**
	 * Returns the record's own list, so anything the caller adds or removes changes this object.
	 */
	public List<String> getEventSnaps() {
		return eventSnaps;
	}

	public void setEventSnaps(List<String> eventSnaps) {
		this.eventSnaps = eventSnaps;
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
		// Nested eventDetails and the snap list are rendered through their own toString methods.
		return "VAEventDB [_id=" + _id + ", capbilitiesType=" + capbilitiesType + ", eventDetails=" + eventDetails
				+ ", eventSnaps=" + eventSnaps + ", updated=" + updated + ", created=" + created + ", etag=" + etag
				+ "]";
	}

}
