/*
 * Stores AddApplication objects in the customTasks collection, whose name is configurable, and
 * returns the id of the saved document.
 */
package com.garvitia.deeperlook.dao;

import com.garvitia.deeperlook.model.AddApplication;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class CustomTasksDao {
	@Autowired
	private MongoTemplate mongoTemplate;

	@Value("${collection.customTasks:customTasks}")
	private String customTasksCollection;

	public String addApplication(AddApplication addApplication) {
		// save inserts or replaces by id; the returned object is used because it carries the id
		// after an insert.
		addApplication = mongoTemplate.save(addApplication, customTasksCollection);
		return addApplication.get_id();
	}
}
