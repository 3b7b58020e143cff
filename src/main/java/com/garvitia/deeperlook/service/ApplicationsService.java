/*
 * Reports on application activity for dashboard calls: per-capability instance counts, paged task
 * status rows, event counts for a period and the period before it, the latest snap for a task, and
 * saving custom applications. Each method reads or writes through its own DAO calls and turns the
 * records into response models. No state is shared between calls beyond the injected DAOs.
 */
package com.garvitia.deeperlook.service;

import com.garvitia.deeperlook.dao.ApplicationStatusDao;
import com.garvitia.deeperlook.dao.ApplicationsDao;
import com.garvitia.deeperlook.dao.CapabilitiesTypeDao;
import com.garvitia.deeperlook.dao.CustomTasksDao;
import com.garvitia.deeperlook.dao.EventsDao;
import com.garvitia.deeperlook.dao.MediaSourceDao;
import com.garvitia.deeperlook.model.AddApplication;
import com.garvitia.deeperlook.model.AlertCount;
import com.garvitia.deeperlook.model.Application;
import com.garvitia.deeperlook.model.ApplicationInstancesResult;
import com.garvitia.deeperlook.model.ApplicationsResult;
import com.garvitia.deeperlook.model.CapbilitiesType;
import com.garvitia.deeperlook.model.EngineTask;
import com.garvitia.deeperlook.model.EventsCount;
import com.garvitia.deeperlook.model.db.ApplicationStatusDB;
import com.garvitia.deeperlook.model.db.EventSnap;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplicationsService {
	private static final Logger LOGGER = LoggerFactory.getLogger(ApplicationsService.class);
	@Autowired
	private CapabilitiesTypeDao capabilitiesTypeDao;
	@Autowired
	private ApplicationsDao applicationsDao;
	@Autowired
	private ApplicationStatusDao applicationStatusDao;

	@Autowired
	private MediaSourceDao mediaSourceDao;
	@Autowired
	private EventsDao eventsDao;

	@Autowired
	private CustomTasksDao customTasksDao;

	/**
	 * The total is the number of capability types, not of instances, so paging with offset and
	 * limit walks capability types. Each returned entry pairs one type with its application count
	 * since start. If building one entry throws, that type is left out of the list and the loop
	 * moves on, so the list can be shorter than the page.
	 */
	public ApplicationInstancesResult getApplicationInstances(Long start, Integer offset, Integer limit) {
		LOGGER.debug("Get applications");
		ApplicationInstancesResult result = new ApplicationInstancesResult();
		List<Application> instances = new ArrayList<>();

		result.setTotal(capabilitiesTypeDao.getCapabilitiesTypeCount());
		for (CapbilitiesType capbilitiesType : capabilitiesTypeDao.getCapabilitiesType(offset, limit)) {
			try {
				instances.add(new Application(capbilitiesType.getCapbilitiesType(),
						applicationsDao.getApplicationsCount(new Date(start), capbilitiesType.getCapbilitiesType())));
			} catch (Exception e) {
			}
		}
		result.setInstances(instances);
		return result;
	}

	public ApplicationsResult getApplications(Integer capbilitiesType, Long start, Integer offset, Integer limit) {
		ApplicationsResult result = new ApplicationsResult();
		List<EngineTask> engineTasks = new ArrayList<>();

		// The same start date, capability type and false flag are passed to both the count and the
		// page query below.
		result.setTotal(
				applicationStatusDao.getApplicationStatusCount(new Date(start), capbilitiesType, false));
		// Each status record is copied field by field into an EngineTask. A record whose copy
		// throws is skipped, so fewer rows than limit can come back even when the total is larger.
		for (ApplicationStatusDB applicationStatus : applicationStatusDao.getApplicationStatus(new Date(start), capbilitiesType,
				offset, limit, false)) {
			EngineTask engineTask = new EngineTask();
			try {
				engineTask.set_id(applicationStatus.get_id());
				engineTask.setCapbilitiesType(applicationStatus.getCapbilitiesType());
				engineTask.setApp_id(applicationStatus.getApp_id());
				engineTask.setEngineTaskId(applicationStatus.getEngineTaskId());
				engineTask.setJob_id(applicationStatus.getJob_id());
				engineTask.setChannel_id(applicationStatus.getChannel_id());
				engineTask.setMediaUrl(applicationStatus.getMediaUrl());
				// Dates become epoch milliseconds, and a missing date stays null instead of
				// failing.
				engineTask.setUpdated(applicationStatus.getUpdated() != null ? applicationStatus.getUpdated().getTime()
						: null);
				engineTask.setCreated(applicationStatus.getCreated() != null ? applicationStatus.getCreated().getTime()
						: null);
				engineTask.setEtag(applicationStatus.getEtag());
				engineTasks.add(engineTask);
			} catch (Exception e) {
			}
		}
		result.setApplications(engineTasks);
		return result;
	}

	public EventsCount getEventsCount(Integer capbilitiesType, Long start, Long end) {
		// Equal bounds are rejected too, because an empty window would make the earlier window
		// empty as well.
		if (start >= end) {
			throw new RuntimeException("Required request parameter 'end' must be greated than 'start'");
		}
		EventsCount eventsCount = new EventsCount();

		eventsCount.setCapbilitiesType(capbilitiesType);
		AlertCount lastCount = new AlertCount();
		lastCount.setStart(start);
		lastCount.setEnd(end);
		lastCount.setCount(eventsDao.getEventCount(capbilitiesType, start, end));
		eventsCount.setLastCount(lastCount);

		// the preceding period of the same length, ending where the last one starts
		long diff = end - start;
		// The earlier window has the same length and ends where the current one starts: with start
		// 1000 and end 1600, diff is 600, so the second count covers 400 to 1000.
		end = start;
		start = end - diff;
		AlertCount secondlastCount = new AlertCount();
		secondlastCount.setStart(start);
		secondlastCount.setEnd(end);
		secondlastCount.setCount(eventsDao.getEventCount(capbilitiesType, start, end));
		eventsCount.setSecondlastCount(secondlastCount);

		return eventsCount;
	}

	/**
	 * The list holds no element when the task has no snap id. Otherwise it holds exactly one
	 * element: the snap path, or an empty string when the snap record is not found.
	 */
	public List<String> getLiveEventSnap(String engineTaskId, Integer capbilitiesType) {
		List<String> result = new ArrayList<>();

		String snapId = eventsDao.getEventSnapId(engineTaskId, capbilitiesType);

		if (StringUtils.isNotEmpty(snapId)) {
			EventSnap eventSnap = eventsDao.getSnapUrl(snapId);
			result.add(eventSnap != null ? eventSnap.getSnap() : "");
		}

		return result;
	}

	public Map<String, String> addApplication(AddApplication addApplication) {
		// Created and updated share one Date, so a new record starts with equal timestamps.
		Date now = new Date();
		addApplication.setUpdated(now);
		addApplication.setCreated(now);
		// The etag is 40 random letters and digits, lowercased.
		addApplication.setEtag(RandomStringUtils.randomAlphanumeric(40).toLowerCase());
		String _id = customTasksDao.addApplication(addApplication);
		// A null or empty id from the DAO means the insert failed. The returned map carries only a
		// status entry.
		if (StringUtils.isEmpty(_id)) {
			throw new RuntimeException("Failed to add Custom Application");
		}
		Map<String, String> result = new HashMap<String, String>();
		result.put("status", "success");
		return result;
	}
}
