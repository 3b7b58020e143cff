/*
 * Holds the MongoDB field names shared by the DAO queries, including dotted paths into the nested
 * eventDetails document, plus one numeric constant.
 */
package com.garvitia.deeperlook.dao;

public class DBProperties {
	
	public static final int decimalPlace = 2;
    public static final String hostId = "hostId";
    public static final String engineTaskId = "engineTaskId";
    public static final String capbilitiesType = "capbilitiesType";
    public static final String eventDetailsDOTstartTimeStamp = "eventDetails.startTimeStamp";
    public static final String eventDetailsDOTendTimeStamp = "eventDetails.endTimeStamp";
    public static final String eventDetailsDOTengineTaskId = "eventDetails.engineTaskId";
    public static final String created = "created";
    public static final String updated = "updated";
}
