/*
 * Reads host status documents keyed by hostId from a configurable collection, returning either the
 * single latest one or all within a time range, newest first.
 */
package com.garvitia.deeperlook.dao;

import com.garvitia.deeperlook.model.db.SystemStatusDB;

import java.util.Date;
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
public class SystemStatusDao {
	@Autowired
	private MongoTemplate mongoTemplate;

	@Value("${collection.systemStatus:systemStatus}")
	private String systemStatusCollection;

	public SystemStatusDB getLatestSystemStatus(String systemId) {
		// The systemId argument is matched against the hostId field.
		Criteria matchCriterion = Criteria.where(DBProperties.hostId).is(systemId);
		Query mongoQuery = new Query(matchCriterion);
		mongoQuery.with(Sort.by(Direction.DESC, DBProperties.updated));
		// Sorting by updated descending with limit 1 makes findOne return the most recent status,
		// or null if the host has none.
		mongoQuery.limit(1);
		return mongoTemplate.findOne(mongoQuery, SystemStatusDB.class, systemStatusCollection);
	}
	
	public List<SystemStatusDB> getSystemStatus(String systemId, Date start, Date end) {
		Criteria matchCriterion = Criteria.where(DBProperties.hostId).is(systemId);
		// andOperator holds two conditions on the same updated field, and both bounds are
		// inclusive, so start 10:00 and end 11:00 include statuses updated exactly at either time.
		matchCriterion.andOperator(Criteria.where(DBProperties.updated).gte(start),
				Criteria.where(DBProperties.updated).lte(end));
		Query mongoQuery = new Query(matchCriterion);		
		mongoQuery.with(Sort.by(Direction.DESC, DBProperties.updated));
		return mongoTemplate.find(mongoQuery, SystemStatusDB.class, systemStatusCollection);
	}
}
