package com.garvitia.deeperlook.model;

/**
 * One capability type as stored in the capbilitiesType collection: its numeric id and display name.
 */
public class CapbilitiesType {
	private Integer capbilitiesType;
	private String name;

	public CapbilitiesType(Integer capbilitiesType, String name) {
		this.capbilitiesType = capbilitiesType;
		this.name = name;
	}

	public Integer getCapbilitiesType() {
		return capbilitiesType;
	}

	public void setCapbilitiesType(Integer capbilitiesType) {
		this.capbilitiesType = capbilitiesType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "CapbilitiesType [capbilitiesType=" + capbilitiesType + ", name=" + name + "]";
	}

}
