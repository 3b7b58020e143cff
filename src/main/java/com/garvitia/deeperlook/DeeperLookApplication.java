/*
 * Starts the Spring Boot program; @SpringBootApplication turns on auto-configuration and component
 * scanning from this package downward.
 */
package com.garvitia.deeperlook;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class DeeperLookApplication {

	public static void main(String[] args) {
		SpringApplication.run(DeeperLookApplication.class, args);
	}

}
