/*
 * Checks the application endpoints against hand-inserted documents: instance counts per capability
 * type, newest-first status listings, event counts over two adjacent windows, the latest event
 * snap of a task, and storing a custom application. Each test writes its data straight into the
 * in-memory database and reads the JSON answers.
 */
package com.garvitia.deeperlook;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;

class ApplicationsTest extends DeeperLookTestBase {

	/**
	 * Of the four records, only 'old' is updated before start=1000, which leaves two live 201
	 * instances and one 208 instance.
	 */
	private void insertStatus() {
		insert("applicationStatus",
				"{capbilitiesType: 201, engineTaskId: 't1', app_id: 1, mediaUrl: 'rtsp://a', updated: {$date: 5000}, created: {$date: 4000}}",
				"{capbilitiesType: 201, engineTaskId: 't2', app_id: 2, updated: {$date: 6000}}",
				"{capbilitiesType: 201, engineTaskId: 'old', updated: {$date: 500}}",
				"{capbilitiesType: 208, engineTaskId: 't3', updated: {$date: 5000}}");
	}

	@Test
	void countsApplicationInstancesPerCapabilityType() throws Exception {
		// Waits for the nine synced types, since instances are listed for every type even when
		// none of that type run.
		await(() -> count("capbilitiesType") == 9);
		insertStatus();
		JsonNode result = get("/REST/applicationInstances?start=1000&offset=0&limit=9");
		assertEquals(9, result.get("total").asLong());
		Map<Integer, Long> instances = new HashMap<>();
		result.get("instances").forEach(i -> instances.put(i.get("appId").asInt(), i.get("instances").asLong()));
		assertEquals(9, instances.size());
		assertEquals(2L, instances.get(201));
		assertEquals(1L, instances.get(208));
		// Type 321 has no status rows, yet it still appears with a count of 0.
		assertEquals(0L, instances.get(321));

		// limit trims the instances list, but total stays the number of types.
		result = get("/REST/applicationInstances?start=1000&offset=0&limit=2");
		assertEquals(2, result.get("instances").size());
		assertEquals(9, result.get("total").asLong());
	}

	@Test
	void listsApplicationStatusRecordsOfATypeNewestFirst() throws Exception {
		insertStatus();
		// Type 201 with start=1000 gives t2 (updated 6000) before t1 (5000); 'old' at 500 is left
		// out.
		JsonNode result = get("/REST/applications?start=1000&capbilitiesType=201");
		assertEquals(2, result.get("total").asLong());
		JsonNode applications = result.get("applications");
		assertEquals(2, applications.size());
		assertEquals("t2", applications.get(0).get("engineTaskId").asText());
		JsonNode t1 = applications.get(1);
		assertEquals(1, t1.get("app_id").asInt());
		assertEquals("rtsp://a", t1.get("mediaUrl").asText());
		// Dates come back as epoch milliseconds, and a missing created comes back as JSON null.
		assertEquals(5000, t1.get("updated").asLong());
		assertEquals(4000, t1.get("created").asLong());
		assertThat(applications.get(0).get("created").isNull()).isTrue();

		// offset=1 with limit=1 skips t2 and returns t1, while total still counts both matches.
		result = get("/REST/applications?start=1000&capbilitiesType=201&offset=1&limit=1");
		assertEquals(2, result.get("total").asLong());
		assertEquals("t1", result.get("applications").get(0).get("engineTaskId").asText());
	}

	@Test
	void countsEventsWhollyInsideThisWindowAndTheOneBefore() throws Exception {
		insert("vaEvents",
				"{capbilitiesType: 201, eventDetails: {startTimeStamp: 1000, endTimeStamp: 1200}}",
				"{capbilitiesType: 201, eventDetails: {startTimeStamp: 1500, endTimeStamp: 1600}}",
				"{capbilitiesType: 201, eventDetails: {startTimeStamp: 900, endTimeStamp: 1100}}",
				"{capbilitiesType: 201, eventDetails: {startTimeStamp: 1500, endTimeStamp: 1700}}",
				"{capbilitiesType: 201, eventDetails: {startTimeStamp: 400, endTimeStamp: 600}}",
				"{capbilitiesType: 201, eventDetails: {startTimeStamp: 300, endTimeStamp: 500}}",
				"{capbilitiesType: 208, eventDetails: {startTimeStamp: 1100, endTimeStamp: 1200}}",
				"{capbilitiesType: 321, eventDetails: {startTimeStamp: 1100, endTimeStamp: 1200}}");
		insert("attributeEvents",
				"{capbilitiesType: 321, eventDetails: {startTimeStamp: 1100, endTimeStamp: 1200}}",
				"{capbilitiesType: 321, eventDetails: {startTimeStamp: 1200, endTimeStamp: 1300}}",
				"{capbilitiesType: 201, eventDetails: {startTimeStamp: 1100, endTimeStamp: 1200}}");

		// Window 1000..1600 wholly holds 1000..1200 and 1500..1600, but not 900..1100 or
		// 1500..1700, so the count is 2. The window before it has the same 600 ms length,
		// 400..1000, and holds only 400..600. Type 201 reads vaEvents only, since the 201 record
		// in attributeEvents is not counted.
		JsonNode result = get("/REST/eventsCount?capbilitiesType=201&start=1000&end=1600");
		assertEquals(201, result.get("capbilitiesType").asInt());
		assertEquals(1000, result.get("lastCount").get("start").asLong());
		assertEquals(1600, result.get("lastCount").get("end").asLong());
		assertEquals(2, result.get("lastCount").get("count").asLong());
		assertEquals(400, result.get("secondlastCount").get("start").asLong());
		assertEquals(1000, result.get("secondlastCount").get("end").asLong());
		assertEquals(1, result.get("secondlastCount").get("count").asLong());

		// Type 321 reads attributeEvents: its two events there count, but the 321 event in
		// vaEvents does not.
		assertEquals(2, get("/REST/eventsCount?capbilitiesType=321&start=1000&end=1600").get("lastCount").get("count").asLong());
	}

	@Test
	void refusesAnEventWindowWhoseEndIsNotAfterStart() {
		// A refusal shows as a 5xx status, for both an empty window and a reversed one.
		assertRefused(rest.getForEntity("/REST/eventsCount?capbilitiesType=201&start=1600&end=1600", String.class));
		assertRefused(rest.getForEntity("/REST/eventsCount?capbilitiesType=201&start=1600&end=1000", String.class));
	}

	@Test
	void givesTheSnapOfTheNewestEventOfTheTask() throws Exception {
		insert("eventSnaps", "{_id: 's1', snap: '/snaps/one.png'}", "{_id: 's2', snap: '/snaps/two.png'}");
		insert("vaEvents",
				"{eventDetails: {engineTaskId: 't1'}, eventSnaps: ['s1'], updated: {$date: 1000}}",
				"{eventDetails: {engineTaskId: 't1'}, eventSnaps: ['s2', 's1'], updated: {$date: 2000}}",
				"{eventDetails: {engineTaskId: 't2'}, eventSnaps: ['gone'], updated: {$date: 2000}}");
		insert("attributeEvents", "{eventDetails: {engineTaskId: 't1'}, eventSnaps: ['s1'], updated: {$date: 3000}}");

		// Type 201 reads vaEvents: the newest t1 event (2000) lists s2 first, which gives two.png.
		assertEquals("[\"/snaps/two.png\"]", get("/REST/liveEventSnap?engineTaskId=t1&capbilitiesType=201").toString());
		// Type 321 reads attributeEvents, whose only t1 event points at s1.
		assertEquals("[\"/snaps/one.png\"]", get("/REST/liveEventSnap?engineTaskId=t1&capbilitiesType=321").toString());
		assertEquals("[]", get("/REST/liveEventSnap?engineTaskId=none&capbilitiesType=201").toString());
		// A task with no events gives an empty list; a snap id with no eventSnaps record gives one
		// empty string.
		assertEquals("[\"\"]", get("/REST/liveEventSnap?engineTaskId=t2&capbilitiesType=201").toString());
	}

	@Test
	void addsACustomApplication() throws Exception {
		// The posted etag 'mine' is not kept; a 40-character value is stored in its place.
		JsonNode result = post("/REST/addApplication", "{\"etag\": \"mine\"}");
		assertEquals("{\"status\":\"success\"}", result.toString());
		assertEquals(1, count("customTasks"));
		Document stored = mongoTemplate.getCollection("customTasks").find().first();
		assertEquals(stored.getDate("created"), stored.getDate("updated"));
		assertThat(stored.getString("etag")).matches("[a-z0-9]{40}");
	}
}
