/*
 * Shared base for the integration tests: a single in-memory Mongo server bound at class load and
 * wired into Spring through dynamic properties. It adds helpers that insert and count documents,
 * call the REST endpoints, check for success or refusal, and poll for conditions. The helpers
 * expect a 200 JSON answer unless the raw response is requested.
 */
package com.garvitia.deeperlook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.bson.Document;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Starts the whole program on a random port against an in-memory mongo-java-server on a free port.
 * Every collection but the capability types is dropped before each test.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "fileserver.host=localhost")
public abstract class DeeperLookTestBase {

	/**
	 * Static, so every test class extending this base in one JVM shares one server and its data.
	 */
	private static final MongoServer MONGO = new MongoServer(new MemoryBackend());
	/**
	 * bind() picks a free port; mongoProperties reads this address before the Spring context is
	 * built.
	 */
	private static final InetSocketAddress MONGO_ADDRESS = MONGO.bind();
	private static final ObjectMapper MAPPER = new ObjectMapper();

	@Autowired
	protected TestRestTemplate rest;
	@Autowired
	protected MongoTemplate mongoTemplate;

	@DynamicPropertySource
	static void mongoProperties(DynamicPropertyRegistry registry) {
		registry.add("spring.data.mongodb.host", MONGO_ADDRESS::getHostString);
		registry.add("spring.data.mongodb.port", MONGO_ADDRESS::getPort);
	}

	@BeforeEach
	void dropCollections() {
		for (String collection : mongoTemplate.getCollectionNames()) {
			// capbilitiesType is kept because the background sync fills it and tests wait for its
			// count of nine; dropping it would make each test wait for another sync.
			if (!collection.equals("capbilitiesType")) {
				mongoTemplate.dropCollection(collection);
			}
		}
	}

	/** Inserts each document, written as (relaxed, single-quoted) JSON, into the collection. */
	protected void insert(String collection, String... documents) {
		for (String document : documents) {
			mongoTemplate.getCollection(collection).insertOne(Document.parse(document));
		}
	}

	protected long count(String collection) {
		return mongoTemplate.getCollection(collection).countDocuments();
	}

	/**
	 * Fails the test, with the body as the message, unless the status is 200, then parses the body
	 * as JSON.
	 */
	protected JsonNode get(String path) throws Exception {
		return ok(rest.getForEntity(path, String.class));
	}

	protected JsonNode post(String path, String body) throws Exception {
		return ok(postForEntity(path, body));
	}

	/**
	 * Sends a JSON body and returns the raw response, so callers can check for a refusal instead
	 * of asserting success.
	 */
	protected ResponseEntity<String> postForEntity(String path, String body) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		return rest.postForEntity(path, new HttpEntity<>(body, headers), String.class);
	}

	protected void assertRefused(ResponseEntity<?> response) {
		// Only a 5xx counts as a refusal; a 4xx answer fails this check.
		assertTrue(response.getStatusCode().is5xxServerError(), "expected a refusal, got " + response);
	}

	private JsonNode ok(ResponseEntity<String> response) throws Exception {
		assertEquals(200, response.getStatusCodeValue(), response.getBody());
		return MAPPER.readTree(response.getBody());
	}

	/** Polls the condition every 200 ms for up to 15 s, the sync thread's period plus its first pass. */
	protected void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 75 && !condition.getAsBoolean(); i++) {
			Thread.sleep(200);
		}
		// Checks once more after the loop, so a condition met during the last sleep still passes.
		assertTrue(condition.getAsBoolean(), "condition not met within 15 s");
	}
}
