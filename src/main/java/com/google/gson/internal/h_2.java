package com.google.gson.internal;

import android.view.View;
import androidx.viewbinding.ViewBindings;

/** Scrambled name of the view-binding child lookup (androidx.viewbinding.ViewBindings). */
public final class h_2 {
    private h_2() {
    }

    public static <T extends View> T e(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
