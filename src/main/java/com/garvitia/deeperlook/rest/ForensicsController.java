/*
 * Exposes forensics jobs over /REST: it submits a job from a JSON body, reads a job's paged status
 * by engine task id, and streams a generated report file back as a download. The first two
 * endpoints delegate to ForensicsService and wrap its result in 200 OK. The download endpoint asks
 * the service for a File, reads it fully into memory, writes headers and bytes to the servlet
 * response, and then deletes the file.
 */
package com.garvitia.deeperlook.rest;

import com.garvitia.deeperlook.model.ForensicsJobRequest;
import com.garvitia.deeperlook.model.ForensicsJobResponse;
import com.garvitia.deeperlook.model.ForensicsJobStatusResponse;
import com.garvitia.deeperlook.service.ForensicsService;

import java.io.File;
import java.net.URLConnection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/REST")
public class ForensicsController {

	private final static Logger LOGGER = LoggerFactory.getLogger(ForensicsController.class);

	@Autowired
	private ForensicsService forensicsService;

	@RequestMapping(value = "/addForensicsJob", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
	public ResponseEntity<ForensicsJobResponse> addForensicsJob(@RequestBody ForensicsJobRequest forensicsJob) {
		LOGGER.debug("Add Forensics Job");
		return new ResponseEntity<ForensicsJobResponse>(forensicsService.addForensicsJob(forensicsJob), HttpStatus.OK);
	}

	/**
	 * Paging defaults to offset 0 and limit 5 when the query leaves them out.
	 */
	@RequestMapping(value = "/getForensicsJobStatus", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
	public ResponseEntity<ForensicsJobStatusResponse> getForensicsJobStatus(
			@RequestParam(value = "engineTaskId", required = true) String engineTaskId,
			@RequestParam(value = "offset", required = false, defaultValue = "0") Integer offset,
			@RequestParam(value = "limit", required = false, defaultValue = "5") Integer limit) {
		LOGGER.debug("Get Forensics Job Status");
		return new ResponseEntity<ForensicsJobStatusResponse>(forensicsService.getForensicsJobStatus(engineTaskId, offset, limit), HttpStatus.OK);
	}

	/**
	 * Writes directly to the servlet response instead of returning a body. The content type
	 * actually sent is chosen below from the file name rather than taken from produces.
	 * timeZoneOffset defaults to 0 and is passed to the service unchanged.
	 */
	@RequestMapping(value = "/downloadForensicsReport", produces = "application/vnd.ms-excel", method = RequestMethod.GET)
	public void downloadForensicsReport(HttpServletRequest request, HttpServletResponse response,
			@RequestParam(value = "engineTaskId", required = true) String engineTaskId,
			@RequestParam(value = "applicationName", required = true) String applicationName,
			@RequestParam(value = "timeZoneOffset", required = false, defaultValue = "0") Long timeZoneOffset)
			throws Exception {
		LOGGER.debug("Download Forensics Report");
		File excelFile = null;
		try {
			byte[] excelBytes = null;
			String fileName = "";
			try {
				excelFile = forensicsService.downloadForensicsReport(engineTaskId, applicationName, timeZoneOffset);
				fileName = excelFile.getName();
				excelBytes = FileUtils.readFileToByteArray(excelFile);
			} catch (Exception e) {
				throw e;
			}
			response.setHeader("Content-Disposition", String.format("attachment; filename=\"" + fileName + "\""));
			// The whole file is already held in excelBytes, so the exact length is known before
			// any output is written.
			response.setContentLength(excelBytes.length);
			// guessContentTypeFromName returns null for an extension it does not know, and in that
			// case the generic octet-stream type is sent.
			String mimeType = URLConnection.guessContentTypeFromName(fileName);
			if (StringUtils.isNotEmpty(mimeType)) {
				response.setContentType(mimeType);
			} else {
				response.setContentType("application/octet-stream");
			}
			FileCopyUtils.copy(excelBytes, response.getOutputStream());
		} catch (Exception e) {
			LOGGER.error("Failed to generate forensics report, reason: {}", e.getMessage(), e);
			throw e;
		} finally {
			// Runs on success and failure alike: it waits five seconds, holding the request
			// thread, and then removes the report file. Errors in the wait or the deletion are
			// swallowed, which also covers excelFile still being null when the service threw.
			try {
				try {
					Thread.sleep(5000);
				} catch (Exception e) {
				}
				FileUtils.forceDelete(excelFile);
			} catch (Exception e1) {
			}
		}
	}

}
