/*
 * Status snapshot for one host. It nests a CPUInfoDB and a GpuInfoDB next to an id, host id, Date
 * timestamps and an etag. The nested objects are null until set, so callers must check them before
 * reading CPU or GPU figures.
 */
package com.garvitia.deeperlook.model.db;

import java.util.Date;

public class SystemStatusDB {
    private String _id;
    private String hostId;
    private CPUInfoDB cpuInfo;
    /**
     * Despite the name, this is a single GpuInfoDB; the per-GPU entries are in its gpuInfoList.
     */
    private GpuInfoDB gpuList;
    private Date updated;
    private Date created;
    private String etag;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public CPUInfoDB getCpuInfo() {
        return cpuInfo;
    }

    public void setCpuInfo(CPUInfoDB cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    public GpuInfoDB getGpuList() {
        return gpuList;
    }

    public void setGpuList(GpuInfoDB gpuList) {
        this.gpuList = gpuList;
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
        // String concatenation calls the nested objects' own toString methods, so one line shows
        // the full CPU and GPU detail, and a missing child prints as null.
        return "SystemStatusDB [_id=" + _id + ", hostId=" + hostId + ", cpuInfo=" + cpuInfo + ", gpuList=" + gpuList
                + ", updated=" + updated + ", created=" + created + ", etag=" + etag + "]";
    }

}
