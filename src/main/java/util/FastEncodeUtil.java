/*
 * Reads and writes a stop-bit integer format on streams: big-endian 7-bit groups, where only the
 * last byte has bit 0x80 set, and bit 0x40 of the first byte is the sign. Writers pick the fewest
 * bytes whose 7n-1 magnitude bits hold the value. Readers sign-extend by starting from -1 when
 * that sign bit is set. Strings are stored either as stop-bit ASCII or as a length-prefixed UTF-8
 * byte run.
 */
package util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FastEncodeUtil {
	/**
	 * For example 0x85 gives 5, 0xFF gives -1 (because -1 << 7 | 0x7F is -1) and 0x00 0xE4 gives
	 * 100.
	 */
	public static Integer readInt(InputStream val) throws IOException {
		int b, i = 0, rc = 0;
		do {
			b = val.read();
			if (i == 0 && (b & 0x40) != 0) {
				rc = -1;
			}
			i++;
			rc = rc << 7 | (b & 0x7F);
		} while ((b & 0x80) == 0);
		return rc;
	}

	public static Long readLong(InputStream val) throws IOException {
		int b, i = 0;
		long rc = 0;
		do {
			b = val.read();
			if (i == 0 && (b & 0x40) != 0) {
				rc = -1;
			}
			i++;
			rc = rc << 7 | (b & 0x7F);
		} while ((b & 0x80) == 0);
		return rc;
	}
	/**
	 * Each byte gives its low 7 bits as one character until a byte with the high bit set ends the
	 * string, so 0x68 0xE9 gives "hi". A lone zero character stands for "".
	 */
	public static String getAsciiString(InputStream is) throws IOException {
		StringBuilder sb = new StringBuilder();
		byte b;
		do {
			b = (byte) is.read();
			sb.append((char) (b & 0x7F));
		} while ((b & 0x80) == 0);
		if (sb.length() == 1 && sb.charAt(0) == 0) {
			return "";
		}
		return sb.toString();
	}

	/**
	 * Reads a stop-bit length and then that many bytes in chunks of up to 8192, decoding them as
	 * UTF-8. A negative length throws, and the end of the stream stops the read early.
	 */
	public static String getUTF8String(InputStream is) throws IOException {
		StringBuilder sb = new StringBuilder();
		Integer size = readInt(is);
		int remaining = size == null ? 0 : size;
		if (remaining < 0) {
			throw new IOException("Invalid string length: " + remaining);
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] chunk = new byte[Math.min(remaining, 8192)];
		while (remaining > 0) {
			int n = is.read(chunk, 0, Math.min(remaining, chunk.length));
			if (n < 0) {
				break;
			}
			bos.write(chunk, 0, n);
			remaining -= n;
		}
		sb.append(new String(bos.toByteArray(), "UTF-8"));
		if (sb.length() == 1 && sb.charAt(0) == 0) {
			return "";
		}
		return sb.toString();
	}

	public static void writeInt(OutputStream os, int u) throws IOException {
		// Each threshold is 2^(7n-1)-1, since one bit of the n-byte group carries the sign. For
		// example 100 exceeds 63, so it is written as 0x00 0xE4; the leading zero keeps bit 0x40
		// of 100 from being read as a sign.
		if (Math.abs(u) <= 63) {
			os.write(u | 0x80);
		} else if (Math.abs(u) <= 8191) {
			os.write(u >> 7 & 0x7F);
			os.write((u & 0x7F) | 0x80);
		} else if (Math.abs(u) <= 1048575) {
			os.write(u >> 14 & 0x7F);
			os.write(u >> 7 & 0x7F);
			os.write((u & 0x7F) | 0x80);
		} else if (Math.abs(u) <= 134217727) {
			os.write(u >> 21 & 0x7F);
			os.write(u >> 14 & 0x7F);
			os.write(u >> 7 & 0x7F);
			os.write((u & 0x7F) | 0x80);
		} else {
			os.write(u >> 28 & 0x7F);
			os.write(u >> 21 & 0x7F);
			os.write(u >> 14 & 0x7F);
			os.write(u >> 7 & 0x7F);
			os.write((u & 0x7F) | 0x80);
		}
	}
	
	public static void writeLong(OutputStream os, long u) throws IOException {
		// Values beyond ±2^62 need ten bytes, with the first byte carrying the sign from u >> 63;
		// the later branches follow the same size steps as writeInt.
		if (u < -4611686018427387904L || u > 4611686018427387903L) {
			os.write((int) (u >> 63 & 0x7F));
			os.write((int) (u >> 56 & 0x7F));
			os.write((int) (u >> 49 & 0x7F));
			os.write((int) (u >> 42 & 0x7F));
			os.write((int) (u >> 35 & 0x7F));
			os.write((int) (u >> 28 & 0x7F));
			os.write((int) (u >> 21 & 0x7F));
			os.write((int) (u >> 14 & 0x7F));
			os.write((int) (u >> 7 & 0x7F));
			os.write((int) ((u & 0x7F) | 0x80));
		} else if (Math.abs(u) <= 63) {
			os.write((int) (u | 0x80));
		} else if (Math.abs(u) <= 8191) {
			os.write((int) (u >> 7 & 0x7F));
			os.write((int) ((u & 0x7F) | 0x80));
		} else if (Math.abs(u) <= 1048575) {
			os.write((int) (u >> 14 & 0x7F));
			os.write((int) (u >> 7 & 0x7F));
			os.write((int) ((u & 0x7F) | 0x80));
		} else if (Math.abs(u) <= 134217727) {
			os.write((int) (u >> 21 & 0x7F));
			os.write((int) (u >> 14 & 0x7F));
			os.write((int) (u >> 7 & 0x7F));
			os.write((int) ((u & 0x7F) | 0x80));
		} else if (Math.abs(u) <= 17179869183L) {
			os.write((int) (u >> 28 & 0x7F));
			os.write((int) (u >> 21 & 0x7F));
			os.write((int) (u >> 14 & 0x7F));
			os.write((int) (u >> 7 & 0x7F));
			os.write((int) ((u & 0x7F) | 0x80));
		} else if (Math.abs(u) <= 2199023255551L) {
			os.write((int) (u >> 35 & 0x7F));
			os.write((int) (u >> 28 & 0x7F));
			os.write((int) (u >> 21 & 0x7F));
			os.write((int) (u >> 14 & 0x7F));
			os.write((int) (u >> 7 & 0x7F));
			os.write((int) ((u & 0x7F) | 0x80));
		} else if (Math.abs(u) <= 281474976710655L) {
			os.write((int) (u >> 42 & 0x7F));
			os.write((int) (u >> 35 & 0x7F));
			os.write((int) (u >> 28 & 0x7F));
			os.write((int) (u >> 21 & 0x7F));
			os.write((int) (u >> 14 & 0x7F));
			os.write((int) (u >> 7 & 0x7F));
			os.write((int) ((u & 0x7F) | 0x80));
		} else if (Math.abs(u) <= 36028797018963967L) {
			os.write((int) (u >> 49 & 0x7F));
			os.write((int) (u >> 42 & 0x7F));
			os.write((int) (u >> 35 & 0x7F));
			os.write((int) (u >> 28 & 0x7F));
			os.write((int) (u >> 21 & 0x7F));
			os.write((int) (u >> 14 & 0x7F));
			os.write((int) (u >> 7 & 0x7F));
			os.write((int) ((u & 0x7F) | 0x80));
		} else {
			os.write((int) (u >> 56 & 0x7F));
			os.write((int) (u >> 49 & 0x7F));
			os.write((int) (u >> 42 & 0x7F));
			os.write((int) (u >> 35 & 0x7F));
			os.write((int) (u >> 28 & 0x7F));
			os.write((int) (u >> 21 & 0x7F));
			os.write((int) (u >> 14 & 0x7F));
			os.write((int) (u >> 7 & 0x7F));
			os.write((int) ((u & 0x7F) | 0x80));
		}
	}
	/**
	 * Round-trips every long from 0xffffff up to below 0x7ffffff through writeLong and readLong,
	 * and prints any value that comes back different.
	 */
	public static void main(String[] args) throws IOException{
		for(long min=0xffffff; min<0x7ffffff;min++){
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			writeLong(bos, min);
			long a = FastEncodeUtil.readLong(new ByteArrayInputStream(bos.toByteArray()));
			if(a != min){
				System.out.println(min);
			}
		}
	}
}
