// Stand-in for OkGo 3.x (com.lzy.okgo): the response cache behind cacheKey, kept in memory and,
// once OkGo has a context, as files under the app's cache folder.
package com.lzy.okgo.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class CacheStore {
    private final Map<String, Serializable> memory = new HashMap<>();
    private File dir;

    public synchronized void setDir(File dir) {
        this.dir = dir;
    }

    /**
     * Entries are kept as serialized files named by the key's hash in this stub, unlike OkGo,
     * which keeps its cache in an SQLite database.
     */
    public synchronized Serializable get(String key) {
        if (key == null) return null;
        Serializable value = memory.get(key);
        if (value != null || dir == null) return value;
        File f = new File(dir, name(key));
        if (!f.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            value = (Serializable) in.readObject();
            memory.put(key, value);
            return value;
        } catch (Exception e) {
            f.delete();
            return null;
        }
    }

    public synchronized void put(String key, Serializable value) {
        if (key == null || value == null) return;
        memory.put(key, value);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) return;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, name(key))))) {
            out.writeObject(value);
        } catch (Exception ignored) {
        }
    }

    private static String name(String key) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(key.hashCode());
        }
    }
}
