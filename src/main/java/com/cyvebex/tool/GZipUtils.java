/*
 * Compresses and restores byte arrays in gzip format entirely in memory, with decompress undoing
 * compress.
 */
package com.cyvebex.tool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip compression of byte arrays.
 */
public class GZipUtils {

	public static byte[] compress(byte[] data) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gos = new GZIPOutputStream(bos);
		gos.write(data);
		// Closing the gzip stream writes its trailer; reading bos before that would give
		// incomplete output.
		gos.close();
		return bos.toByteArray();
	}

	public static byte[] decompress(byte[] data) throws IOException {
		GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		// Reads 1024-byte chunks until read returns -1, so the output can grow to any size.
		while ((n = gis.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		gis.close();
		return bos.toByteArray();
	}
}
