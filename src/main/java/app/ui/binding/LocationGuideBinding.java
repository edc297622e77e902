/*
 * Wraps the views of the dialog_location_guide layout. inflate builds the view tree and hands its
 * root to bind, which looks up the OK button and the location text by id and throws if either is
 * missing. getRoot and getContainer both return the same root ConstraintLayout.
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

/** Binding of layout dialog_location_guide: one field per view with an id. */
public final class LocationGuideBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView btnOk;

  @NonNull
  public final android.widget.TextView tvLocation;

  public LocationGuideBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView btnOk, @NonNull android.widget.TextView tvLocation) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attach set to false still gives the root the parent's layout
    // params, and only addView below attaches it. If attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_location_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationGuideBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id looked up last, so a break out of this block reports the view that
    // was not found. btn_ok is checked before tv_location.
    missingId: {
      id = R.id.btn_ok;
      android.widget.TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }
      id = R.id.tv_location;
      android.widget.TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LocationGuideBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnOk, tvLocation);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The guide's whole card (the root), which a located city dismisses. */
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getContainer() {
    return rootView;
  }
}
