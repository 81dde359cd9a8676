package test.liruimin.utils.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson conversions between JSON text and beans, maps and lists.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }

    /**
     * A JSON object's members as text, as the callers use them (params of a request): strings as
     * they are, numbers as written ("1", not "1.0"), objects and arrays as JSON, null as null.
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> GsonToMaps(String gsonString) {
        Map<String, Object> map = new LinkedHashMap<>();
        JsonObject object = JsonParser.parseString(gsonString).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            JsonElement v = e.getValue();
            map.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return (Map<String, T>) map;
    }

    /** Each element of a JSON array as an instance of cls. */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (json == null) return list;
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
