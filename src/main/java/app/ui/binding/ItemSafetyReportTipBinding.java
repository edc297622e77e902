/*
 * Binds the item_safety_report_tip layout, a LinearLayout holding a ShapeableImageView and an
 * AppCompatTextView, into one object with a final field per view. inflate builds the tree and
 * calls bind. bind resolves iv_tip, then tv_tip, and either returns a binding or throws naming the
 * first id it could not find.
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

/** Binding of layout item_safety_report_tip: one field per view with an id. */
public final class ItemSafetyReportTipBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivTip;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTip;

  public ItemSafetyReportTipBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.google.android.material.imageview.ShapeableImageView ivTip, @NonNull androidx.appcompat.widget.AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.ivTip = ivTip;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSafetyReportTipBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless overload passes attachToParent false, so the root is never added anywhere. It
    // also gets no layout params until a container assigns them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSafetyReportTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so the result is the LinearLayout itself.
    // The optional attach afterwards uses addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_safety_report_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSafetyReportTipBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so breaking out leaves it naming the lookup that
    // failed. If both are missing, iv_tip is reported, because it is checked first.
    missingId: {
      id = R.id.iv_tip;
      com.google.android.material.imageview.ShapeableImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }
      id = R.id.tv_tip;
      androidx.appcompat.widget.AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }
      // The root must be a LinearLayout for this cast to succeed.
      return new ItemSafetyReportTipBinding((android.widget.LinearLayout) rootView, ivTip, tvTip);
    }
    // Converts the failing id into a readable package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
