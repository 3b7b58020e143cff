package com.garvitia.deeperlook.model;

/**
 * One analytics system as stored in the system collection. Callers write this class fully qualified,
 * because java.lang.System would otherwise be meant.
 */
public class System {
	private String _id;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	@Override
	public String toString() {
		return "System [_id=" + _id + "]";
	}

}
