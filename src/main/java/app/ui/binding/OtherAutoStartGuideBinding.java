/*
 * Wraps the activity_other_guide_auto_start layout: a RelativeLayout root with the text views
 * btnGot and desc. bind looks them up in that order after inflate builds the tree, and a missing
 * one stops it with an exception naming its id.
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

/** Binding of layout activity_other_guide_auto_start: one field per view with an id. */
public final class OtherAutoStartGuideBinding implements ViewBinding {
  /**
   * This field is public, so callers can read the root directly as well as through getRoot(); both
   * give the same object.
   */
  @NonNull
  public final android.widget.RelativeLayout rootView;

  @NonNull
  public final android.widget.TextView btnGot;

  @NonNull
  public final android.widget.TextView desc;

  public OtherAutoStartGuideBinding(@NonNull android.widget.RelativeLayout rootView, @NonNull android.widget.TextView btnGot, @NonNull android.widget.TextView desc) {
    this.rootView = rootView;
    this.btnGot = btnGot;
    this.desc = desc;
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherAutoStartGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherAutoStartGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root and not the parent. Adding
    // it is done below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_other_guide_auto_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherAutoStartGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set first so that a failed lookup leaves it naming the missing view for the message
      // below.
      id = R.id.btn_got;
      android.widget.TextView btnGot = ViewBindings.findChildViewById(rootView, id);
      if (btnGot == null) {
        break missingId;
      }
      id = R.id.desc;
      android.widget.TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }
      // Throws ClassCastException unless the root is a RelativeLayout.
      return new OtherAutoStartGuideBinding((android.widget.RelativeLayout) rootView, btnGot, desc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
