/*
 * Bean bound from the job JSON; ForensicsTest shows the request refused, with nothing stored, when
 * mediaSourceName or url is empty or capbilitiesType is missing.
 */
package com.garvitia.deeperlook.model;

/**
 * Body of /REST/addForensicsJob: the media source to analyse and, optionally, the system to run it on.
 */
public class ForensicsJobRequest {
	private String mediaSourceName;
	private Integer capbilitiesType;
	private String url;
	/**
	 * Becomes the engine task's engineMachineId; when it is omitted, the job status later reports
	 * engineMachineId as null.
	 */
	private String system;

	public String getMediaSourceName() {
		return mediaSourceName;
	}

	public void setMediaSourceName(String mediaSourceName) {
		this.mediaSourceName = mediaSourceName;
	}

	public Integer getCapbilitiesType() {
		return capbilitiesType;
	}

	public void setCapbilitiesType(Integer capbilitiesType) {
		this.capbilitiesType = capbilitiesType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	@Override
	public String toString() {
		return "ForensicsJobRequest [mediaSourceName=" + mediaSourceName + ", capbilitiesType=" + capbilitiesType + ", url=" + url + ", system=" + system + "]";
	}

}
