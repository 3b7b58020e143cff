/*
 * Counts documents in the application status collection whose 'updated' time is at or after a
 * given date, optionally narrowed to one capability type, and maps them as
 * ApplicationStatusCountDB.
 */
package com.garvitia.deeperlook.dao;

import com.garvitia.deeperlook.model.db.ApplicationStatusCountDB;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class ApplicationsDao {
	@Autowired
    private MongoTemplate mongoTemplate;
	
	
	/**
	 * Reads the same property and default as ApplicationStatusDao, so both classes count and list
	 * the same collection.
	 */
	@Value("${collection.applicationStatus:applicationStatus}")
    private String applicationStatusCollection;
	
	
	public Long getApplicationsCount(Date updatedGreatherThanThis){
		 Criteria matchCriterion = Criteria.where("updated").gte(updatedGreatherThanThis);
       Query mongoQuery = new Query(matchCriterion);
	return mongoTemplate.count(mongoQuery, ApplicationStatusCountDB.class, applicationStatusCollection);
	}
	
	/**
	 * Both conditions must hold, and the date bound is inclusive.
	 */
	public Long getApplicationsCount(Date updatedGreatherThanThis, Integer capbilitiesType){
		 Criteria matchCriterion = Criteria.where(DBProperties.capbilitiesType).is(capbilitiesType);
		 matchCriterion.and("updated").gte(updatedGreatherThanThis);
       Query mongoQuery = new Query(matchCriterion);
	return mongoTemplate.count(mongoQuery, ApplicationStatusCountDB.class, applicationStatusCollection);
	}
}
