/*
 * Stand-in for the Facebook SDK's utilities (short name com.facebook.internal.l0_2), which is not served here.
 * g turns a JSON array into a list of strings, i a JSON object into a map of strings; a_2 is the
 * Graph me-request callback.
 */
package com.facebook.internal;

import com.facebook.FacebookException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class l0_2 {

    public interface a_2 {
        void a(JSONObject userInfo);

        void b(FacebookException error);
    }

    private l0_2() {
    }

    public static ArrayList<String> g(JSONArray array) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public static HashMap<String, String> i(JSONObject object) {
        HashMap<String, String> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.optString(key));
        }
        return map;
    }
}
