/*
 * Stand-in for the Facebook SDK (com.facebook.GraphRequest), which is not served here.
 * No Graph API here: executing a request (c()) answers an error and no JSON object. Short names:
 * b is the graph path, c the JSON object, e the tag; c_2.h makes a POST request; b_2 is the callback.
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphRequest {

    public interface b_2 {
        void b(GraphResponse response);
    }

    /** The request's factory methods under their short names. */
    public static final class c_2 {
        private c_2() {
        }

        /** A POST request carrying the JSON object. */
        public static GraphRequest h(AccessToken accessToken, String graphPath, JSONObject graphObject, b_2 callback) {
            GraphRequest request = new GraphRequest(accessToken, graphPath, null, "POST", callback);
            request.c = graphObject;
            return request;
        }
    }

    /** The graph path. */
    public final String b;
    /** The JSON object sent. */
    public JSONObject c;
    /** The tag. */
    public Object e;

    private final Bundle parameters;
    private final b_2 callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, Object httpMethod, b_2 callback) {
        this.b = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    /** Executes the request and waits: there is no Graph API here, so the answer is an error. */
    public GraphResponse c() {
        GraphResponse response = new GraphResponse(null, new FacebookException("No Graph API in this build"));
        if (callback != null) {
            callback.b(response);
        }
        return response;
    }
}
