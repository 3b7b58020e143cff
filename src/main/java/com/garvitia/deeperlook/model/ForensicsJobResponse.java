/*
 * Reply that carries only the engine task id of a forensics job.
 */
package com.garvitia.deeperlook.model;

public class ForensicsJobResponse {
    private String engineTaskId;

    public String getEngineTaskId() {
        return engineTaskId;
    }

    public void setEngineTaskId(String engineTaskId) {
        this.engineTaskId = engineTaskId;
    }

    @Override
    public String toString() {
        return "ForensicsJobResponse [engineTaskId=" + engineTaskId + "]";
    }

}
