/*
 * Inflates item_ad_style_normal and resolves its ad container, two line views, a vip_guide
 * LinearLayout and a VipGuideView through ViewFinder.find, throwing with the resource name of the
 * first id whose result is null. The two-argument inflate does all the work and never attaches;
 * the three-argument form wraps it and adds the root to parent when asked. The root is stored as
 * rootView, containerLayout and adRoot, and layoutAd is the same frame as adLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.gson.internal.ViewFinder;
import com.telrenia.android.localnews.widget.VipGuideView;

import app.resource.LayoutRes;
import resource.ResourceIds;

public final class ItemAdStyleNormalBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final FrameLayout adLayout;

    @NonNull
    public final View line;

    @NonNull
    public final View lineVip;

    @NonNull
    public final VipGuideView vipGuideView;

    /** The root (id ad_root) and adLayout (id layout_ad), under the names the feed's ad row reads. */
    @NonNull
    public final ConstraintLayout adRoot;

    @NonNull
    public final FrameLayout layoutAd;

    public ItemAdStyleNormalBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout containerLayout, @NonNull FrameLayout adLayout, @NonNull View line, @NonNull View lineVip, @NonNull VipGuideView vipGuideView) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.adLayout = adLayout;
        this.line = line;
        this.lineVip = lineVip;
        this.vipGuideView = vipGuideView;
        this.adRoot = rootView;
        this.layoutAd = adLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAdStyleNormalBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and may be null.
        View root = inflater.inflate(LayoutRes.item_ad_style_normal, parent, false);
        // The root is cast before any lookup, so a root of another type fails with
        // ClassCastException before the id checks run.
        ConstraintLayout containerLayout = (ConstraintLayout) root;
        int id;
        missingId: {
            id = ResourceIds.layout_ad;
            FrameLayout adLayout = (FrameLayout) ViewFinder.find(id, root);
            if (adLayout == null)
                break missingId;
            id = ResourceIds.line;
            View line = ViewFinder.find(id, root);
            if (line == null)
                break missingId;
            id = ResourceIds.line_vip;
            View lineVip = ViewFinder.find(id, root);
            if (lineVip == null)
                break missingId;
            // vip_guide is checked for presence only and not kept, yet its absence still aborts
            // binding.
            id = ResourceIds.vip_guide;
            if ((LinearLayout) ViewFinder.find(id, root) == null)
                break missingId;
            id = ResourceIds.vip_guide_view;
            VipGuideView vipGuideView = (VipGuideView) ViewFinder.find(id, root);
            if (vipGuideView == null)
                break missingId;
            // containerLayout is passed twice, so rootView, containerLayout and adRoot all hold
            // the one root view.
            return new ItemAdStyleNormalBinding(containerLayout, containerLayout, adLayout, line, lineVip, vipGuideView);
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** The standard three-argument form: inflates into parent's layout params, attaching when asked. */
    @androidx.annotation.NonNull
    public static ItemAdStyleNormalBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Binding runs before attaching, so a missing view throws before parent is changed;
        // attachToParent true with a null parent throws on addView.
        ItemAdStyleNormalBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
