package json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to and from objects, by one Gson shared by every converter (a Gson is thread-safe and keeps
 * the adapters it builds, so callers may make a converter for each call).
 */
public class JsonConverter {

    private static final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJsonWithType(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
