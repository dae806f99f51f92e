/*
 * Each method passes its arguments straight to JsonUtil, so results and failures are exactly
 * JsonUtil's.
 */
package com.pribelio.kruso.lib.network;

/** JsonUtil under the name newer callers use. */
public class JsonHelper {

    public static <T> T fromJson(String json, Class<T> type) {
        return JsonUtil.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return JsonUtil.toJson(object);
    }
}
