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
}
