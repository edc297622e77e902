/*
 * Wraps the activity_oppo_auto_start_guide layout: a LinearLayout root with two text views, btnGot
 * and tvTip1. inflate builds the tree and hands it to bind. bind looks both views up in that order
 * and throws on the first one missing.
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

/** Binding of layout activity_oppo_auto_start_guide: one field per view with an id. */
public final class OppoAutoStartGuideBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView btnGot;

  @NonNull
  public final android.widget.TextView tvTip1;

  public OppoAutoStartGuideBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView btnGot, @NonNull android.widget.TextView tvTip1) {
    this.rootView = rootView;
    this.btnGot = btnGot;
    this.tvTip1 = tvTip1;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OppoAutoStartGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OppoAutoStartGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is left to the check below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_oppo_auto_start_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OppoAutoStartGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigning id before each lookup keeps the failing id available after the break. If btn_got
      // is missing, tv_tip1 is never looked up.
      id = R.id.btn_got;
      android.widget.TextView btnGot = ViewBindings.findChildViewById(rootView, id);
      if (btnGot == null) {
        break missingId;
      }
      id = R.id.tv_tip1;
      android.widget.TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new OppoAutoStartGuideBinding((android.widget.LinearLayout) rootView, btnGot, tvTip1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
