/*
 * Stand-in for the Facebook SDK (com.facebook.GraphResponse), which is not served here.
 * A Graph API answer: b is its JSON object and c its error, under their short names.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    /** The JSON object of the answer. */
    public final JSONObject b;
    /** The error, or null. */
    public final FacebookException c;

    GraphResponse(JSONObject graphObject, FacebookException error) {
        this.b = graphObject;
        this.c = error;
    }
}
