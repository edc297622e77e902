/*
 * Binds the location guide screen's views: a ConstraintLayout root with seven id'd children, made
 * up of four texts, two LinearLayouts and a FrameLayout container. inflate reads the layout id
 * from LayoutRes and passes the inflated root to bind. bind looks up each child by an id from
 * ResourceIds in a fixed order through nested checks. Any child not found makes bind throw with
 * that child's resource name. The binding itself only holds final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import app.resource.LayoutRes;
import resource.ResourceIds;

/**
 * Binding of the location guide screen (activity_location_guide): the city shown for the user to
 * confirm, the buttons to confirm it, pick another or locate, the loading bar, and the container
 * of the city search.
 */
public final class LocationGuideActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView sourceText;
    @NonNull
    public final TextView actionOk;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final LinearLayout llLocation;
    @NonNull
    public final LinearLayout llBottomLoading;
    @NonNull
    public final FrameLayout container;

    public LocationGuideActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView sourceText,
                                        @NonNull TextView actionOk, @NonNull TextView tvConfirm,
                                        @NonNull TextView tvLocation, @NonNull LinearLayout llLocation,
                                        @NonNull LinearLayout llBottomLoading, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.sourceText = sourceText;
        this.actionOk = actionOk;
        this.tvConfirm = tvConfirm;
        this.tvLocation = tvLocation;
        this.llLocation = llLocation;
        this.llBottomLoading = llBottomLoading;
        this.container = container;
    }

    /**
     * Declared as returning View rather than ConstraintLayout, so callers that need the
     * ConstraintLayout use the public rootView field.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no single-argument overload, so callers always pass parent and attachToParent,
     * using null and false when there is no parent.
     */
    @NonNull
    public static LocationGuideActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets parent supply layout params and makes inflate
        // return the layout's own root for bind.
        View root = inflater.inflate(LayoutRes.activity_location_guide, parent, false);
        // Both conditions must hold, so attachToParent with a null parent skips the add instead of
        // calling addView on null.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocationGuideActivityBinding bind(@NonNull View view) {
        // sourceText is bound to tv_city_name, not an id named after the field, so renaming the
        // field leaves the layout id unchanged. Each nesting level sets id before its lookup, so
        // the throw below reports the innermost id reached.
        int id = ResourceIds.tv_city_name;
        TextView sourceText = ViewBindings.findChildViewById(view, id);
        if (sourceText != null) {
            id = ResourceIds.action_ok;
            TextView actionOk = ViewBindings.findChildViewById(view, id);
            if (actionOk != null) {
                id = ResourceIds.tv_confirm;
                TextView tvConfirm = ViewBindings.findChildViewById(view, id);
                if (tvConfirm != null) {
                    id = ResourceIds.tv_location;
                    TextView tvLocation = ViewBindings.findChildViewById(view, id);
                    if (tvLocation != null) {
                        id = ResourceIds.ll_location;
                        LinearLayout llLocation = ViewBindings.findChildViewById(view, id);
                        if (llLocation != null) {
                            id = ResourceIds.ll_bottom_loading;
                            LinearLayout llBottomLoading = ViewBindings.findChildViewById(view, id);
                            if (llBottomLoading != null) {
                                id = ResourceIds.container;
                                FrameLayout container = ViewBindings.findChildViewById(view, id);
                                if (container != null) {
                                    // Reached only when all seven lookups succeed. The root must
                                    // be a ConstraintLayout for this cast.
                                    return new LocationGuideActivityBinding((ConstraintLayout) view, sourceText, actionOk,
                                            tvConfirm, tvLocation, llLocation, llBottomLoading, container);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. For example, if tv_location is missing,
        // tv_city_name, action_ok and tv_confirm are found, id holds tv_location, and the message
        // ends with its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
