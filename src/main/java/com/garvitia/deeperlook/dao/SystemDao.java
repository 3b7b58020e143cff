/*
 * Reads system documents from a configurable collection as a page, as a full list, or as a count.
 * The System type here is the model class imported from this project, not java.lang.System.
 */
package com.garvitia.deeperlook.dao;

import com.garvitia.deeperlook.model.System;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class SystemDao {
	@Autowired
	private MongoTemplate mongoTemplate;

	@Value("${collection.system:system}")
	private String systemCollection;

	public List<System> getSystems(Integer offset, Integer limit) {
		Query mongoQuery = new Query();
		// No sort is set, so page contents follow the server's natural order and may differ
		// between calls.
		mongoQuery.skip(offset);
		mongoQuery.limit(limit);
		return mongoTemplate.find(mongoQuery, System.class, systemCollection);
	}

	public Long getSystemsCount() {
		Query mongoQuery = new Query();
		return mongoTemplate.count(mongoQuery, System.class, systemCollection);
	}

	public List<System> getSystems() {
		return mongoTemplate.findAll(System.class, systemCollection);
	}
}
