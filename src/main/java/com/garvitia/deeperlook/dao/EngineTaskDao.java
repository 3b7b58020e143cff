/*
 * Saves engine task documents and looks one up by its id in a configurable collection.
 */
package com.garvitia.deeperlook.dao;

import com.garvitia.deeperlook.model.db.EngineTaskDB;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class EngineTaskDao {
	@Autowired
    private MongoTemplate mongoTemplate;

	@Value("${collection.engineTasks:engineTasks}")
	private String engineTasksCollection;

	public String addEngineTask(EngineTaskDB engineTaskDB) {
		// Uses the object returned by save, which carries the generated id when the input had
		// none.
		engineTaskDB = mongoTemplate.save(engineTaskDB, engineTasksCollection);
		return engineTaskDB.get_id();
	}

	public EngineTaskDB getEngineTask(String engineTaskId) {
		 // _id is unique, so at most one document matches; the sort and limit do not change which
		 // one findOne returns, and it returns null when none matches.
		 Criteria matchCriterion = Criteria.where("_id").is(engineTaskId);
		 Query mongoQuery = new Query(matchCriterion);
		 mongoQuery.with(Sort.by(Direction.DESC, DBProperties.updated));	    
		 mongoQuery.limit(1);
	     return mongoTemplate.findOne(mongoQuery, EngineTaskDB.class, engineTasksCollection);
	}	
}
