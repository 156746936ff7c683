package json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to and from objects, by Gson.
 */
public class JsonConverter {

    private final Gson gson = new Gson();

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
