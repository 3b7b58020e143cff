/*
 * Status record for one running task. It repeats the identity fields of EngineTask (_id,
 * engineTaskId, capability code, media URL, job, channel and app ids) and adds GPU ids, frame
 * rates, the last event time, the count of published events and db timestamps. Every field is
 * nullable and set only through its setter.
 */
package com.garvitia.deeperlook.model.db;

import java.util.Date;

public class ApplicationStatusDB {
    private String _id;
    private String engineTaskId;
    private Integer capbilitiesType;
    private String mediaUrl;
    private String job_id;
    private String channel_id;
    private Integer app_id;
    /**
     * Both GPU ids are Strings, so comparing them with other GPU identifiers has to be done as a
     * string comparison.
     */
    private String detector_gpu_id;
    private String decoder_gpu_id;
    /**
     * input_fps and output_fps are Strings, so numeric use needs parsing. Parsing fails on null or
     * non-numeric text.
     */
    private String input_fps;
    private String output_fps;
    /**
     * event_timestamp is a raw Long, while updated and created are Date, so the two kinds cannot
     * be compared without converting.
     */
    private Long event_timestamp;
    /**
     * Boxed Long: unboxing a record that never had this set throws NullPointerException.
     */
    private Long number_of_published_events;
    private Date updated;
    private Date created;
    private String etag;

    /**
     * The underscore accessor names fix the bean properties as _id, job_id, channel_id, app_id,
     * detector_gpu_id, decoder_gpu_id, input_fps, output_fps, event_timestamp and
     * number_of_published_events.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getEngineTaskId() {
        return engineTaskId;
    }

    public void setEngineTaskId(String engineTaskId) {
        this.engineTaskId = engineTaskId;
    }

    public Integer getCapbilitiesType() {
        return capbilitiesType;
    }

    public void setCapbilitiesType(Integer capbilitiesType) {
        this.capbilitiesType = capbilitiesType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public Integer getApp_id() {
        return app_id;
    }

    public void setApp_id(Integer app_id) {
        this.app_id = app_id;
    }

    public String getDetector_gpu_id() {
        return detector_gpu_id;
    }

    public void setDetector_gpu_id(String detector_gpu_id) {
        this.detector_gpu_id = detector_gpu_id;
    }

    public String getDecoder_gpu_id() {
        return decoder_gpu_id;
    }

    public void setDecoder_gpu_id(String decoder_gpu_id) {
        this.decoder_gpu_id = decoder_gpu_id;
    }

    public String getInput_fps() {
        return input_fps;
    }

    public void setInput_fps(String input_fps) {
        this.input_fps = input_fps;
    }

    public String getOutput_fps() {
        return output_fps;
    }

    public void setOutput_fps(String output_fps) {
        this.output_fps = output_fps;
    }

       public Long getEvent_timestamp() {
        return event_timestamp;
    }

    public void setEvent_timestamp(Long event_timestamp) {
        this.event_timestamp = event_timestamp;
    }

    public Long getNumber_of_published_events() {
        return number_of_published_events;
    }

    public void setNumber_of_published_events(Long number_of_published_events) {
        this.number_of_published_events = number_of_published_events;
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
        // The label is EngineTaskDB, the same one EngineTaskDB's own toString prints, so log lines
        // from the two classes differ only in the fields listed.
        return "EngineTaskDB [_id=" + _id + ", engineTaskId=" + engineTaskId + ", capbilitiesType=" + capbilitiesType
                + ", mediaUrl=" + mediaUrl + ", job_id=" + job_id + ", channel_id=" + channel_id + ", app_id=" + app_id
                + ", detector_gpu_id=" + detector_gpu_id + ", decoder_gpu_id=" + decoder_gpu_id + ", input_fps="
                + input_fps + ", output_fps=" + output_fps + ", event_timestamp=" + event_timestamp + ", number_of_published_events=" + number_of_published_events + ", updated=" + updated + ", created="
                + created + ", etag=" + etag + "]";
    }

}
