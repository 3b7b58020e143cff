/*
 * Exercises forensics jobs end to end. Adding a job stores a media source and an engine task, the
 * status endpoint pages the task's events with their snap paths, and the report download builds an
 * .xls workbook whose rows and pictures are checked with Apache POI. Snap pictures come from a
 * small local HTTP server, and the last test runs eight report downloads in parallel to check that
 * each gets its own times.
 */
package com.garvitia.deeperlook;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPicture;
import org.apache.poi.hssf.usermodel.HSSFPictureData;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

class ForensicsTest extends DeeperLookTestBase {

	/**
	 * PNG begins with the four bytes that ExcelGenerator.pictureType tests for, so it is embedded
	 * as PNG; JPEG does not match, so it falls to the JPEG type.
	 */
	private static final byte[] PNG = { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 1, 2, 3 };
	private static final byte[] JPEG = { (byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 4, 5, 6 };

	/**
	 * Leaves the system key out entirely when system is null, and returns the engineTaskId from
	 * the response.
	 */
	private String addJob(String system) throws Exception {
		return post("/REST/addForensicsJob", "{\"mediaSourceName\": \"gate\", \"capbilitiesType\": 201, \"url\": \"rtsp://cam/1\""
				+ (system != null ? ", \"system\": \"" + system + "\"" : "") + "}").get("engineTaskId").asText();
	}

	@Test
	void addsAMediaSourceAndAnEngineTaskOnTheNamedSystem() throws Exception {
		String engineTaskId = addJob("host1");
		Document task = mongoTemplate.getCollection("engineTasks").find().first();
		Document source = mongoTemplate.getCollection("mediaSources").find().first();
		// The task's id is the ObjectId hex string the endpoint returned, and sourceEndPointId
		// links the task to the stored media source.
		assertEquals(engineTaskId, task.getObjectId("_id").toHexString());
		assertEquals("host1", task.getString("engineMachineId"));
		assertEquals(201, task.getInteger("capbilitiesType"));
		assertEquals(source.getObjectId("_id").toHexString(), task.getString("sourceEndPointId"));
		assertEquals("gate", source.getString("name"));
		assertEquals("rtsp://cam/1", source.getList("sourceList", Document.class).get(0).getString("url"));

		// A job without a system still gets a status: no machine, no results, total 0, not
		// expired.
		assertEquals("{\"engineMachineId\":null,\"results\":[],\"total\":0,\"expired\":false}",
				get("/REST/getForensicsJobStatus?engineTaskId=" + addJob(null)).toString());
	}

	@Test
	void refusesAJobWithAnEmptyRequiredFieldAndStoresNothing() {
		// An empty name, a missing capbilitiesType and an empty url are each refused.
		for (String body : List.of("{\"mediaSourceName\": \"\", \"capbilitiesType\": 201, \"url\": \"rtsp://cam/1\"}",
				"{\"mediaSourceName\": \"gate\", \"url\": \"rtsp://cam/1\"}",
				"{\"mediaSourceName\": \"gate\", \"capbilitiesType\": 201, \"url\": \"\"}")) {
			assertRefused(postForEntity("/REST/addForensicsJob", body));
		}
		// Neither collection gains a document, so the check happens before any insert.
		assertEquals(0, count("mediaSources"));
		assertEquals(0, count("engineTasks"));
	}

	@Test
	void givesTheJobStatusWithEachEventsFirstSnapPath() throws Exception {
		String engineTaskId = addJob("host1");
		insert("eventSnaps", "{_id: 's1', snap: '/snaps/one.png'}");
		insert("vaEvents", "{eventDetails: {engineTaskId: '" + engineTaskId + "'}, eventSnaps: ['s1', 's2'], updated: {$date: 3000}}",
				"{eventDetails: {engineTaskId: '" + engineTaskId + "'}, eventSnaps: ['gone'], updated: {$date: 2000}}",
				"{eventDetails: {engineTaskId: '" + engineTaskId + "'}, updated: {$date: 1000}}",
				"{eventDetails: {engineTaskId: 'other'}, updated: {$date: 1000}}");

		// Three of the four events belong to the task; limit=2 returns the two newest (3000 and
		// 2000), while total counts all three.
		JsonNode status = get("/REST/getForensicsJobStatus?engineTaskId=" + engineTaskId + "&offset=0&limit=2");
		assertEquals("host1", status.get("engineMachineId").asText());
		assertEquals(3, status.get("total").asLong());
		assertEquals(2, status.get("results").size());
		// Only the first snap id of an event is resolved: s1 gives its path.
		assertEquals("[\"/snaps/one.png\"]", status.get("results").get(0).get("eventSnaps").toString());
		// An id with no eventSnaps record is returned as it is, unlike liveEventSnap, which gives
		// an empty string.
		assertEquals("[\"gone\"]", status.get("results").get(1).get("eventSnaps").toString());

		// An engineTaskId with no task is refused with a 5xx.
		assertRefused(rest.getForEntity("/REST/getForensicsJobStatus?engineTaskId=unknown", String.class));
	}

	@Test
	void downloadsTheReportWithARowAndThePictureOfEachEvent() throws Exception {
		// Serves the two snap paths with the test pictures; /snaps/missing.png is not served.
		HttpServer snapServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 9983), 0);
		for (String[] snap : new String[][] { { "/snaps/one.png", "png" }, { "/snaps/two.jpg", "jpg" } }) {
			byte[] image = snap[1].equals("png") ? PNG : JPEG;
			snapServer.createContext(snap[0], exchange -> {
				exchange.sendResponseHeaders(200, image.length);
				exchange.getResponseBody().write(image);
				exchange.close();
			});
		}
		snapServer.start();
		try {
			insert("eventSnaps", "{_id: 's1', snap: '/snaps/one.png'}", "{_id: 's2', snap: '/snaps/two.jpg'}",
					"{_id: 's3', snap: '/snaps/missing.png'}");
			// Events sort newest first into rows 3 to 6: s1 (PNG), s2 (JPEG, no start time), s3
			// (unserved path) and 'none' (no snap record).
			insert("vaEvents", "{eventDetails: {engineTaskId: 't1', startTimeStamp: 1797480000000}, eventSnaps: ['s1'], updated: {$date: 4000}}",
					"{eventDetails: {engineTaskId: 't1'}, eventSnaps: ['s2'], updated: {$date: 3000}}",
					"{eventDetails: {engineTaskId: 't1', startTimeStamp: 1797480000000}, eventSnaps: ['s3'], updated: {$date: 2000}}",
					"{eventDetails: {engineTaskId: 't1', startTimeStamp: 1797480000000}, eventSnaps: ['none'], updated: {$date: 1000}}");

			ResponseEntity<byte[]> response = rest.getForEntity(
					"/REST/downloadForensicsReport?engineTaskId=t1&applicationName=Gate watch", byte[].class);
			assertEquals(200, response.getStatusCodeValue());
			assertThat(response.getHeaders().getFirst("Content-Disposition")).matches("attachment; filename=\"Forensics_Report_t1_.*\\.xls\"");

			HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(response.getBody())).getSheetAt(0);
			assertEquals("Report Forensics", sheet.getRow(0).getCell(0) + " " + sheet.getRow(0).getCell(1));
			assertEquals("Application Gate watch", sheet.getRow(1).getCell(0) + " " + sheet.getRow(1).getCell(1));
			assertEquals("Time of Detection Snap", sheet.getRow(2).getCell(0) + " " + sheet.getRow(2).getCell(1));
			// The two header rows and the column row take rows 0 to 2, so four events end at row
			// 6.
			assertEquals(6, sheet.getLastRowNum());
			assertThat(sheet.getRow(3).getCell(0).toString()).matches("\\d\\d \\w{3} \\d{4}, \\d\\d:\\d\\d:\\d\\d (AM|PM)");
			// The event without a startTimeStamp shows NIL in place of a time.
			assertEquals("NIL", sheet.getRow(4).getCell(0).toString());
			// Event rows get a height of 150 points, checked here on the last one.
			assertEquals(150, sheet.getRow(6).getHeightInPoints(), 0.01);

			List<HSSFShape> pictures = sheet.getDrawingPatriarch().getChildren();
			// Only the two served snaps give pictures; the unserved path and the unknown snap id
			// add none.
			assertEquals(2, pictures.size());
			for (HSSFShape shape : pictures) {
				HSSFClientAnchor anchor = (HSSFClientAnchor) shape.getAnchor();
				assertEquals(1, anchor.getCol1());
				HSSFPictureData picture = ((HSSFPicture) shape).getPictureData();
				// Both pictures sit in column 1, the Snap column; row 3 holds the PNG and row 4
				// the JPEG, each stored byte for byte.
				assertArrayEquals(anchor.getRow1() == 3 ? PNG : JPEG, picture.getData());
				assertEquals(anchor.getRow1() == 3 ? "png" : "jpeg", picture.suggestFileExtension());
			}
		} finally {
			snapServer.stop(0);
		}
	}

	@Test
	void givesEachOfManyConcurrentReportsItsOwnDetectionTimes() throws Exception {
		SimpleDateFormat utc = new SimpleDateFormat("dd MMM yyyy, hh:mm:ss aa");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		List<Document> events = new ArrayList<>();
		List<List<String>> expected = new ArrayList<>();
		for (int task = 0; task < 8; task++) {
			expected.add(new ArrayList<>());
			for (int i = 0; i < 300; i++) {
				// Each event falls on a distinct minute: task 1, event 0 lies 300 minutes, or
				// 18,000,000 ms, after task 0, event 0.
				long time = 1797480000000L + (task * 300 + i) * 60000L;
				events.add(Document.parse("{eventDetails: {engineTaskId: 'c" + task + "', startTimeStamp: " + time + "}, eventSnaps: []}"));
				// Expected times are formatted in UTC with the same pattern as the report's time
				// cells.
				expected.get(task).add(utc.format(new Date(time)));
			}
		}
		mongoTemplate.getCollection("vaEvents").insertMany(events);

		ExecutorService pool = Executors.newFixedThreadPool(8);
		List<Future<byte[]>> reports = new ArrayList<>();
		for (int task = 0; task < 8; task++) {
			String path = "/REST/downloadForensicsReport?engineTaskId=c" + task + "&applicationName=Gate";
			// Eight downloads run at once, so a formatter or buffer shared between requests would
			// mix times between reports.
			reports.add(pool.submit(() -> rest.getForEntity(path, byte[].class).getBody()));
		}
		for (int task = 0; task < 8; task++) {
			HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(reports.get(task).get())).getSheetAt(0);
			List<String> times = new ArrayList<>();
			for (int row = 3; row <= sheet.getLastRowNum(); row++) {
				times.add(sheet.getRow(row).getCell(0).toString());
			}
			// Each report must hold exactly its own 300 times, in any order.
			assertThat(times).containsExactlyInAnyOrderElementsOf(expected.get(task));
		}
		pool.shutdown();
	}
}
