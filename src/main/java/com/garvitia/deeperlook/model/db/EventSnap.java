package com.garvitia.deeperlook.model.db;

/**
 * Stored event snap: snap is the picture's path on the snap file server.
 */
public class EventSnap {
    private String _id;
    private String snap;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getSnap() {
        return snap;
    }

    public void setSnap(String snap) {
        this.snap = snap;
    }

    @Override
    public String toString() {
        return "EventSnap [_id=" + _id + ", snap=" + snap + "]";
    }

}
