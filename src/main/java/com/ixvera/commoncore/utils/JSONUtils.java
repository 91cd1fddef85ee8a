package com.ixvera.commoncore.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @Description JSON 解析 (Gson). Unreadable or empty input gives null, never an exception.
 */
public class JSONUtils {

    private static final String TAG = "JSONUtils";

    private static final Gson GSON = new Gson();

    /** A JSON object to a bean; null for empty or unreadable text. */
    public static <T> T jsonString2Bean(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException | IllegalStateException e) {
            LogUtils.e(TAG, "jsonString2Bean " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    /** A JSON array to a list of beans ("[]" gives an empty list); null for empty or unreadable text. */
    public static <T> List<T> jsonString2Beans(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, listType(clazz));
        } catch (JsonParseException | IllegalStateException e) {
            LogUtils.e(TAG, "jsonString2Beans " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * The array under key of a JSON object, as a list of beans. An empty array gives an empty list;
     * a missing or null key, or unreadable text, gives null.
     */
    public static <T> List<T> parserArray(String json, String key, Class<T> clazz) {
        JsonElement element = getElement(json, key);
        if (element == null) {
            return null;
        }
        try {
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                // an array sent as a string
                return jsonString2Beans(element.getAsString(), clazz);
            }
            return GSON.fromJson(element, listType(clazz));
        } catch (JsonParseException | IllegalStateException e) {
            LogUtils.e(TAG, "parserArray " + key + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * The value under key of a JSON object as text: strings and numbers as sent ("30", "12.50"),
     * objects and arrays as JSON. Null when the key is missing or null, or the text is unreadable.
     */
    public static String getNoteJson(String json, String key) {
        JsonElement element = getElement(json, key);
        if (element == null) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /** The value under key as an int (numbers or numeric strings); 0 when missing or not a number. */
    public static int getNoteIntJson(String json, String key) {
        JsonElement element = getElement(json, key);
        if (element == null || !element.isJsonPrimitive()) {
            return 0;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        try {
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean() ? 1 : 0;
            }
            return primitive.getAsNumber().intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Any object as JSON text; "null" for null. */
    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    private static JsonElement getElement(String json, String key) {
        if (TextUtils.isEmpty(json) || key == null) {
            return null;
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonObject object = root.getAsJsonObject();
            JsonElement element = object.get(key);
            return element == null || element.isJsonNull() ? null : element;
        } catch (JsonParseException e) {
            LogUtils.e(TAG, "not a JSON object: " + e.getMessage());
            return null;
        }
    }

    private static <T> Type listType(Class<T> clazz) {
        return TypeToken.getParameterized(List.class, clazz).getType();
    }
}
