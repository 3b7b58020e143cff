/*
 * Db record of an engine task: owner, capability code, time to live, source endpoint, timestamps,
 * etag, an expiry flag and the engine machine id. Its last two fields match those of
 * ForensicsJobStatusResponse, so a status reply can be filled straight from this record.
 */
package com.garvitia.deeperlook.model.db;

import java.util.Date;

public class EngineTaskDB {
    private String _id;
    private String userId;
    private Integer capbilitiesType;
    /**
     * Boxed Long with no unit stated in this class. It is null until set.
     */
    private Long timeToLive;
    private String sourceEndPointId;
    /**
     * Timestamps are Date here, not Long as in EngineTask, so converting between the two classes
     * needs getTime or new Date.
     */
    private Date updated;
    private Date created;
    private String etag;
    /**
     * Primitive boolean defaulting to false, so a record built without this value reads as not
     * expired. Its accessors make the bean property expired.
     */
    private boolean isExpired = false;
    private String engineMachineId;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getCapbilitiesType() {
        return capbilitiesType;
    }

    public void setCapbilitiesType(Integer capbilitiesType) {
        this.capbilitiesType = capbilitiesType;
    }

    public Long getTimeToLive() {
        return timeToLive;
    }

    public void setTimeToLive(Long timeToLive) {
        this.timeToLive = timeToLive;
    }

    public String getSourceEndPointId() {
        return sourceEndPointId;
    }

    public void setSourceEndPointId(String sourceEndPointId) {
        this.sourceEndPointId = sourceEndPointId;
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

    public boolean isExpired() {
        return isExpired;
    }

    public void setExpired(boolean isExpired) {
        this.isExpired = isExpired;
    }

    public String getEngineMachineId() {
        return engineMachineId;
    }

    public void setEngineMachineId(String engineMachineId) {
        this.engineMachineId = engineMachineId;
    }

    @Override
    public String toString() {
        // Prints every field. The label EngineTaskDB is shared with ApplicationStatusDB's
        // toString.
        return "EngineTaskDB [_id=" + _id + ", userId=" + userId + ", capbilitiesType=" + capbilitiesType
                + ", timeToLive=" + timeToLive + ", sourceEndPointId=" + sourceEndPointId + ", updated=" + updated
                + ", created=" + created + ", etag=" + etag + ", isExpired=" + isExpired + ", engineMachineId="
                + engineMachineId + "]";
    }

}
