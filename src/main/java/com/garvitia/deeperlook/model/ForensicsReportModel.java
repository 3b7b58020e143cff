/*
 * Holds a detection time string and a list of raw image byte arrays for a forensics report.
 */
package com.garvitia.deeperlook.model;

import java.util.ArrayList;

public class ForensicsReportModel {

    /**
     * The no-argument constructor leaves this as "NIL" and leaves the image list empty.
     */
    private String timeOfDetection = "NIL";
    private ArrayList<byte[]> capTuredImage = new ArrayList<>();

    public ForensicsReportModel() {

    }

    public ForensicsReportModel(String timeOfDetection, ArrayList<byte[]> capTuredImage) {
        this.timeOfDetection = timeOfDetection;
        // The caller's list is stored as is, so later changes to that list show up in this model.
        this.capTuredImage = capTuredImage;
    }

    public String getTimeOfDetection() {
        return timeOfDetection;
    }

    public void setTimeOfDetection(String timeOfDetection) {
        this.timeOfDetection = timeOfDetection;
    }

    public ArrayList<byte[]> getCapTuredImage() {
        return capTuredImage;
    }

    public void setCapTuredImage(ArrayList<byte[]> capTuredImage) {
        this.capTuredImage = capTuredImage;
    }

}
