/*
 * Reads application status documents from a configurable MongoDB collection, filtered by one
 * capability type and an earliest 'updated' time. The list method returns one page, newest first.
 * The count method applies the same filter, so a caller can pair the two for paging.
 */
package com.garvitia.deeperlook.dao;

import com.garvitia.deeperlook.model.db.ApplicationStatusDB;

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
public class ApplicationStatusDao {
	@Autowired
    private MongoTemplate mongoTemplate;
	
	
	/**
	 * The collection name comes from the collection.applicationStatus property and falls back to
	 * applicationStatus when the property is unset.
	 */
	@Value("${collection.applicationStatus:applicationStatus}")
    private String applicationStatusCollection;

	public List<ApplicationStatusDB> getApplicationStatus(Date updatedGreatherThanThis, Integer capbilitiesType, Integer offset, Integer limit, boolean isExpired){
		 Criteria matchCriterion = Criteria.where(DBProperties.capbilitiesType).is(capbilitiesType);
		 matchCriterion.and("updated").gte(updatedGreatherThanThis);
        Query mongoQuery = new Query(matchCriterion);
        mongoQuery.with(Sort.by(Direction.DESC, "updated"));
        // Skip is applied after the descending sort, so offset 20 with limit 10 returns the 21st
        // to 30th most recently updated documents.
        mongoQuery.skip(offset);
	    mongoQuery.limit(limit);
	return mongoTemplate.find(mongoQuery, ApplicationStatusDB.class, applicationStatusCollection);
	}	
	
	
	public Long getApplicationStatusCount(Date updatedGreatherThanThis, Integer capbilitiesType, boolean isExpired){
		 Criteria matchCriterion = Criteria.where(DBProperties.capbilitiesType).is(capbilitiesType);
		 matchCriterion.and("updated").gte(updatedGreatherThanThis);
       Query mongoQuery = new Query(matchCriterion);
       mongoQuery.with(Sort.by(Direction.DESC, "updated"));
	return mongoTemplate.count(mongoQuery, ApplicationStatusDB.class, applicationStatusCollection);
	}
	
}
