package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrenia.android.localnews.R;


/**
 * Two LinearLayouts: the root returned by getRoot and a nested secondary panel, both fixed at
 * construction. It is the binding of pop_action_revoke (the favourites' revoke popup), whose nested
 * panel is the revoke button (actionRevoke).
 */
public final class TwoPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout secondary;

    @NonNull
    public final LinearLayout actionRevoke;

    public TwoPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout secondaryRoot) {
        this.root = rootView;
        this.secondary = secondaryRoot;
        this.actionRevoke = secondaryRoot;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static TwoPanelBinding bind(@NonNull View rootView) {
        int id = R.id.action_revoke;
        LinearLayout actionRevoke = ViewBindings.findChildViewById(rootView, id);
        if (actionRevoke == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new TwoPanelBinding((LinearLayout) rootView, actionRevoke);
    }
}
