/*
 * Binds the activity_desk_widget_guid layout, whose ConstraintLayout root holds two
 * AppCompatTextViews with ids tv_3 and tv_4. bind resolves both ids and builds the binding only
 * when each is found; inflate creates the tree first and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

/** Binding of layout activity_desk_widget_guid: one field per view with an id. */
public final class ActivityMelteVanGuidBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tv3;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tv4;

  public ActivityMelteVanGuidBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView tv3, @NonNull androidx.appcompat.widget.AppCompatTextView tv4) {
    this.rootView = rootView;
    this.tv3 = tv3;
    this.tv4 = tv4;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMelteVanGuidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMelteVanGuidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows parent for layout params; addView
    // attaches afterwards and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_desk_widget_guid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMelteVanGuidBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_3 is checked before tv_4, so a layout missing both reports tv_3.
      id = R.id.tv_3;
      androidx.appcompat.widget.AppCompatTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }
      id = R.id.tv_4;
      androidx.appcompat.widget.AppCompatTextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityMelteVanGuidBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, tv3, tv4);
    }
    // Only a break reaches here, leaving id at the view that failed; its resource name goes into
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
