/*
 * Detail record for one GPU: name, uuid, temperature, fan speed, memory used, memory total and
 * utilization.
 */
package com.garvitia.deeperlook.model.db;

public class GpuInfoListDB {
    private String name;
    private String uuid;
    /**
     * Temperature and fan speed are Strings while the memory and utilization figures are Floats,
     * so the first two need parsing before any numeric comparison.
     */
    private String temparature;
    private String fanspeed;
    /**
     * A usage ratio is memoryUsed divided by memoryTotal; for example 2048 over 8192 gives 0.25.
     * Both are boxed, so check for null, and a total of 0 gives Infinity or NaN in float division.
     */
    private Float memoryUsed;
    private Float memoryTotal;
    /**
     * Nullable like the other numeric fields, so averaging across GPUs must skip or default
     * missing values.
     */
    private Float gpuUtilization;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTemparature() {
        return temparature;
    }

    public void setTemparature(String temparature) {
        this.temparature = temparature;
    }

    public String getFanspeed() {
        return fanspeed;
    }

    public void setFanspeed(String fanspeed) {
        this.fanspeed = fanspeed;
    }

    public Float getMemoryUsed() {
        return memoryUsed;
    }

    public void setMemoryUsed(Float memoryUsed) {
        this.memoryUsed = memoryUsed;
    }

    public Float getMemoryTotal() {
        return memoryTotal;
    }

    public void setMemoryTotal(Float memoryTotal) {
        this.memoryTotal = memoryTotal;
    }

    public Float getGpuUtilization() {
        return gpuUtilization;
    }

    public void setGpuUtilization(Float gpuUtilization) {
        this.gpuUtilization = gpuUtilization;
    }

    @Override
    public String toString() {
        return "GpuInfoListDB [name=" + name + ", uuid=" + uuid + ", temparature=" + temparature + ", fanspeed="
                + fanspeed + ", memoryUsed=" + memoryUsed + ", memoryTotal=" + memoryTotal + ", gpuUtilization="
                + gpuUtilization + "]";
    }

}
