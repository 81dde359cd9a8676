/*
 * Static helpers that read a whole stream into a byte array or write and flush one, reporting
 * failure as null or false instead of throwing.
 */
package com.evtanix.app.redplate.stock.neteng;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流读写工具
 */
public class IOTools {
    /**
     * Each chunk creates an array of the old length plus n and copies both parts in. An empty
     * stream gives a zero-length array, and any exception gives null with the stream left open.
     */
    public static byte[] read(InputStream is) {
        int n;
        try {
            byte[] b = { };
            byte[] buf;
            buf = new byte[128];
            while ((n = is.read(buf)) != -1) {
                byte[] temp = new byte[b.length + n];
                System.arraycopy(b, 0, temp, 0, b.length);
                System.arraycopy(buf, 0, temp, b.length, n);
                b = temp;
            }
            is.close();
            return b;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The stream is never closed here; HttpTools closes it only when this returns true.
     */
    public static boolean write(OutputStream os, byte[] data) {
        if (os == null) {
            return false;
        }
        try {
            os.write(data);
            os.flush();
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
