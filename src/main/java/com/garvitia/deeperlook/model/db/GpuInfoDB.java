/*
 * Holds a GPU count beside a list of per-GPU details; the list starts empty and the count starts
 * null.
 */
package com.garvitia.deeperlook.model.db;

import java.util.ArrayList;
import java.util.List;

public class GpuInfoDB {
    /**
     * Set separately from gpuInfoList, so nothing keeps it equal to the list size. Loops should
     * use the list size when they index into the list.
     */
    private Integer numberOfGpus;
    private List<GpuInfoListDB> gpuInfoList = new ArrayList<GpuInfoListDB>();

    public Integer getNumberOfGpus() {
        return numberOfGpus;
    }

    public void setNumberOfGpus(Integer numberOfGpus) {
        this.numberOfGpus = numberOfGpus;
    }

    public List<GpuInfoListDB> getGpuInfoList() {
        return gpuInfoList;
    }

    public void setGpuInfoList(List<GpuInfoListDB> gpuInfoList) {
        this.gpuInfoList = gpuInfoList;
    }

    @Override
    public String toString() {
        return "GpuInfoDB [numberOfGpus=" + numberOfGpus + ", gpuInfoList=" + gpuInfoList + "]";
    }

}
