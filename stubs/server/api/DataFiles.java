/*
 * Part of the API stand-in (stubs/server/api): finds stubs/ and reads the JSON data files in
 * stubs/data/api.
 */
package api;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.alibaba.fastjson.JSON;

public final class DataFiles {

    private DataFiles() {
    }

    /** The stubs folder: -Dstubs.dir, else the nearest "stubs" folder above the working directory. */
    public static File stubsDir() {
        String set = System.getProperty("stubs.dir");
        if (set != null) {
            return new File(set);
        }
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File stubs = new File(d, "stubs");
            if (new File(stubs, "server.jks").isFile()) {
                return stubs;
            }
        }
        throw new IllegalStateException("stubs folder not found; set -Dstubs.dir");
    }

    public static File dir() {
        return new File(stubsDir(), "data/api");
    }

    /** The text of stubs/data/api/&lt;name&gt;. */
    public static String text(String name) {
        try {
            return new String(Files.readAllBytes(new File(dir(), name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("data file missing: " + name, e);
        }
    }

    /** A data file parsed as JSON (JSONObject or JSONArray). */
    public static Object json(String name) {
        return JSON.parse(text(name));
    }
}
