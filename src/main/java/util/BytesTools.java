/*
 * Static helpers that convert values between Java types and byte arrays. They cover big-endian
 * fixed-width integers, a stop-bit variable-length integer format, a packed three-byte decimal,
 * UTF-8 and two-byte little-endian code units, hex text, and a printable hex dump. The
 * variable-length readers take a MinZipPoints or KPoints holder and move its position field past
 * the bytes they consume, so repeated calls on one holder walk a buffer field by field. The class
 * holds only constants, so the holder is the only state these calls share.
 */
package util;

import dataStructure.KPoints;
import dataStructure.MinZipPoints;

import java.io.IOException;

public class BytesTools {

	/**
	 * Decodes one-, two- and three-byte UTF-8 sequences into 16-bit code units, writing each low
	 * byte first; for example C3 A9 gives chr = (0x03 << 6) | 0x29 = 0xE9, which is written as E9
	 * 00. The buffer is twice the input length because each single ASCII byte grows to two bytes,
	 * and it is trimmed to the bytes actually written before returning.
	 */
	public static byte[] UTF8_TO_UNICODE(byte[] arr){
		byte[] result = new byte[arr.length*2];
		int first = 0, last = 0;
		while(first < arr.length){
			int chr;
			byte[] bz = {0, 0};
			// The three-byte test must come before the two-byte one, because a 1110xxxx lead byte
			// also matches the 0xC0 mask.
			if((arr[first] & 0xE0) == 0xE0){
				chr = ((arr[first] & 0x0F) << 12) | ((arr[first+1] & 0x3F) << 6) | (arr[first+2] & 0x3F);
				first+=3;
			} else if((arr[first] & 0xC0) == 0xC0){
				chr = ((arr[first] & 0x1F) << 6) | (arr[first+1] & 0x3F);
				first+=2;
			} else if(arr[first] < 0x80){
				chr = arr[first];
				first++;
			} else chr = 0;
			result[last++] = (byte) (chr & 0xff);
			result[last++] = (byte) ((chr >> 8) & 0xff);
		}
		byte[] ret = new byte[last];
		System.arraycopy(result, 0, ret, 0, last);
		return ret;
	}
	private final  static int MASKBYTE = 0x80; // 128
	private final  static int MASKBITS = 0x3F; // 63
	private final  static int MASK3BYTES = 0xE0; // 224
	private final  static int MASK2BYTES = 0xC0; // 192
	public static final String STRE = "UTF-8";
	/**
	 * Returns the leading run of ASCII digits of the trimmed string, so " 42ab" gives "42" and
	 * "x1" gives "". Any exception, such as a null argument, yields "".
	 */
	public static String	StringToInt(String str){
		try{
			str = str.trim();
			byte[] zTmp = str.getBytes();
			int    nByte;

			// Digits are single bytes, so the byte count of the digit prefix is also its character
			// index for substring.
			for(nByte=0; nByte<zTmp.length && zTmp[nByte]>='0'&&zTmp[nByte]<='9'; nByte++) {}
			return str.substring(0, nByte>zTmp.length ?zTmp.length-1: nByte);
		}catch(Exception e){
		}
		return "";
	}
	/**
	 * Inverse of UTF8_TO_UNICODE: reads little-endian 16-bit units in pairs and emits one, two or
	 * three UTF-8 bytes each, so 0xE9 becomes C3 A9. The input length must be even, because each
	 * step reads arr[first+1].
	 */
	public static byte[] UNICODE_TO_UTF8(byte[] arr) {
		byte[] result = new byte[arr.length*2];
		int first = 0, last = 0;
		while(first < arr.length){
			byte[] aa = new byte[1];
			int chr = ((arr[first] & 0xFF) | ((arr[first+1] & 0xFF) << 8));
			if(chr < 0x80){
				aa = new byte[]{(byte) chr};
			} else if(chr < 0x800){
				aa = new byte[]{(byte) ((chr >> 6) | MASK2BYTES), (byte) ((chr & MASKBITS) | MASKBYTE)};
			} else if(chr < 0x10000){
				aa = new byte[]{(byte) ((chr >> 12) | MASK3BYTES), (byte) (((chr >> 6) & MASKBITS) | MASKBYTE), (byte) ((chr & MASKBITS) | MASKBYTE)};
			}
			for(int i=0;i<aa.length;i++)result[last++] = aa[i];
			first+=2;
		}
		byte[] ret = new byte[last];
		System.arraycopy(result, 0, ret, 0, last);
		return ret;
	}

	/**
	 * Writes the short big-endian: for i = 0 the shift is 8, so 0x1234 gives {0x12, 0x34}.
	 */
	public static byte[] shortToBytes(short v) {
	    int shortBufferSize = Short.SIZE/8;
	    byte[] bytes = new byte[shortBufferSize];
	    for(int i=0;i<shortBufferSize;i++) {
	        int offset = (bytes.length - 1 - i) * 8;
            bytes[i] = (byte) ((v >>> offset) & 0xFF);
        }
	    return bytes;
	}

	/** Byte array to short (big-endian). */
	public static short bytesToShort(byte[] bytes) {
	    return bytesToShort(bytes, 0);
	}

	public static short bytesToShort(byte[] bytes, int offset) {
	    // Masking with 0xFF stops sign extension, so {0x12, 0x34} gives 0x1234 and {0xFF, 0xFE}
	    // gives -2.
	    short v = (short) ((bytes[offset] & 0xFF) << 8);
	    v = (short) (v + (bytes[offset + 1] & 0xFF));
	    return v;
	}


	/** Integer to byte array (big-endian). */
	public static byte[] intToBytes(int value) {	 
	    byte[] byteArray = new byte[4];	 
	    byteArray[0] = (byte)(value >> 24 & 0xff);
	    byteArray[1] = (byte)(value >> 16 & 0xff);
	    byteArray[2] = (byte)(value >> 8  & 0xff);
	    byteArray[3] = (byte)(value       & 0xff);	 
	    return byteArray;
	}

	/** Long to byte array (big-endian). */
	public static byte[] longToBytes(long v) {
	    int longBytes = Long.SIZE/8;
	    byte[] buf = new byte[longBytes];
	    for (int n = 0; n < longBytes; n++) {
	        // At n = 0 the shift is 56, so the most significant byte comes first.
	        buf[n] = (byte) (v >>> (8*(longBytes - n - 1)));
	    }
	    return buf;
	}
	/** Byte array to integer (big-endian). */
	public static int bytesToInt(byte[] array) {
	    return (array[0] & 0xff) << 24 | (array[1] & 0xff) << 16 |
	           (array[2] & 0xff) << 8  | (array[3] & 0xff);
	}
	/** Read int starting at @param offset in big-endian order. */
	public static int bytesToInt(byte[] b, int offset) {
    	 return  (b[offset++] & 0xff) << 24     | 
                (b[offset++] & 0xff) << 16     |
                 (b[offset++] & 0xff) << 8     | 
                 b[offset  ] & 0xff;
    }
	/**
	 * Decodes the stop-bit format written by FastEncodeUtil: big-endian 7-bit groups, with the
	 * high bit marking the final byte. If bit 0x40 of the first byte is set, rc starts at -1 so
	 * the value is sign-extended. Reading begins at pos.curPos, which advances by the bytes
	 * consumed; for example 0x00 0xE4 gives 100 and moves curPos by 2.
	 */
	public static int readInt(byte[] val, MinZipPoints pos) throws IOException  {
		int b = 0, rc = 0;
		int i = 0;
		do {
			b = val[pos.curPos+i];
			if (i == 0 && (b & 0x40) != 0) {
				rc = -1;
			}
			i++;
			rc = rc << 7 | (b & 0x7F);
		} while ((b & 0x80) == 0);
		pos.curPos += i;
		return rc;
	}
	/**
	 * Same stop-bit decoding as readInt, but each step is cast to short, so values wider than 16
	 * bits wrap.
	 */
	public static short readShort(byte[] val, MinZipPoints pos) throws IOException  {
		int b = 0;short rc = 0;
		int i = 0;
		do {
			b = val[pos.curPos+i];
			if (i == 0 && (b & 0x40) != 0) {
				rc = -1;
			}
			i++;
			rc = (short) (rc << 7 | (b & 0x7F));
		} while ((b & 0x80) == 0);
		pos.curPos += i;
		return rc;
	}
	/**
	 * Stop-bit decoding into a long, reading and advancing KPoints.nStartPos instead of curPos.
	 */
	public static long readLong(byte[] val, KPoints pos) throws IOException  {
		int b = 0;
		long rc = 0;
		int i = 0;
		do {
			b = val[pos.nStartPos+i];
			if (i == 0 && (b & 0x40) != 0) {
				rc = -1;
			}
			i++;
			rc = rc << 7 | (b & 0x7F);
		} while ((b & 0x80) == 0);
		pos.nStartPos += i;
		return rc;
	}
	/**
	 * The int variant for a KPoints holder; the format matches the MinZipPoints overload.
	 */
	public static int readInt(byte[] val, KPoints pos) throws IOException  {
		int b = 0;
		int rc = 0;
		int i = 0;
		do {
			b = val[pos.nStartPos+i];
			if (i == 0 && (b & 0x40) != 0) {
				rc = -1;
			}
			i++;
			rc = rc << 7 | (b & 0x7F);
		} while ((b & 0x80) == 0);
		pos.nStartPos += i;
		return rc;
	}
	/**
	 * The long variant for a MinZipPoints holder, advancing curPos.
	 */
	public static long readLong(byte[] val, MinZipPoints pos) throws IOException  {
		int b = 0;
		long rc = 0;
		int i = 0;
		do {
			b = val[pos.curPos+i];
			if (i == 0 && (b & 0x40) != 0) {
				rc = -1;
			}
			i++;
			rc = rc << 7 | (b & 0x7F);
		} while ((b & 0x80) == 0);
		pos.curPos += i;
		return rc;
	}
	/**
	 * Reads eight bytes big-endian from offset; the 0xFFL masks keep each byte unsigned before it
	 * is shifted into the long.
	 */
	public static long bytesToLong(byte[] b, int offset) {
	    return (b[offset + 0] & 0xFFL) << 56 |
	           (b[offset + 1] & 0xFFL) << 48 |
	           (b[offset + 2] & 0xFFL) << 40 |
	           (b[offset + 3] & 0xFFL) << 32 |
	           (b[offset + 4] & 0xFFL) << 24 |
	           (b[offset + 5] & 0xFFL) << 16 |
	           (b[offset + 6] & 0xFFL) << 8  |
	           (b[offset + 7] & 0xFFL) << 0;
	}
	public static String byteToHex(byte b) {
		final char[] hexDigits = {
			'0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };// 用来将字节转换成 16 进制表示的字符
		char[] arr = new char[2];
		// The shifted byte is sign-extended, so masking with 0x0f is needed to keep the index in
		// range; (byte) 0xAB gives "AB".
		arr[0] = hexDigits[(b >> 4) & 0x0f];;
	
		arr[1] = hexDigits[b & 0x0f];
		String s = new String(arr);
		return s;
	}
	public static String bytesToHex(byte[] bytes) {
		String s = "";
		// Builds uppercase hex two digits per byte; an empty array gives "".
		for (int i=0;i<bytes.length;i++) s += byteToHex(bytes[i]);
		return s;
	}
	/**
	 * When one argument is null the other array itself is returned, not a copy, and two nulls give
	 * null; otherwise a new array holds b1 followed by b2.
	 */
	public static byte[] appendBytes(byte[] b1, byte[] b2) {
		byte[] b = null;
		if (b1 == null) {
			b = b2;
		}
		if (b2 == null) {
			b = b1;
		}
		if (b1 != null && b2 != null) {
			b = new byte[b1.length + b2.length];
			System.arraycopy(b1, 0, b, 0, b1.length);
			System.arraycopy(b2, 0, b, b1.length, b2.length);
		}
		return b;
	}
	/**
	 * Returns a new array with b1 in front of b2; a null b2 gives a one-element array.
	 */
	public static byte[] appendByte(byte b1, byte[] b2) {
		byte[] b3 = new byte[1];
		b3[0] = b1;
		byte[] b = null;
		if (b3 == null) {
			b = b2;
		}
		if (b2 == null) {
			b = b3;
		}
		if (b3 != null && b2 != null) {
			b = new byte[b3.length + b2.length];
			System.arraycopy(b3, 0, b, 0, b3.length);
			System.arraycopy(b2, 0, b, b3.length, b2.length);
		}
		return b;
	}
	/**
	 * Returns a new array with b1 after the contents of b2; a null b2 gives a one-element array.
	 */
	public static byte[] appendByte(byte[] b2, byte b1) {
		byte[] b3 = new byte[1];
		b3[0] = b1;
		byte[] b = null;
		if (b2 == null) {
			b = b3;
		}
		if (b3 == null) {
			b = b2;
		}
		if (b2 != null && b3 != null) {
			b = new byte[b2.length + b3.length];
			System.arraycopy(b2, 0, b, 0, b2.length);
			System.arraycopy(b3, 0, b, b2.length, b3.length);
		}
		return b;
	}
	/**
	 * Returns 0 for a position at or past the end, while a negative position still throws.
	 */
	public static byte readByte(byte[] src, int pos) {
		if (pos < src.length)
			return src[pos];
		else
			return 0;
	}
	/** Decodes a 3-byte packed value: high nibble is a power-of-ten exponent, bit 3 the sign, the rest a 19-bit mantissa. */
	public static long		readLong(byte[] val, int pos){
		// Example: bytes 0x2C 0x01 0x00 give exponent 2, the sign bit set, and mantissa (4 << 16)
		// | 0x0100 = 262400, so the result is -26240000. If the array is too short, the stack
		// trace is printed and 0 is returned.
		long rc = 0;
		try{
			int b = 0;
			int n = val[pos] >>> 4 & 0x0F;
			boolean negative = (val[pos] & 8) > 0;
			b = (int) ((val[pos++] & 7) << 8 | val[pos++] & 255);
			b = b << 8 | val[pos] & 255;
			rc = b;
			if (negative)	rc = -b;
			rc = rc * (long) Math.pow(10, n);
		}catch(Exception e){
			e.printStackTrace();
		}
		return rc;
	}
	/**
	 * Always allocates size bytes for a non-null source, but copies only when the whole range
	 * fits, so an out-of-range request returns all zeros. A null source gives null.
	 */
	public static byte[] subBytes(byte[] src, int start, int size){
		byte[] rc = null;
		if (src != null) {
			rc = new byte[size];
			if (start + size <= src.length)
				System.arraycopy(src, start, rc, 0, size);
		}
		return rc;
	}
	/**
	 * Returns the first index at which sub occurs in src, or -1 if there is none; an empty sub
	 * matches at 0.
	 */
	public static int		findSubBytesPos(byte[] src, byte[] sub) {
		int lastMatchRecid = -1;
		boolean have = false;
		int subLength = sub.length;
		int oldLength = src.length - subLength;
		for (int i = 0; i <= oldLength; ++i) {
			have = true;
			for (int j = 0; j < subLength; ++j) {
				if (src[i + j] != sub[j]) {
					have = false;
					break;
				}
			}
			if (have) {
				lastMatchRecid = i;
				break;
			}
		}
		return lastMatchRecid;
	}
	public static String	dumpBytes(byte[] src) { return dumpBytes(src, src.length); }
	/**
	 * Renders at most max bytes as 16 per line: an 8-digit hex offset with "h:", each byte as "
	 * XX", then " ; " and the ASCII text, with "." standing for unprintable bytes.
	 */
	public static String	dumpBytes(byte[] src, int max) {
		int ll, rx, lx;
		String rc = "", h = "", a = "";
		if (max >= src.length) max = src.length;
		
		try {
			for(int i=0;i<max;i++) {
				lx = src[i] & 0xf;
				rx = (src[i] >> 4) & 0xf;
				// Each line is flushed when the next one starts, so the first pass adds only empty
				// strings and then sets up the separator.
				if ((i & 0xf) == 0) {
					rc += h + a;
					a = " ; ";
					h = "\n" + intDec2strHex(i) + "h:";
				}
				h += " " + hex[rx] + hex[lx];
				if (src[i] > 31 && src[i] < 128)
					a += new String(src, i, 1, "US-ASCII");
				else
					a += ".";
			}
			ll = h.length();
			// A line header is 11 characters ("\n", eight digits and "h:"), and each byte adds 3,
			// so a partial last line is padded to 59 to line up its ASCII column.
			if (ll > 11) {
				for (; ll < (11 + 3 * 16); ll++)
					h += " ";
			}
			rc += h + a;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return rc;
	}
	/**
	 * Lowercase hex left-padded with zeros to eight digits, so 255 gives "000000ff".
	 */
	public static String	intDec2strHex(int n) {
		String rc = Integer.toString(n, 16);
		for (int i = rc.length(); i < 8; i++)
			rc = "0" + rc;
		return rc;
	}
	private final static String[] hex = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };
	
	/**
	 * Packs pairs of hex characters from src into dst, one byte per pair, so "1f" gives 0x1F. dst
	 * needs room for src.length / 2 bytes. A non-digit is treated as a lowercase a-f letter.
	 */
	public static void	HexToChar(byte[] src, byte[] dst){
		if(src ==null) return;
		int len = src.length;int x=0;
		for(int i=0;i<len;++i, x++) {
			byte ch = src[i];
			if(ch>='0' && ch <='9')dst[x] = (byte) ((ch - 48)  <<4);
			else dst[x] = (byte) ((ch - 97 + 10) <<4);
			// Moves i onto the second character of the pair; the loop's ++i then moves past it.
			ch = src[++i];
			if(ch>='0' && ch <='9')dst[x] |= (byte)(ch - 48);
			else dst[x] |= (byte)(ch - 97 + 10);
		}
	}
	/**
	 * Parses each character as one hex digit with Byte.decode, which accepts either case, and
	 * joins them as high nibble and low nibble; '3' and 'A' give 0x30 ^ 0x0A = 0x3A.
	 */
	public static byte uniteBytes(byte src0, byte src1) {
		byte _b0 = Byte.decode("0x" + new String(new byte[]{src0})).byteValue();
		_b0 = (byte) (_b0 << 4);
		byte _b1 = Byte.decode("0x" + new String(new byte[]{src1})).byteValue();
		byte ret = (byte) (_b0 ^ _b1);
		return ret;
	}
	public static byte[] HexString2Bytes(String src) {
		byte[] tmp = src.getBytes();
		// An odd trailing character is dropped, because the output length is rounded down.
		byte[] ret = new byte[tmp.length / 2];
		for(int i=0;i<ret.length;i++) {
			ret[i] = uniteBytes(tmp[2*i], tmp[2*i+1]);
		}
		return ret;
	}
	public static String byte2HexString(byte[] bytes) {
		char[] HEX_CHAR_TABLE = { '0', '1', '2', '3', '4', '5',
			    '6', '7', '8', '9', 'A', 'B',
			    'C', 'D', 'E', 'F' };
		char[] ret = new char[bytes.length * 2];
		for(int i=0;i<bytes.length;i++) {
			// Masking with 0xf0 before the shift keeps the sign-extended byte in the 0-15 table
			// range.
			ret[2*i] = HEX_CHAR_TABLE[(bytes[i] & 0xf0) >> 4];
			ret[2*i+1] = HEX_CHAR_TABLE[bytes[i] & 0x0f];
		}
		return new String(ret);
	}
}
