/*
 * Checks the REST endpoints for systems and their resource samples against seeded collections,
 * reading each JSON reply through the test base's helpers. Listing and status endpoints page over
 * the system collection, with host metrics taken from each host's latest status row. Overall
 * status averages over systems and pairs each average with its remainder to 100. The window
 * endpoints average samples or count alerts per requested time window, and the tests also check
 * which malformed requests are refused.
 */
package com.garvitia.deeperlook;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

class SystemsTest extends DeeperLookTestBase {

	/**
	 * Each pair is a used share followed by its remainder to 100; with systems but no status rows
	 * every metric is 0.
	 */
	private static final String NO_SAMPLES = "{\"cpuData\":[0.0,100.0],\"memoryData\":[0.0,100.0],\"gpuData\":[0.0,100.0],\"gpuMemoryData\":[0.0,100.0]}";

	@Test
	void listsSystems() throws Exception {
		insert("system", "{_id: 'host1'}", "{_id: 'host2'}", "{_id: 'host3'}");
		assertEquals("[{\"_id\":\"host1\"},{\"_id\":\"host2\"},{\"_id\":\"host3\"}]", get("/REST/systems").toString());
		// Offset 1 skips host1 and limit 1 stops after host2, so paging follows insertion order.
		assertEquals("[{\"_id\":\"host2\"}]", get("/REST/systems?offset=1&limit=1").toString());
	}

	@Test
	void givesTheLatestStatusOfEachSystemAveragedOverEveryGpu() throws Exception {
		insert("system", "{_id: 'host1'}", "{_id: 'host2'}", "{_id: 'host3'}");
		insert("systemStatus", "{hostId: 'host1', cpuInfo: {cpuUsage: 10.0, totalMemoryUsage: 10.0}, updated: {$date: 1000}}",
				"{hostId: 'host1', cpuInfo: {cpuUsage: 40.456, totalMemoryUsage: 60.0}, gpuList: {gpuInfoList: ["
						+ "{gpuUtilization: 90.0, memoryUsed: 4096.0, memoryTotal: 8192.0}, {gpuUtilization: 10.0, memoryUsed: 1000.0}]},"
						+ " updated: {$date: 2000}, created: {$date: 1500}, etag: 'e1'}");
		JsonNode result = get("/REST/systemsStatus?offset=0&limit=2");
		// The total counts all three systems even though limit 2 returns only two rows.
		assertEquals(3, result.get("total").asLong());
		JsonNode rows = result.get("systemStatus");
		assertEquals(2, rows.size());
		JsonNode host1 = rows.get(0);
		assertEquals("host1", host1.get("system").get("_id").asText());
		// Only the row updated at 2000 is used, and its 40.456 comes back rounded to two places.
		assertEquals(40.46, host1.get("cpuPercent").asDouble(), 1e-4);
		assertEquals(60.0, host1.get("memoryPercent").asDouble(), 1e-4);
		assertEquals(50.0, host1.get("gpuPercent").asDouble(), 1e-4);
		// The first GPU uses 4096 of 8192, which is 50%; the second has no memoryTotal and counts
		// as 0, so (50 + 0) / 2 = 25.
		assertEquals(25.0, host1.get("gpuMemoryPercent").asDouble(), 1e-4);
		assertEquals(2000, host1.get("updated").asLong());
		assertEquals(1500, host1.get("created").asLong());
		assertEquals("e1", host1.get("etag").asText());
		// A system with no status row still gets a row, with zero metrics and null timestamps.
		assertEquals("{\"_id\":null,\"system\":{\"_id\":\"host2\"},\"cpuPercent\":0.0,\"memoryPercent\":0.0,\"gpuPercent\":0.0,"
				+ "\"gpuMemoryPercent\":0.0,\"updated\":null,\"created\":null,\"etag\":null}", rows.get(1).toString());
	}

	@Test
	void overallStatusAveragesEverySystemAndGivesTheRemainderTo100() throws Exception {
		insert("system", "{_id: 'host1'}", "{_id: 'host2'}");
		assertEquals(NO_SAMPLES, get("/REST/overallStatus").toString());

		insert("systemStatus", "{hostId: 'host1', cpuInfo: {cpuUsage: 37.456, totalMemoryUsage: 50.0}, gpuList: {gpuInfoList: ["
				+ "{gpuUtilization: 90.0, memoryUsed: 2048.0, memoryTotal: 8192.0}]}, updated: {$date: 1000}}",
				"{hostId: 'host2', cpuInfo: {cpuUsage: 20.0, totalMemoryUsage: 30.0}, gpuList: {gpuInfoList: ["
						+ "{gpuUtilization: 30.0, memoryUsed: 0.0, memoryTotal: 8192.0}]}, updated: {$date: 1000}}");
		// CPU is (37.456 + 20) / 2 = 28.728, shown as 28.73 with 71.27 left. GPU memory is (25 +
		// 0) / 2 = 12.5.
		assertEquals("{\"cpuData\":[28.73,71.27],\"memoryData\":[40.0,60.0],\"gpuData\":[60.0,40.0],\"gpuMemoryData\":[12.5,87.5]}",
				get("/REST/overallStatus").toString());
	}

	@Test
	void countsRunningApplicationsAndAlertsOfThisWindowAndTheOneBefore() throws Exception {
		insert("applicationStatus", "{capbilitiesType: 201, updated: {$date: 5000}}", "{capbilitiesType: 208, updated: {$date: 5000}}",
				"{capbilitiesType: 201, updated: {$date: 500}}");
		insert("vaEvents", "{capbilitiesType: 201, eventDetails: {startTimeStamp: 1100, endTimeStamp: 1200}}",
				"{capbilitiesType: 208, eventDetails: {startTimeStamp: 500, endTimeStamp: 600}}");
		insert("attributeEvents", "{capbilitiesType: 321, eventDetails: {startTimeStamp: 1100, endTimeStamp: 1200}}");

		// Both application rows updated at 5000 count as running, but the one at 500 does not.
		// Both events at 1100–1200 count as alerts. The 500–600 event falls in the 600 ms window
		// before 1000, so it counts as a last alert.
		assertEquals("{\"running\":2,\"alerts\":2,\"lastalerts\":1}", get("/REST/applicationsAndEventsCount?start=1000&end=1600").toString());
		assertEquals("{\"running\":1,\"alerts\":1,\"lastalerts\":0}",
				get("/REST/applicationsAndEventsCount?start=1000&end=1600&capbilitiesType=201").toString());
		// A window whose start equals its end is refused.
		assertRefused(rest.getForEntity("/REST/applicationsAndEventsCount?start=1000&end=1000", String.class));
	}

	@Test
	void averagesTheSelectedSystemsSamplesPerWindow() throws Exception {
		insert("systemStatus", "{hostId: 'host1', cpuInfo: {cpuUsage: 40.0, totalMemoryUsage: 50.0}, gpuList: {gpuInfoList: ["
				+ "{gpuUtilization: 80.0, memoryUsed: 1.0, memoryTotal: 4.0}]}, updated: {$date: 1000}}",
				"{hostId: 'host1', cpuInfo: {cpuUsage: 60.0, totalMemoryUsage: 70.0}, gpuList: {gpuInfoList: ["
						+ "{gpuUtilization: 40.0, memoryUsed: 3.0, memoryTotal: 4.0}]}, updated: {$date: 2000}}",
				"{hostId: 'host2', cpuInfo: {cpuUsage: 99.0, totalMemoryUsage: 99.0}, updated: {$date: 1500}}");
		// The four series are CPU, memory, GPU and GPU memory. Both host1 samples fall in the
		// window, so CPU is (40 + 60) / 2 = 50 and GPU memory is (25 + 75) / 2 = 50.
		assertEquals("[[50.0],[60.0],[60.0],[50.0]]", post("/REST/resourceUtilizationLastHour",
				"{\"selected\": \"host1\", \"dataPoints\": [{\"start\": 1000, \"end\": 2000}]}").toString());
		assertEquals("[[0.0],[0.0],[0.0],[0.0]]", post("/REST/resourceUtilizationLastHour",
				"{\"selected\": \"host1\", \"dataPoints\": [{\"start\": 5000, \"end\": 6000}]}").toString());
		// Host2 has no gpuList, so both GPU series stay 0.
		assertEquals("[[99.0],[99.0],[0.0],[0.0]]", post("/REST/resourceUtilizationLastHour",
				"{\"selected\": \"host2\", \"dataPoints\": [{\"start\": 1000, \"end\": 2000}]}").toString());

		// Requests missing the selected host, or with null dataPoints, are refused.
		assertRefused(postForEntity("/REST/resourceUtilizationLastHour", "{\"dataPoints\": [{\"start\": 1000, \"end\": 2000}]}"));
		assertRefused(postForEntity("/REST/resourceUtilizationLastHour", "{\"selected\": \"host1\", \"dataPoints\": null}"));
	}

	@Test
	void countsAlertsPerCapabilityAndWindow() throws Exception {
		insert("vaEvents", "{capbilitiesType: 201, eventDetails: {startTimeStamp: 1100, endTimeStamp: 1200}}",
				"{capbilitiesType: 201, eventDetails: {startTimeStamp: 1300, endTimeStamp: 1400}}");
		insert("attributeEvents", "{capbilitiesType: 321, eventDetails: {startTimeStamp: 1100, endTimeStamp: 1200}}");
		JsonNode result = post("/REST/alertsLastHour",
				"{\"dataCapabilities\": [201, 321], \"dataPoints\": [{\"start\": 1000, \"end\": 1600}]}");
		// Capability 201 has two alerts and 321 has one, but the order of the rows is not fixed,
		// so either order passes.
		assertThat(result.toString()).isIn("[[2],[1]]", "[[1],[2]]");

		assertRefused(postForEntity("/REST/alertsLastHour", "{\"dataCapabilities\": null, \"dataPoints\": []}"));
	}
}
