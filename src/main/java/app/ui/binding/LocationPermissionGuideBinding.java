/*
 * Wraps activity_location_permission_guide, whose root is a RelativeLayout. inflate builds the
 * tree and hands its root to bind. bind requires both the btn_got TextView and the lottie_view
 * LottieAnimationView, and throws NullPointerException naming the first one missing.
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

/** Binding of layout activity_location_permission_guide: one field per view with an id. */
public final class LocationPermissionGuideBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final android.widget.TextView btnGot;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieView;

  public LocationPermissionGuideBinding(@NonNull android.widget.RelativeLayout rootView, @NonNull android.widget.TextView btnGot, @NonNull com.airbnb.lottie.LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.btnGot = btnGot;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationPermissionGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take the parent's layout params, and
    // attaching is done by hand below. If attachToParent is true and parent is null, addView
    // fails.
    View root = inflater.inflate(R.layout.activity_location_permission_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPermissionGuideBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block leads to the failure path. Any null lookup breaks out with id still set to
    // the id that failed, for example lottie_view when btn_got was found but the animation view
    // was not.
    missingId: {
      id = R.id.btn_got;
      android.widget.TextView btnGot = ViewBindings.findChildViewById(rootView, id);
      if (btnGot == null) {
        break missingId;
      }
      id = R.id.lottie_view;
      com.airbnb.lottie.LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }
      // Throws ClassCastException when the root is not a RelativeLayout.
      return new LocationPermissionGuideBinding((android.widget.RelativeLayout) rootView, btnGot, lottieView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
