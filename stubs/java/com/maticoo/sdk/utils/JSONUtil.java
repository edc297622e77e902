// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: JSONUtil.addWithMap puts each entry of
// a map into a JSON object under its key (CallbackBundleAdapter.toJsonObject); an entry the object
// refuses (a key that is no string, a number that is not finite) is left out.
package com.maticoo.sdk.utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JSONUtil {
    private JSONUtil() {
    }

    public static void addWithMap(JSONObject json, Map<?, ?> map) {
        if (json == null || map == null) {
            return;
        }
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (!(entry.getKey() instanceof String)) {
                continue;
            }
            try {
                json.put((String) entry.getKey(), entry.getValue());
            } catch (JSONException ignored) {
            }
        }
    }
}
