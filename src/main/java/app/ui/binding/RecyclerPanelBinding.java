/*
 * Inflates or binds a vertical panel made of a divider, a list and a title text. inflate inflates
 * the layout unattached, optionally adds it to parent and then hands the root to bind. bind finds
 * the three children in order and throws with the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

public final class RecyclerPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final View topDivider;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    public RecyclerPanelBinding(@NonNull LinearLayout root, @NonNull View topDivider,
            @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
        this.root = root;
        this.topDivider = topDivider;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /** Inflates the detail's related-news panel (item_detail_relate_news). */
    @NonNull
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards keeps the
        // parent-derived layout params while leaving the add to the caller's flag. attachToParent
        // set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_detail_relate_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookups run after the optional addView, so when bind throws, the root is already in
        // parent.
        return bind(root);
    }

    @NonNull
    public static RecyclerPanelBinding bind(@NonNull View rootView) {
        // id tracks the current lookup. If recycler_view is missing, the break leaves id at
        // recycler_view, title_text is never searched, and the message ends in id/recycler_view.
        int id;
        missingId: {
            id = R.id.top_divider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            // The root cast needs a LinearLayout and is reached only when all three lookups have
            // succeeded.
            return new RecyclerPanelBinding((LinearLayout) rootView, topDivider, recyclerView, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
