package com.evtanix.app.redplate.stock.neteng;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Gzip helpers for quote replies. HttpTools runs every reply body through unGZip, so data that
 * is not gzip passes through unchanged.
 */
public class GZip {

	/** True when the data starts with the gzip magic 1f 8b. */
	public static boolean isGZip(byte[] data) {
		return data != null && data.length >= 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b;
	}

	public static byte[] unGZip(byte[] data) throws IOException {
		if (!isGZip(data))
			return data;
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
		byte[] buf = new byte[4096];
		int n;
		try {
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
		} finally {
			in.close();
		}
		return out.toByteArray();
	}
}
