/*
 * Stand-in for the MongoDB server, which no package here serves: mongo-java-server with its memory
 * backend, listening on 127.0.0.1:27017 until the process is stopped. Nothing is kept on disk.
 */
package stubs.mongo;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoStandIn {

	public static void main(String[] args) throws InterruptedException {
		MongoServer server = new MongoServer(new MemoryBackend());
		server.bind("127.0.0.1", 27017);
		System.out.println("MongoDB stand-in listening on 127.0.0.1:27017");
		Thread.currentThread().join();
	}
}
