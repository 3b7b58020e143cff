/*
 * Checks the capability types kept in sync by a background thread, the index page, and the type
 * listing with its paging rule. Each test first waits until all nine types are present.
 */
package com.garvitia.deeperlook;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

class CapabilitiesTypeTest extends DeeperLookTestBase {

	@BeforeEach
	void awaitNineTypes() throws InterruptedException {
		// The base class keeps this collection between tests, so after the first sync the
		// condition holds at once unless a test removed a type.
		await(() -> count("capbilitiesType") == 9);
	}

	@Test
	void indexPageIsServed() {
		ResponseEntity<String> response = rest.getForEntity("/", String.class);
		assertEquals(200, response.getStatusCodeValue());
		assertThat(response.getBody()).contains("<title>DeeperLook</title>");
	}

	@Test
	void syncInsertsTheListedTypesWithTheirNamesAndRemovesUnlistedOnes() throws InterruptedException {
		Map<Integer, String> stored = new HashMap<>();
		for (Document type : mongoTemplate.getCollection("capbilitiesType").find()) {
			stored.put(type.getInteger("capbilitiesType"), type.getString("name"));
		}
		assertThat(stored).containsOnly(Map.entry(208, "Unattended Object Detection"),
				Map.entry(255, "Fight/Violence/Agitation Detection"), Map.entry(221, "Crowd Detection"),
				Map.entry(201, "Intrusion Detection"), Map.entry(247, "Vadalism and tamper detection (Graffiti)"),
				Map.entry(356, "Mask / No Mask"), Map.entry(241, "Object Detection & Classification"),
				Map.entry(321, "Attribute Search"), Map.entry(250, "Custom Application 1"));

		// Removing a listed type and adding an unlisted one must both be undone by the next sync
		// pass, which brings the count back to nine with 250 present again.
		mongoTemplate.getCollection("capbilitiesType").deleteOne(new Document("capbilitiesType", 250));
		insert("capbilitiesType", "{capbilitiesType: 999, name: 'Unlisted'}");
		await(() -> count("capbilitiesType") == 9
				&& mongoTemplate.getCollection("capbilitiesType").countDocuments(new Document("capbilitiesType", 250)) == 1);
	}

	@Test
	void listsAllTypesAndPagesOnlyWithBothOffsetAndLimit() throws Exception {
		JsonNode all = get("/REST/capbilitiesType");
		assertEquals(9, all.size());
		assertThat(all.get(0).get("name").asText()).isNotEmpty();

		// offset 2 with limit 3 returns the items at positions 2 to 4 of the full list.
		JsonNode page = get("/REST/capbilitiesType?offset=2&limit=3");
		assertEquals(3, page.size());
		assertEquals(all.get(2), page.get(0));
		assertEquals(all.get(4), page.get(2));

		// Either parameter alone is ignored, and all nine types come back.
		assertEquals(9, get("/REST/capbilitiesType?limit=3").size());
		assertEquals(9, get("/REST/capbilitiesType?offset=2").size());
	}
}
