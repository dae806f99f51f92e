/*
 * Converts between String arrays and their JSON array text; toJsonString writes what toStringArray
 * reads back.
 */
package com.pribelio.kruso.lib.utils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * String arrays written as JSON arrays, as a text sticker keeps its gradient colours.
 */
public final class JsonStringArrays {
    private JsonStringArrays() {
    }

    public static String[] toStringArray(String json) {
        try {
            JSONArray array = new JSONArray(json);
            String[] strings = new String[array.length()];
            for (int i = 0; i < strings.length; i++) strings[i] = array.getString(i);
            return strings;
        } catch (JSONException e) {
            // Any parse failure becomes an unchecked IllegalArgumentException that carries the
            // input text, so callers need no JSONException handling.
            throw new IllegalArgumentException("Not a JSON array: " + json, e);
        }
    }

    public static String toJsonString(String[] strings) {
        JSONArray array = new JSONArray();
        for (String s : strings) array.put(s);
        return array.toString();
    }
}
