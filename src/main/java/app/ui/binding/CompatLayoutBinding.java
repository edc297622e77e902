/*
 * Binds the view_notice_permission_floating layout, a LinearLayoutCompat root that holds the close
 * icon and the menu_float body. The one-argument inflate delegates to the three-argument form with
 * no parent, which inflates, attaches on request and hands the root to bind. bind resolves both
 * ids or throws naming the one it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrenia.android.localnews.R;

public final class CompatLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    /** The close icon of the floating notice-permission view. */
    @NonNull
    public final ShapeableImageView actionClose;

    /** The floating view's body. */
    @NonNull
    public final LinearLayoutCompat menuFloat;

    /**
     * The parameter names differ from the fields: item becomes actionClose and itemRoot becomes
     * menuFloat.
     */
    public CompatLayoutBinding(@NonNull LinearLayoutCompat rootView, @NonNull ShapeableImageView item, @NonNull LinearLayoutCompat itemRoot) {
        this.rootView = rootView;
        this.actionClose = item;
        this.menuFloat = itemRoot;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CompatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params from a parent, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompatLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_notice_permission_floating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompatLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup break out to the shared throw while id still
        // holds the id that was not found; for example, a missing menu_float leaves id at
        // R.id.menu_float.
        missingId: {
            id = R.id.action_close;
            ShapeableImageView actionClose = ViewBindings.findChildViewById(rootView, id);
            if (actionClose == null) {
                break missingId;
            }
            id = R.id.menu_float;
            LinearLayoutCompat menuFloat = ViewBindings.findChildViewById(rootView, id);
            if (menuFloat == null) {
                break missingId;
            }
            return new CompatLayoutBinding((LinearLayoutCompat) rootView, actionClose, menuFloat);
        }
        // getResourceName turns the int id into its full resource name for the message; an id the
        // resources do not know throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
