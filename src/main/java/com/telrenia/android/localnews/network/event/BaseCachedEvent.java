/*
 * Adds an abstract event name to SimpleReportCallback, while getBody2 delegates to the inherited
 * getBody.
 */
package com.telrenia.android.localnews.network.event;

import android.content.Context;

import com.google.gson.JsonArray;

import app.analytics.SimpleReportCallback;

public abstract class BaseCachedEvent extends SimpleReportCallback {

    public abstract String getEvent();

    public JsonArray getBody2(Context context) {
        return getBody(context);
    }

}
