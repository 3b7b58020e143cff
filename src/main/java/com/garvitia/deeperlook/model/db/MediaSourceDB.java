/*
 * Bean for a stored media source: owner, name, a growable list of source urls, a time span and
 * Date bookkeeping fields. ForensicsTest reads one back after a job is added, with the job's name
 * and a single sourceList entry holding the job's url.
 */
package com.garvitia.deeperlook.model.db;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stored media source of a forensics job. sourceList starts empty.
 */
public class MediaSourceDB {
    private String _id;
    private String userId;
    private String name;
    /**
     * Initialised empty so addSourceList can append without a null check; passing null to
     * setSourceList makes the next addSourceList throw NullPointerException.
     */
    private List<SourceDB> sourceList = new ArrayList<SourceDB>();
    private Long startTimeStamp;
    private Long endTimeStamp;
    private Date updated;
    private Date created;
    private String etag;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show in this object.
     */
    public List<SourceDB> getSourceList() {
        return sourceList;
    }

    /**
     * Keeps the caller's list itself, so later changes through either reference are shared.
     */
    public void setSourceList(List<SourceDB> sourceList) {
        this.sourceList = sourceList;
    }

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

    /**
     * Appends in place, so the order of calls is the order of sources in the stored list.
     */
    public void addSourceList(SourceDB source) {
        this.sourceList.add(source);
    }

    @Override
    public String toString() {
        return "MediaSourceDB [_id=" + _id + ", userId=" + userId + ", name=" + name + ", sourceList=" + sourceList + ", startTimeStamp=" + startTimeStamp + ", endTimeStamp=" + endTimeStamp + ", updated=" + updated + ", created=" + created + ", etag=" + etag + "]";
    }

}
