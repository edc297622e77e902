/*
 * Stand-in for the Facebook SDK (com.facebook.internal.Utility), which is not served here.
 * Only the helpers the app calls.
 */
package com.facebook.internal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class Utility {

    private Utility() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static Map<String, Object> convertJSONObjectToHashMap(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = jsonObject.opt(key);
            if (value instanceof JSONObject) {
                value = convertJSONObjectToHashMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    public static List<String> convertJSONArrayToList(JSONArray jsonArray) {
        return l0_2.g(jsonArray);
    }
}
