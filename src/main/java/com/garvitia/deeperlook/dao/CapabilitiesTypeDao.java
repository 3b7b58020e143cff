/*
 * Keeps the capability types collection in step with a fixed list of type ids and serves reads of
 * it. A daemon thread started after injection runs a pass every ten seconds. Each pass inserts
 * every listed id missing from the collection, with its name from a switch, and removes stored
 * documents whose id is not in the list. The paging, full-list and count methods read the
 * collection directly, so between passes they may see a state that the next pass will change.
 */
package com.garvitia.deeperlook.dao;

import com.mongodb.client.result.DeleteResult;
import com.garvitia.deeperlook.model.CapbilitiesType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class CapabilitiesTypeDao {
	private static final Logger LOGGER = LoggerFactory.getLogger(CapabilitiesTypeDao.class);
	@Autowired
	private MongoTemplate mongoTemplate;

	@Value("${collection.capabilitiesType:capbilitiesType}")
	private String capabilitiesTypeCollection;
	
	/**
	 * Shared with EventsDao, which routes this type to the attribute events collection instead of
	 * the VA events one.
	 */
	public static final int ATTRIBUTE_SEARCH_ID = 321;

	/**
	 * Ids found in the collection on the latest pass; this is replaced with a new list at the
	 * start of each pass and is read only inside the sync thread.
	 */
	private List<Integer> existingCapbilitiesTypes = new ArrayList<Integer>();
	/**
	 * Wanted type ids; every entry has a name in getCapbilitiesTypeName.
	 */
	private List<Integer> capabilitiesTypes = new ArrayList<Integer>() {
		private static final long serialVersionUID = 4247389038280217314L;

		{
			add(208);
			add(255);
			add(221);
			add(201);
			add(247);
			add(356);
			add(241);
			add(ATTRIBUTE_SEARCH_ID);
			add(250);
		}
	};
	
	/**
	 * The switch unboxes the key, so a null key throws NullPointerException, and ids without a
	 * case get "--".
	 */
	private String getCapbilitiesTypeName(Integer key) {
		String result = "--";
		switch (key) {
		case 201:
			result = "Intrusion Detection";
			break;
		case 208:
			result = "Unattended Object Detection";
			break;
		case 221:
			result = "Crowd Detection";
			break;
		case 241:
			result = "Object Detection & Classification";
			break;
		case 247:
			result = "Vadalism and tamper detection (Graffiti)";
			break;
		case 255:
			result = "Fight/Violence/Agitation Detection";
			break;
		case 356:
			result = "Mask / No Mask";
			break;
		case 250:
			result = "Custom Application 1";
			break;
		case 321:
			result = "Attribute Search";
			break;
		}
		return result;

	}


	@PostConstruct
	private void init() {
		Thread thread = new Thread() {
			@Override
			public void run() {
				while (true) {
					try {						
							existingCapbilitiesTypes = new ArrayList<Integer>();
							List<CapbilitiesType> capbilitiesTypes = mongoTemplate.findAll(CapbilitiesType.class,
									capabilitiesTypeCollection);
							for (CapbilitiesType capbilitiesType : capbilitiesTypes) {
								existingCapbilitiesTypes.add(capbilitiesType.getCapbilitiesType());
							}
							List<Integer> copy = new ArrayList<Integer>();
							copy.addAll(capabilitiesTypes);
							// Leaves the wanted ids that are not yet stored; for example, stored
							// {208, 999} leaves every listed id except 208, so those eight are
							// inserted.
							copy.removeAll(existingCapbilitiesTypes);
							List<CapbilitiesType> batchToSave = new ArrayList<CapbilitiesType>();
							for(Integer capbilitiesType:copy) {
								batchToSave.add(new CapbilitiesType(capbilitiesType,getCapbilitiesTypeName(capbilitiesType)));
							}
							Collection<CapbilitiesType> result = mongoTemplate.insert(batchToSave, capabilitiesTypeCollection);
							LOGGER.info("Added: {}",(result != null && result.size()>0 )?result:0);
							
							List<Integer> extra = new ArrayList<Integer>();
							extra.addAll(existingCapbilitiesTypes);
							// Leaves the stored ids that are not in the list, such as 999 above;
							// an empty list builds an $in with no values, which matches and
							// deletes nothing.
							extra.removeAll(capabilitiesTypes);
					        Criteria matchCriterion = Criteria.where(DBProperties.capbilitiesType).in(extra);
					        Query mongoQuery = new Query(matchCriterion);
							DeleteResult deleteResult = mongoTemplate.remove(mongoQuery, CapbilitiesType.class, capabilitiesTypeCollection);
							LOGGER.info("Deleted: {}", deleteResult.getDeletedCount());
							
						
					} catch (Exception e) {
						LOGGER.error("Capability types sync failed, reason: {}", e.getMessage(), e);
					}
					try {
						Thread.sleep(10000);
					} catch (Exception e) {
					}
				}

			}

		};
		thread.setDaemon(true);
		thread.start();
	}

	public List<CapbilitiesType> getCapabilitiesType(Integer offset, Integer limit) {
		Query mongoQuery = new Query();
		mongoQuery.skip(offset);
		mongoQuery.limit(limit);
		return mongoTemplate.find(mongoQuery, CapbilitiesType.class, capabilitiesTypeCollection);
	}

	public List<CapbilitiesType> getCapabilitiesType() {
		return mongoTemplate.findAll(CapbilitiesType.class, capabilitiesTypeCollection);
	}

	public Long getCapabilitiesTypeCount() {
		Query mongoQuery = new Query();
		return mongoTemplate.count(mongoQuery, CapbilitiesType.class, capabilitiesTypeCollection);
	}
}
