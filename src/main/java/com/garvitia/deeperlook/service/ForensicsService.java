/*
 * Runs forensics jobs in three ways. It creates a job by storing a media source for the given URL
 * and then an engine task that points at that source. It reports a job's status with a page of its
 * events, resolving each event's first snap id to a path. It writes a spreadsheet of every event,
 * fetching each snap image from the file server. The job-creation order matters because the engine
 * task needs the media source id returned by the first insert. Date formatters are kept per
 * thread, and the file-server host comes from configuration.
 */
package com.garvitia.deeperlook.service;

import com.garvitia.deeperlook.dao.EngineTaskDao;
import com.garvitia.deeperlook.dao.EventsDao;
import com.garvitia.deeperlook.dao.MediaSourceDao;
import com.garvitia.deeperlook.model.ForensicsJobRequest;
import com.garvitia.deeperlook.model.ForensicsJobResponse;
import com.garvitia.deeperlook.model.ForensicsJobStatusResponse;
import com.garvitia.deeperlook.model.ForensicsReportModel;
import com.garvitia.deeperlook.model.db.EngineTaskDB;
import com.garvitia.deeperlook.model.db.EventSnap;
import com.garvitia.deeperlook.model.db.MediaSourceDB;
import com.garvitia.deeperlook.model.db.SourceDB;
import com.garvitia.deeperlook.model.db.VAEventDB;
import com.garvitia.report.ExcelGenerator;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class ForensicsService {
	private static final Logger LOGGER = LoggerFactory.getLogger(ForensicsService.class);
	@Autowired
	private MediaSourceDao mediaSourceDao;
	@Autowired
	private EngineTaskDao engineTaskDao;
	@Autowired
	private EventsDao eventsDao;

	/**
	 * This user id is stored on both the media source and the engine task of every forensics job.
	 */
	private static final String ForensicsUserId = "DeeperLookPortal";

	/**
	 * The host falls back to the default shown when the property is not set, and it is used only
	 * for building snap image URLs in the report.
	 */
	@Value("${fileserver.host:masterfileserver}")
	private String fileserverHost;

	/**
	 * The three required fields are checked before anything is stored, so bad input writes no
	 * records.
	 */
	public ForensicsJobResponse addForensicsJob(ForensicsJobRequest forensicsJob) {
		LOGGER.debug("Add Forensics Job");
		if (StringUtils.isEmpty(forensicsJob.getMediaSourceName())) {
			throw new RuntimeException("Required request parameter 'mediaSourceName' can not be empty");
		}
		if (forensicsJob.getCapbilitiesType() == null) {
			throw new RuntimeException("Required request parameter 'capbilitiesType' can not be empty");
		}
		if (StringUtils.isEmpty(forensicsJob.getUrl())) {
			throw new RuntimeException("Required request parameter 'url' can not be empty");
		}
		ForensicsJobResponse result = new ForensicsJobResponse();

		MediaSourceDB mediaSourceDB = new MediaSourceDB();
		mediaSourceDB.setUserId(ForensicsUserId);
		mediaSourceDB.setName(forensicsJob.getMediaSourceName());
		mediaSourceDB.addSourceList(new SourceDB(forensicsJob.getUrl()));
		Date now = new Date();
		mediaSourceDB.setStartTimeStamp(now.getTime());
		mediaSourceDB.setEndTimeStamp(-1L);
		mediaSourceDB.setUpdated(now);
		mediaSourceDB.setCreated(now);
		mediaSourceDB.setEtag(RandomStringUtils.randomAlphanumeric(40).toLowerCase());
		// An empty id stops the job before any engine task is created.
		String sourceEndPointId = mediaSourceDao.addMediaSource(mediaSourceDB);
		if (StringUtils.isEmpty(sourceEndPointId)) {
			throw new RuntimeException("Failed to create Forensics job");
		}
		EngineTaskDB engineTaskDB = new EngineTaskDB();
		engineTaskDB.setUserId(ForensicsUserId);
		engineTaskDB.setCapbilitiesType(forensicsJob.getCapbilitiesType());
		// 1000 × 60 × 60 × 5 = 18,000,000 ms, five hours; the final long factor makes the product
		// a long.
		engineTaskDB.setTimeToLive(1000 * 60 * 60 * 5L);
		engineTaskDB.setSourceEndPointId(sourceEndPointId);
		// The engine machine is set only when a system was requested.
		if(StringUtils.isNotEmpty(forensicsJob.getSystem()))
			engineTaskDB.setEngineMachineId(forensicsJob.getSystem());
		// A fresh Date gives the engine task its own timestamps, taken after the media source was
		// stored.
		now = new Date();
		engineTaskDB.setUpdated(now);
		engineTaskDB.setCreated(now);
		engineTaskDB.setEtag(RandomStringUtils.randomAlphanumeric(40).toLowerCase());
		String engineTaskId = engineTaskDao.addEngineTask(engineTaskDB);
		if (StringUtils.isEmpty(engineTaskId)) {
			throw new RuntimeException("Failed to create Forensics job");
		}
		result.setEngineTaskId(engineTaskId);
		return result;
	}

	/**
	 * A missing task throws. The total counts all of the task's events, while results holds only
	 * the page selected by offset and limit.
	 */
	public ForensicsJobStatusResponse getForensicsJobStatus(String engineTaskId, Integer offset, Integer limit) {
		ForensicsJobStatusResponse result = new ForensicsJobStatusResponse();
		EngineTaskDB engineTaskDB = engineTaskDao.getEngineTask(engineTaskId);
		if (engineTaskDB == null) {
			throw new RuntimeException("Forensics job not found");
		}
		result.setEngineMachineId(engineTaskDB.getEngineMachineId());
		result.setExpired(engineTaskDB.isExpired());
		result.setTotal(eventsDao.getVAEventCount(engineTaskId));

		List<VAEventDB> vAEventsDB = eventsDao.getVAEvents(engineTaskId, offset, limit);
		EventSnap eventSnap = null;
		for (VAEventDB vaEventDB : vAEventsDB) {
			// Reset for each event so a snap found for an earlier event is never reused.
			eventSnap = null;
			try {
				// replace the first snap id with its resolved snap path
				if (vaEventDB.getEventSnaps() != null && vaEventDB.getEventSnaps().size() > 0) {
					eventSnap = eventsDao.getSnapUrl(vaEventDB.getEventSnaps().get(0));
					if (eventSnap != null) {
						// Every other snap id on the event is dropped. When the lookup finds
						// nothing, the ids are left as they were.
						vaEventDB.getEventSnaps().clear();
						vaEventDB.getEventSnaps().add(0, eventSnap.getSnap());
					}
				}
			} catch (Exception e) {
			}
		}
		result.setResults(vAEventsDB);
		return result;
	}

	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own instance. The file-name
	 * pattern includes milliseconds so that names are distinct.
	 */
	private ThreadLocal<SimpleDateFormat> fileNameDateTimeFormatter = ThreadLocal.withInitial(() -> new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss-SSS"));
	private ThreadLocal<SimpleDateFormat> reportTimeFormatter = ThreadLocal.withInitial(() -> new SimpleDateFormat("dd MMM yyyy, hh:mm:ss aa"));

	/**
	 * Writes the report to the temp directory under a name holding the task id and the time to the
	 * millisecond. Every event becomes a row, even without a snap. A missing start timestamp shows as
	 * NIL.
	 */
	public File downloadForensicsReport(String engineTaskId, String applicationName, long timeZoneOffset) {

		// The formatters use the JVM default zone, so its offset is subtracted before formatting
		// to cancel it out.
		TimeZone serverTimeZone = TimeZone.getDefault();

		String destination = System.getProperty("java.io.tmpdir") + File.separator + "Forensics_Report_" + engineTaskId
				+ "_" + fileNameDateTimeFormatter.get().format(new Date()) + ".xls";
		// LinkedHashMap keeps the insertion order, so Report comes before Application.
		Map<String, String> bodyContent = new LinkedHashMap<>();
		bodyContent.put("Report", "Forensics");
		bodyContent.put("Application", applicationName);
		LinkedList<String> tableColumnName = new LinkedList<String>();
		tableColumnName.add("Time of Detection");
		tableColumnName.add("Snap");
		// Each getter name pairs with the column name at the same position: time text for the
		// first column, the image list for the second.
		Map<String, String> getterNReturn = new LinkedHashMap<String, String>();
		getterNReturn.put("getTimeOfDetection", String.class.getName());
		getterNReturn.put("getCapTuredImage", ArrayList.class.getName());
		ArrayList<ForensicsReportModel> tableContent = new ArrayList<>();
		ForensicsReportModel forensicsReportModel = null;

		List<VAEventDB> vAEventsDB = eventsDao.getVAEvents(engineTaskId);
		String snapId = null;
		for (VAEventDB item : vAEventsDB) {
			snapId = null;
			forensicsReportModel = new ForensicsReportModel();
			// For a stamp S, a server offset of 3,600,000 and a timeZoneOffset of -7,200,000, the
			// value formatted is S + 3,600,000. After the formatter adds the server offset back,
			// this shows the UTC time of S plus two hours, the time in UTC minus timeZoneOffset.
			forensicsReportModel.setTimeOfDetection((item.getEventDetails() != null
					? item.getEventDetails().getStartTimeStamp() != null
							? reportTimeFormatter.get()
									.format(item.getEventDetails().getStartTimeStamp() - (serverTimeZone
											.getOffset(item.getEventDetails().getStartTimeStamp()) + timeZoneOffset))
							: "NIL"
					: "NIL"));
			// Only the first snap id is used, and an empty first id skips the image.
			if (item.getEventSnaps() != null && item.getEventSnaps().size() > 0
					&& StringUtils.isNotEmpty(item.getEventSnaps().get(0))) {
				snapId = item.getEventSnaps().get(0);
				if (StringUtils.isNotEmpty(snapId)) {
					EventSnap eventSnap = eventsDao.getSnapUrl(snapId);
					if (eventSnap != null && StringUtils.isNotEmpty(eventSnap.getSnap())) {
						// The snap path is appended to the configured host and the fixed port to
						// form the download URL.
						snapId = "http://" + fileserverHost + ":" + 9983 + eventSnap.getSnap();
						try {
							// A failed download leaves the image list empty, but the row is still
							// added below.
							forensicsReportModel.getCapTuredImage().add(ImageUtils.extractBytes(new URL(snapId)));
						} catch (IOException e) {
						}
					}
				}
			}
			tableContent.add(forensicsReportModel);
		}

		try {
			// The generator returns the path actually written, which replaces the planned
			// destination.
			destination = ExcelGenerator.createExcel(destination, bodyContent, tableColumnName, getterNReturn,
					tableContent, 150, 9000, 6000);

		} catch (Exception e) {
			e.printStackTrace();
			// Any generator failure is logged to stderr and becomes one generic error.
			throw new RuntimeException("Report download failed");
		}

		return new File(destination);
	}

}
