/*
 * Binds a ConstraintLayout row with two text views: bind looks up tv_value and then tv_key below
 * the root and throws with the missing id's name if either is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrenia.android.localnews.R;

public final class TwoTextItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    public TwoTextItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView, @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Over layout item_earthquake_info_detial_table (EarthquakeInfoHolder's info rows): tv_value, tv_key. */
    @NonNull
    public static TwoTextItemBinding bind(@NonNull View rootView) {
        // Field names do not follow the ids: tv_value becomes titleView and tv_key becomes
        // subtitleView, so code reading titleView gets the value text.
        int id = R.id.tv_value;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
            id = R.id.tv_key;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView != null) {
                return new TwoTextItemBinding((ConstraintLayout) rootView, titleView, subtitleView);
            }
        }
        // Reached only on failure; id holds tv_value if the first lookup failed, otherwise tv_key.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
