/*
 * Binds a value row from an existing view: an icon, a label, a unit and a value text inside a
 * ConstraintLayout root. bind does no inflating; it looks up four ids in order, throws on the
 * first one missing, and otherwise wraps the found views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;


import resource.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ValueItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * iv
     */
    @NonNull
    public final AppCompatImageView icon;

    /**
     * tv
     */
    @NonNull
    public final AppCompatTextView label;

    /**
     * tv_unit
     */
    @NonNull
    public final AppCompatTextView unit;

    /**
     * tv_value
     */
    @NonNull
    public final AppCompatTextView value;

    /**
     * The arguments come as root, icon, label, unit, value. The last three are all
     * AppCompatTextView, so a swap still compiles.
     */
    public ValueItemBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView icon, @NonNull AppCompatTextView label,
                            @NonNull AppCompatTextView unit, @NonNull AppCompatTextView value) {
        this.root = root;
        this.icon = icon;
        this.label = label;
        this.unit = unit;
        this.value = value;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Expects a view the caller has already inflated or found, and never attaches anything.
     */
    @NonNull
    public static ValueItemBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so the message names the view that failed.
        int id;
        {
            // The order is iv, tv, tv_unit, tv_value. If tv and tv_value are both missing, the
            // message names tv.
            id = ResourceIds.iv;
            AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv != null) {
                id = ResourceIds.tv;
                AppCompatTextView tv = ViewBindings.findChildViewById(rootView, id);
                if (tv != null) {
                    id = ResourceIds.tv_unit;
                    AppCompatTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
                    if (tvUnit != null) {
                        id = ResourceIds.tv_value;
                        AppCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
                        if (tvValue != null) {
                            // tv goes to label, tv_unit to unit and tv_value to value. The root
                            // must be a ConstraintLayout, or this cast throws ClassCastException.
                            return new ValueItemBinding((ConstraintLayout) rootView, iv, tv, tvUnit,
                                    tvValue);
                        }
                    }
                }
            }
        }
        // Reached only on a failed lookup; getResourceName gives the readable id name for the
        // message.
        String missingViewName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingViewName));
    }
}
