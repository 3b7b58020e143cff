package com.garvitia.deeperlook.service;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.apache.poi.util.IOUtils;

/**
 * Helpers that read whole images into memory.
 */
public class ImageUtils {

	/**
	 * Reads the entire file at the given path into a byte array.
	 */
	public static byte[] extractBytes(String imageName) throws IOException {
		// open image
		InputStream inputStream = new FileInputStream(imageName);
		byte[] bytes;
		try {
			// get byte[]
			bytes = IOUtils.toByteArray(inputStream);
		} finally {
			// close image
			inputStream.close();
		}
		return bytes;
	}

	/**
	 * Reads the entire response body into memory, so it blocks until the stream ends.
	 */
	public static byte[] extractBytes(URL imageUrl) throws IOException {
		// open image
		InputStream inputStream = imageUrl.openStream();
		byte[] bytes;
		try {
			// get byte[]
			bytes = IOUtils.toByteArray(inputStream);
		} finally {
			// close image
			inputStream.close();
		}
		return bytes;
	}

	/**
	 * ImageIO.read returns null when no reader handles the format, which is reported as an
	 * IOException.
	 */
	public static int getWidth(URL imageUrl) throws IOException {
		// open image
		InputStream inputStream = imageUrl.openStream();
		try {
			BufferedImage img = ImageIO.read(inputStream);
			if (img == null) {
				throw new IOException("No image reader for " + imageUrl);
			}
			return img.getWidth();
		} catch (IOException e) {
			throw e;
		} finally {
			inputStream.close();
		}
	}

}
