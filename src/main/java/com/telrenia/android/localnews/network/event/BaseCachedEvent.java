package com.telrenia.android.localnews.network.event;

import android.content.Context;

import com.google.gson.f_2;

import app.analytics.SimpleReportCallback;

public abstract class BaseCachedEvent extends SimpleReportCallback {

    public abstract String getEvent();

    /**
     * Returns exactly the same body as getBody.
     */
    public f_2 getBody2(Context context) {
        return getBody(context);
    }

}
