/*
 * Binds activity_full_screen_insert_native_ad, whose ConstraintLayout root holds a
 * MaterialCardView field actionClose and a FrameLayout field layoutAd. bind finds action_close
 * first and layout_ad second, and builds the binding only when both exist; otherwise it throws,
 * naming the id that was missing.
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

/** Binding of layout activity_full_screen_insert_native_ad: one field per view with an id. */
public final class ActivityFullScreenInsertNativeAdBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.card.MaterialCardView actionClose;

  @NonNull
  public final android.widget.FrameLayout layoutAd;

  public ActivityFullScreenInsertNativeAdBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.card.MaterialCardView actionClose, @NonNull android.widget.FrameLayout layoutAd) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.layoutAd = layoutAd;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenInsertNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenInsertNativeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets it supply layout params; the attachToParent flag
    // decides the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_full_screen_insert_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenInsertNativeAdBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports that view: if action_close is found and
    // layout_ad is not, the message names layout_ad.
    missingId: {
      id = R.id.action_close;
      com.google.android.material.card.MaterialCardView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }
      id = R.id.layout_ad;
      android.widget.FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }
      // The root is cast rather than looked up, so a layout whose root is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ActivityFullScreenInsertNativeAdBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, actionClose, layoutAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
