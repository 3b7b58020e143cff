/*
 * Bean mirroring an event's eventDetails sub-document; the Long fields stay null when a stored
 * event lacks them.
 */
package com.garvitia.deeperlook.model.db;

/**
 * The eventDetails embedded in an event: its time span and the engine task that raised it.
 */
public class EventDetailsDB {
    /**
     * The eventsCount test counts an event only when both timestamps fall inside the window:
     * 1000..1200 counts for 1000..1600, but 900..1100 does not.
     */
    private Long startTimeStamp;
    private Long endTimeStamp;
    /**
     * Links an event to its engine task; the snap, status and report lookups in the tests select
     * events by this value.
     */
    private String engineTaskId;

    public Long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(Long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public Long getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(Long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public String getEngineTaskId() {
        return engineTaskId;
    }

    public void setEngineTaskId(String engineTaskId) {
        this.engineTaskId = engineTaskId;
    }

    @Override
    public String toString() {
        return "EventDetailsDB [startTimeStamp=" + startTimeStamp + ", endTimeStamp=" + endTimeStamp + ", engineTaskId=" + engineTaskId + "]";
    }

}
