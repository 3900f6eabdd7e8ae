package com.solvano.lib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * One shared Gson, and reading single fields out of JSON text.
 */
public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static Gson getInstance() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * The field key of the JSON object text as a string: a string field gives its text, any
     * other value its JSON. A missing field, null, or text that is no JSON object gives "".
     */
    public static String getString(String json, String key) {
        if (json == null) {
            return "";
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return "";
            }
            JsonElement value = ((JsonObject) root).get(key);
            if (value == null || value.isJsonNull()) {
                return "";
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (JsonParseException e) {
            return "";
        }
    }

    public static String getStringField(String json, String key) {
        return getString(json, key);
    }

    public static String getJsonString(String json, String key) {
        return getString(json, key);
    }

    public static String getJsonValue(String json, String key) {
        return getString(json, key);
    }
}
