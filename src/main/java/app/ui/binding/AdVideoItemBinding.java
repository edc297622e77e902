/*
 * Holds the views of the ad_video_item layout, whose root is a single ad container frame. inflate
 * builds the binding and getRoot hands the root back. Both fields point at the same view object,
 * so a change made through adContainer also shows on root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.AdContainerFrameLayout;

import java.util.Objects;

import app.resource.LayoutRes;

public final class AdVideoItemBinding implements ViewBinding {
    @NonNull
    public final AdContainerFrameLayout root;

    @NonNull
    public final AdContainerFrameLayout adContainer;

    public AdVideoItemBinding(@NonNull AdContainerFrameLayout root,
            @NonNull AdContainerFrameLayout adContainer) {
        this.root = root;
        this.adContainer = adContainer;
    }

    /**
     * Returns the concrete frame type rather than View, so callers can use the container's own
     * methods without a cast.
     */
    @Override
    @NonNull
    public AdContainerFrameLayout getRoot() {
        return root;
    }

    /**
     * With no parent, the inflated root carries no parent-derived layout params until something
     * adds it to a container.
     */
    @NonNull
    public static AdVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    @NonNull
    public static AdVideoItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the view comes back
        // unattached.
        View view = inflater.inflate(LayoutRes.ad_video_item, parent, false);
        Objects.requireNonNull(view, "rootView");
        // The cast throws ClassCastException if the layout's root is not an
        // AdContainerFrameLayout.
        AdContainerFrameLayout adContainerFl = (AdContainerFrameLayout)view;

        // The root view is also the ad container.
        return new AdVideoItemBinding((AdContainerFrameLayout)view, adContainerFl);
    }
}
