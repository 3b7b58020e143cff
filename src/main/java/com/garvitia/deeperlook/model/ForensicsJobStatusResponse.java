/*
 * Status reply for a forensics job: an expiry flag, the engine machine id, a list of VAEventDB
 * results and a separate total. Defaults are false, null, an empty list and null.
 */
package com.garvitia.deeperlook.model;

import com.garvitia.deeperlook.model.db.VAEventDB;

import java.util.ArrayList;
import java.util.List;

public class ForensicsJobStatusResponse {
    /**
     * The accessors are isExpired and setExpired, so bean tooling names this property expired, not
     * isExpired.
     */
    private boolean isExpired = false;
    private String engineMachineId;
    /**
     * The list starts empty rather than null. A setter can still replace it with null.
     */
    private List<VAEventDB> results = new ArrayList<>();
    /**
     * The total is set independently of results, so it can describe more matches than this list
     * holds.
     */
    private Long total;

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

    public List<VAEventDB> getResults() {
        return results;
    }

    public void setResults(List<VAEventDB> results) {
        this.results = results;
    }

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "ForensicsJobStatusResponse [isExpired=" + isExpired + ", engineMachineId=" + engineMachineId
                + ", results=" + results + ", total=" + total + "]";
    }

}
