/*
 * Counts and lists video analytics events, fetches their snapshot records, and chooses between two
 * event collections. Events of the attribute search capability type live in the attribute events
 * collection, and all others live in the VA events collection. Methods that take a capability type
 * pick the collection by it, while the per-task methods read only the VA events collection. A
 * snapshot is found in two steps: getEventSnapId takes the first snap id of the latest event for a
 * task, and getSnapUrl loads that id from the snapshot collection.
 */
package com.garvitia.deeperlook.dao;

import com.garvitia.deeperlook.model.db.EventSnap;
import com.garvitia.deeperlook.model.db.VAEventDB;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class EventsDao {
	@Autowired
	private MongoTemplate mongoTemplate;

	@Value("${collection.vaEvents:vaEvents}")
	private String vaEventsCollection;
	@Value("${collection.attributeEvents:attributeEvents}")
	private String attributeEventsCollection;

	@Value("${collection.eventSnaps:eventSnaps}")
	private String eventSnapsCollection;

	public Long getEventCount(Long start, Long end) {
		Criteria matchCriterion = new Criteria();

		// An event counts only when it lies wholly inside the window, starting at or after start
		// and ending at or before end; for example, start 100 and end 200 count an event spanning
		// 120 to 180 but not one spanning 90 to 150.
		matchCriterion.andOperator(Criteria.where(DBProperties.eventDetailsDOTstartTimeStamp).gte(start),
				Criteria.where(DBProperties.eventDetailsDOTendTimeStamp).lte(end));
		Query mongoQuery = new Query(matchCriterion);
		mongoQuery.with(Sort.by(Direction.DESC, DBProperties.eventDetailsDOTstartTimeStamp));
		// Both collections are queried with the same filter and the totals are added, with a null
		// count treated as zero.
		Long attributeEventCount = mongoTemplate.count(mongoQuery, VAEventDB.class, attributeEventsCollection);
		Long vaEventCount = mongoTemplate.count(mongoQuery, VAEventDB.class, vaEventsCollection);

		return (attributeEventCount != null ? attributeEventCount : 0)
				+ (vaEventCount != null ? vaEventCount : 0);
	}

	public Long getEventCount(Integer capbilitiesType, Long start, Long end) {
		Criteria matchCriterion = Criteria.where(DBProperties.capbilitiesType).is(capbilitiesType);
		matchCriterion.andOperator(Criteria.where(DBProperties.eventDetailsDOTstartTimeStamp).gte(start),
				Criteria.where(DBProperties.eventDetailsDOTendTimeStamp).lte(end));
		Query mongoQuery = new Query(matchCriterion);
		mongoQuery.with(Sort.by(Direction.DESC, DBProperties.eventDetailsDOTstartTimeStamp));
		// The comparison unboxes capbilitiesType, so a null value throws NullPointerException.
		if (capbilitiesType == CapabilitiesTypeDao.ATTRIBUTE_SEARCH_ID) {
			return mongoTemplate.count(mongoQuery, VAEventDB.class, attributeEventsCollection);
		} else {
			return mongoTemplate.count(mongoQuery, VAEventDB.class, vaEventsCollection);
		}
	}

	public String getEventSnapId(String engineTaskId, Integer capbilitiesType) {
		Criteria matchCriterion = Criteria.where(DBProperties.eventDetailsDOTengineTaskId).is(engineTaskId);
		Query mongoQuery = new Query(matchCriterion);
		mongoQuery.with(Sort.by(Direction.DESC, DBProperties.updated));
		mongoQuery.limit(1);
		VAEventDB vAEvent = mongoTemplate.findOne(mongoQuery, VAEventDB.class,
				(capbilitiesType == CapabilitiesTypeDao.ATTRIBUTE_SEARCH_ID) ? attributeEventsCollection
						: vaEventsCollection);
		// Returns null when no event matches, the event has no snap list, or the list is empty.
		if (vAEvent != null && vAEvent.getEventSnaps() != null && vAEvent.getEventSnaps().size() > 0) {
			return vAEvent.getEventSnaps().get(0);
		}

		return null;
	}

	public EventSnap getSnapUrl(String snapId) {
		return mongoTemplate.findById(snapId, EventSnap.class, eventSnapsCollection);
	}

	public Long getVAEventCount(String engineTaskId) {
		Criteria matchCriterion = Criteria.where(DBProperties.eventDetailsDOTengineTaskId).is(engineTaskId);
		Query mongoQuery = new Query(matchCriterion);
		return mongoTemplate.count(mongoQuery, VAEventDB.class, vaEventsCollection);
	}

	/**
	 * Paged like the other list methods: sorted newest updated first, then offset documents are
	 * skipped, then at most limit are returned.
	 */
	public List<VAEventDB> getVAEvents(String engineTaskId, Integer offset, Integer limit) {
		Criteria matchCriterion = Criteria.where(DBProperties.eventDetailsDOTengineTaskId).is(engineTaskId);
		Query mongoQuery = new Query(matchCriterion);
		mongoQuery.with(Sort.by(Direction.DESC, DBProperties.updated));
		mongoQuery.skip(offset);
		mongoQuery.limit(limit);
		return mongoTemplate.find(mongoQuery, VAEventDB.class, vaEventsCollection);
	}

	public List<VAEventDB> getVAEvents(String engineTaskId) {
		Criteria matchCriterion = Criteria.where(DBProperties.eventDetailsDOTengineTaskId).is(engineTaskId);
		Query mongoQuery = new Query(matchCriterion);
		mongoQuery.with(Sort.by(Direction.DESC, DBProperties.updated));
		return mongoTemplate.find(mongoQuery, VAEventDB.class, vaEventsCollection);
	}
}
