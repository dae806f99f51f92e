/*
 * Static Gson helpers for turning JSON text into objects and objects into JSON; only toJson
 * registers the Class adapter factory.
 */
package com.pribelio.kruso.lib.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pribelio.kruso.lib.logging.Logger;

public class JsonUtil {

    private static String TAG = JsonUtil.class.getSimpleName();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return new GsonBuilder().create().fromJson(json, clazz);
        }
        catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return null;
        }
    }

    public static String toJson(Object object) {
        // A new Gson is built on every call.
        GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapterFactory(new ClassTypeAdapterFactory());
        Gson gson = gsonBuilder.create();
        return gson.toJson(object);
    }

}
