/*
 * Reads a media source by id and saves new or changed ones in a configurable collection.
 */
package com.garvitia.deeperlook.dao;

import com.garvitia.deeperlook.model.db.MediaSourceDB;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class MediaSourceDao {

	@Autowired
	private MongoTemplate mongoTemplate;

	@Value("${collection.mediaSources:mediaSources}")
	private String mediaSourcesCollection;

	public MediaSourceDB getMediaSource(String sourceEndPointId) {
		// Looks up by _id and returns null when no document has that id.
		return mongoTemplate.findById(sourceEndPointId, MediaSourceDB.class, mediaSourcesCollection);
	}

	public String addMediaSource(MediaSourceDB mediaSourceDB) {
		// Returns the id from the saved instance, which holds the generated id after an insert.
		mediaSourceDB = mongoTemplate.save(mediaSourceDB, mediaSourcesCollection);
		return mediaSourceDB.get_id();
	}
}
