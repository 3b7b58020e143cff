/*
 * Holds CPU usage and total memory usage as nullable Floats for one status sample.
 */
package com.garvitia.deeperlook.model.db;

public class CPUInfoDB {
    /**
     * Float is boxed, so a missing reading stays null rather than 0, and arithmetic on it must
     * check for null first.
     */
    private Float cpuUsage;
    private Float totalMemoryUsage;

    public Float getCpuUsage() {
        return cpuUsage;
    }

    public void setCpuUsage(Float cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public Float getTotalMemoryUsage() {
        return totalMemoryUsage;
    }

    public void setTotalMemoryUsage(Float totalMemoryUsage) {
        this.totalMemoryUsage = totalMemoryUsage;
    }

    @Override
    public String toString() {
        return "CPUInfoDB [cpuUsage=" + cpuUsage + ", totalMemoryUsage=" + totalMemoryUsage + "]";
    }

}
