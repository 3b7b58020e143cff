/*
 * Backs dashboard views under /REST by binding query parameters or JSON bodies and delegating each
 * request to SystemService, returning its result with 200 OK. The GET endpoints read paging or a
 * time range from the query string, the two POST endpoints read a request object from the body,
 * and getOverallStatus takes no input at all. Nothing here validates values or handles exceptions,
 * and Spring rejects a missing required parameter with 400 before the service runs.
 */
package com.garvitia.deeperlook.rest;

import com.garvitia.deeperlook.model.AlertsLastHourRequest;
import com.garvitia.deeperlook.model.ApplicationsAndEventsCount;
import com.garvitia.deeperlook.model.OverallStatus;
import com.garvitia.deeperlook.model.ResourceUtilizationLastHourRequest;
import com.garvitia.deeperlook.model.SystemStatusWithTotal;
import com.garvitia.deeperlook.service.SystemService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/REST")
public class DashboardController {

	private final static Logger LOGGER = LoggerFactory.getLogger(DashboardController.class);

	@Autowired
	private SystemService systemService;

	/**
	 * The element type is fully qualified because the simple name System would otherwise resolve
	 * to java.lang.System. Omitted paging defaults to offset 0 and limit 5.
	 */
	@RequestMapping(value = "/systems", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
	public ResponseEntity<List<com.garvitia.deeperlook.model.System>> getSystems(
			@RequestParam(value = "offset", required = false, defaultValue = "0") Integer offset,
			@RequestParam(value = "limit", required = false, defaultValue = "5") Integer limit) {
		LOGGER.debug("Get Systems");
		return new ResponseEntity<List<com.garvitia.deeperlook.model.System>>(systemService.getSystems(offset, limit), HttpStatus.OK);
	}

	/**
	 * Uses the same paging defaults of 0 and 5 as getSystems, but returns a single
	 * SystemStatusWithTotal wrapper instead of a bare list.
	 */
	@RequestMapping(value = "/systemsStatus", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
	public ResponseEntity<SystemStatusWithTotal> getSystemsStatus(
			@RequestParam(value = "offset", required = false, defaultValue = "0") Integer offset,
			@RequestParam(value = "limit", required = false, defaultValue = "5") Integer limit) {
		LOGGER.debug("Get Systems Status");
		return new ResponseEntity<SystemStatusWithTotal>(systemService.getSystemsStatus(offset, limit), HttpStatus.OK);
	}

	/**
	 * Passes nothing to the service and returns whatever summary object it builds.
	 */
	@RequestMapping(value = "/overallStatus", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
	public ResponseEntity<OverallStatus> getOverallStatus() {
		LOGGER.debug("Get Overall Status");
		return new ResponseEntity<OverallStatus>(systemService.getOverallStatus(), HttpStatus.OK);
	}

	/**
	 * capbilitiesType is optional here and may reach the service as null, while start and end are
	 * required.
	 */
	@RequestMapping(value = "/applicationsAndEventsCount", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
	public ResponseEntity<ApplicationsAndEventsCount> getApplicationsAndEventsCount(
			@RequestParam(value = "capbilitiesType", required = false) Integer capbilitiesType,
			@RequestParam(value = "start", required = true) Long start,
			@RequestParam(value = "end", required = true) Long end) {
		LOGGER.debug("Get Applications");
		return new ResponseEntity<ApplicationsAndEventsCount>(systemService.getApplicationsAndEventsCount(capbilitiesType, start, end), HttpStatus.OK);
	}

	/**
	 * Accepts a POST carrying a JSON ResourceUtilizationLastHourRequest, and the nested float
	 * lists from the service are serialized as a JSON array of arrays.
	 */
	@RequestMapping(value = "/resourceUtilizationLastHour", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
	public ResponseEntity<List<List<Float>>> getResourceUtilizationLastHour(
			@RequestBody ResourceUtilizationLastHourRequest resourceUtilizationLastHourRequest) {
		LOGGER.debug("Get Resource Utilization Last Hour");
		return new ResponseEntity<List<List<Float>>>(systemService.getResourceUtilizationLastHour(resourceUtilizationLastHourRequest), HttpStatus.OK);
	}

	/**
	 * Mirrors the resource endpoint, but returns nested lists of longs that the service builds
	 * from the AlertsLastHourRequest body.
	 */
	@RequestMapping(value = "/alertsLastHour", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
	public ResponseEntity<List<List<Long>>> getAlertsLastHour(@RequestBody AlertsLastHourRequest alertsLastHourRequest) {
		LOGGER.debug("Get Alerts Last Hour");
		return new ResponseEntity<List<List<Long>>>(systemService.getAlertsLastHour(alertsLastHourRequest), HttpStatus.OK);
	}

}
