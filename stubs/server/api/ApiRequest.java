/*
 * Part of the API stand-in (stubs/server/api): one request as the routes see it - path, host,
 * headers, parameters from the query, a form body, multipart fields or a JSON body's top level,
 * uploaded files, the JSON body itself.
 */
package api;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.mockwebserver.RecordedRequest;

public final class ApiRequest {

    /** A file part of a multipart body. */
    public static final class FilePart {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final RecordedRequest recorded;
    private final String path;
    private final byte[] body;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, FilePart> files = new LinkedHashMap<>();
    private JSONObject json;

    ApiRequest(RecordedRequest recorded) throws UnsupportedEncodingException {
        this.recorded = recorded;
        String target = recorded.getPath() == null ? "/" : recorded.getPath();
        int q = target.indexOf('?');
        path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) {
            parseForm(target.substring(q + 1));
        }
        body = recorded.getBody().readByteArray();
        String type = header("Content-Type").toLowerCase(Locale.ROOT);
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            parseMultipart(boundary(header("Content-Type")));
        } else if (text.trim().startsWith("{")) {
            try {
                json = JSON.parseObject(text);
                // top-level values of a JSON body read as parameters too, unless the query gave them
                for (Map.Entry<String, Object> e : json.entrySet()) {
                    if (e.getValue() != null && !params.containsKey(e.getKey())) {
                        params.put(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON after all
            }
        } else if (body.length > 0 && (type.isEmpty() || type.contains("form-urlencoded"))) {
            parseForm(text);
        }
    }

    public String method() {
        return recorded.getMethod();
    }

    /** The path without the query, as sent. */
    public String path() {
        return path;
    }

    /** The host name the caller addressed (the Host header without port). */
    public String host() {
        String h = header("Host");
        int colon = h.indexOf(':');
        return colon < 0 ? h : h.substring(0, colon);
    }

    /** A header value, or "" when absent. */
    public String header(String name) {
        String v = recorded.getHeader(name);
        return v == null ? "" : v;
    }

    /** A parameter from the query, the form body, a multipart field or the JSON body; "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public Map<String, String> params() {
        return params;
    }

    public FilePart file(String name) {
        return files.get(name);
    }

    /** The body parsed as a JSON object, or null when it was not one. */
    public JSONObject json() {
        return json;
    }

    public byte[] body() {
        return body;
    }

    /** The caller's token: the "token" header (post2/get2/delete), else the "token" parameter. */
    public String token() {
        String t = header("token");
        return t.isEmpty() ? param("token") : t;
    }

    private void parseForm(String form) throws UnsupportedEncodingException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(k, v);
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        return "";
    }

    /** Splits a multipart body at "--boundary" lines; each part has headers, a blank line, then content. */
    private void parseMultipart(String boundary) {
        if (boundary.isEmpty()) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 2 <= body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // CRLF before the next delimiter
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headerEnd + 4, Math.max(0, contentEnd - headerEnd - 4));
            String name = null;
            String fileName = null;
            String type = "";
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    files.put(name, new FilePart(fileName, type, content.toByteArray()));
                } else {
                    params.put(name, new String(content.toByteArray(), StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) {
                String v = p.substring(name.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
