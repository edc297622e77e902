/*
 * Binds activity_full_screen_native_ad: a ConstraintLayout root and one child with id top, typed
 * as a plain View so any widget class fits the field. inflate inflates the tree unattached and
 * calls bind, which either returns a binding holding both or throws.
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

/** Binding of layout activity_full_screen_native_ad: one field per view with an id. */
public final class ActivityFullScreenNativeAdBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.view.View top;

  public ActivityFullScreenNativeAdBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.view.View top) {
    this.rootView = rootView;
    this.top = top;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenNativeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; attaching is the addView that follows, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_full_screen_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenNativeAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one required lookup, yet the labeled block still sends a miss to the shared
      // error path below.
      id = R.id.top;
      android.view.View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      return new ActivityFullScreenNativeAdBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, top);
    }
    // Reached only when no view with id top exists below the root; the message then carries top's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
