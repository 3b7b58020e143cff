/*
 * Exposes five JSON endpoints under /REST that bind query parameters or a JSON body and pass them
 * unchanged to ApplicationsService, wrapping whatever it returns in a 200 OK response. No method
 * here checks ranges or catches exceptions, so validation and error mapping are left to the
 * service and to Spring. Spring rejects a request that is missing a parameter marked required with
 * 400 before the service is called.
 */
package com.garvitia.deeperlook.rest;

import com.garvitia.deeperlook.model.AddApplication;
import com.garvitia.deeperlook.model.ApplicationInstancesResult;
import com.garvitia.deeperlook.model.ApplicationsResult;
import com.garvitia.deeperlook.model.EventsCount;
import com.garvitia.deeperlook.service.ApplicationsService;

import java.util.List;
import java.util.Map;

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
public class ApplicationsController {

	private final static Logger LOGGER = LoggerFactory.getLogger(ApplicationsController.class);

	@Autowired
	private ApplicationsService applicationsService;

	/**
	 * Omitted paging falls back to offset 0 and limit 5, so a call with only start=1000 reaches
	 * the service as (1000, 0, 5).
	 */
	@RequestMapping(value = "/applicationInstances", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
	public ResponseEntity<ApplicationInstancesResult> getApplicationInstances(
			@RequestParam(value = "start", required = true) Long start,
			@RequestParam(value = "offset", required = false, defaultValue = "0") Integer offset,
			@RequestParam(value = "limit", required = false, defaultValue = "5") Integer limit) {
		LOGGER.debug("Get Applications");
		return new ResponseEntity<ApplicationInstancesResult>(applicationsService.getApplicationInstances(start, offset, limit), HttpStatus.OK);
	}

	/**
	 * All three parameters are required, and the service receives them in the same order as they
	 * are declared here.
	 */
	@RequestMapping(value = "/eventsCount", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
	public ResponseEntity<EventsCount> getEventsCount(
			@RequestParam(value = "capbilitiesType", required = true) Integer capbilitiesType,
			@RequestParam(value = "start", required = true) Long start,
			@RequestParam(value = "end", required = true) Long end) {
		LOGGER.debug("Get EventsCount");
		return new ResponseEntity<EventsCount>(applicationsService.getEventsCount(capbilitiesType, start, end), HttpStatus.OK);
	}

	/**
	 * The parameters are reordered for the service, which takes capbilitiesType before start,
	 * followed by the defaulted offset 0 and limit 5.
	 */
	@RequestMapping(value = "/applications", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
	public ResponseEntity<ApplicationsResult> getApplications(
			@RequestParam(value = "start", required = true) Long start,
			@RequestParam(value = "capbilitiesType", required = true) Integer capbilitiesType,
			@RequestParam(value = "offset", required = false, defaultValue = "0") Integer offset,
			@RequestParam(value = "limit", required = false, defaultValue = "5") Integer limit) {
		LOGGER.debug("Get EngineTask");
		return new ResponseEntity<ApplicationsResult>(applicationsService.getApplications(capbilitiesType, start, offset, limit), HttpStatus.OK);
	}

	/**
	 * Both the task id and the capability type must be present, and the list the service returns
	 * is sent as the JSON body.
	 */
	@RequestMapping(value = "/liveEventSnap", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
	public ResponseEntity<List<String>> getLiveEventSnap(
			@RequestParam(value = "engineTaskId", required = true) String engineTaskId,
			@RequestParam(value = "capbilitiesType", required = true) Integer capbilitiesType) {
		LOGGER.debug("Get Live Event Snap");
		return new ResponseEntity<List<String>>(applicationsService.getLiveEventSnap(engineTaskId, capbilitiesType), HttpStatus.OK);
	}
	
	/**
	 * The request body must be JSON bound to AddApplication, and the string map the service
	 * returns becomes the response body.
	 */
	@RequestMapping(value = "/addApplication", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
	public ResponseEntity<Map<String, String>> addApplication(@RequestBody AddApplication addApplication) {
		LOGGER.debug("Add Custom Application");
		return new ResponseEntity<>(applicationsService.addApplication(addApplication), HttpStatus.OK);
	}
	
}
