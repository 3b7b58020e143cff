/*
 * Serves the list of capability types as JSON from GET /REST/capbilitiesType. It passes the paging
 * values straight to CapabilitiesTypeService and returns the resulting list with 200 OK.
 */
package com.garvitia.deeperlook.rest;

import com.garvitia.deeperlook.model.CapbilitiesType;
import com.garvitia.deeperlook.service.CapabilitiesTypeService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/REST")
public class CapabilitiesTypeController {

	private final static Logger LOGGER = LoggerFactory.getLogger(CapabilitiesTypeController.class);

	@Autowired
	private CapabilitiesTypeService capabilitiesTypeService;

	/**
	 * Unlike the other paging endpoints, offset and limit have no defaults here, so either one
	 * reaches the service as null when it is left out of the query.
	 */
	@RequestMapping(value = "/capbilitiesType", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
	public ResponseEntity<List<CapbilitiesType>> getCapabilitiesType(
			@RequestParam(value = "offset", required = false) Integer offset,
			@RequestParam(value = "limit", required = false) Integer limit) {
		LOGGER.debug("Get CapbilitiesType");
		return new ResponseEntity<List<CapbilitiesType>>(capabilitiesTypeService.getCapabilitiesType(offset, limit), HttpStatus.OK);
	}

}
