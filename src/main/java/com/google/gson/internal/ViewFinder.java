package com.google.gson.internal;

import android.view.View;
import androidx.viewbinding.ViewBindings;

/** The view-binding child lookup (androidx.viewbinding.ViewBindings.findChildViewById) under the names the bindings call. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View find(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static View findChild(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static View findChildView(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static View findChildViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /**
     * The user's ban: 0 when not banned (no type, type 0, or an end time already past), -1 when
     * banned with no end time, else the days left, a started day counting as one.
     */
    public static int getBannedStatus(Integer blackType, Long blackEndTime) {
        if (blackType == null || blackType == 0) {
            return 0;
        }
        if (blackEndTime == null || blackEndTime <= 0L) {
            return -1;
        }
        long left = blackEndTime - System.currentTimeMillis();
        if (left <= 0L) {
            return 0;
        }
        long day = 24L * 60L * 60L * 1000L;
        return (int) ((left + day - 1) / day);
    }
}
