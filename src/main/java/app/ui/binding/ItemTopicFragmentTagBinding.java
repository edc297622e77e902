/*
 * Binds an item_topic_fragment_tag row, giving typed access to a LinearLayout, two image views, a
 * text view and a plain View. The two inflate overloads create the tree from the layout and pass
 * its root to bind. bind resolves the five views in a fixed order and returns a binding only when
 * all are found. Otherwise it throws with the resource name of the first missing id.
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

/** Binding of layout item_topic_fragment_tag: one field per view with an id. */
public final class ItemTopicFragmentTagBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.LinearLayout llContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivFollow;

  /**
   * Declared as a plain View, so type-specific calls need a cast by the caller.
   */
  @NonNull
  public final android.view.View vLine;

  public ItemTopicFragmentTagBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.LinearLayout llContent, @NonNull androidx.appcompat.widget.AppCompatImageView ivIcon, @NonNull android.widget.TextView tvName, @NonNull androidx.appcompat.widget.AppCompatImageView ivFollow, @NonNull android.view.View vLine) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.ivFollow = ivFollow;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicFragmentTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicFragmentTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives the layout root instead of the parent;
    // attaching follows only if the flag asks for it.
    View root = inflater.inflate(R.layout.item_topic_fragment_tag, parent, false);
    // parent must be non-null here, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicFragmentTagBinding bind(@NonNull View rootView) {
    int id;
    // Order is ll_content, iv_icon, tv_name, iv_follow, v_line. The break on the first null skips
    // the later lookups, so with iv_icon and v_line both absent, the message names iv_icon.
    missingId: {
      id = R.id.ll_content;
      android.widget.LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }
      id = R.id.iv_icon;
      androidx.appcompat.widget.AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }
      id = R.id.tv_name;
      android.widget.TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.iv_follow;
      androidx.appcompat.widget.AppCompatImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }
      id = R.id.v_line;
      android.view.View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }
      // Throws ClassCastException unless the root is a ConstraintLayout.
      return new ItemTopicFragmentTagBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, llContent, ivIcon, tvName, ivFollow, vLine);
    }
    // id still holds the failing lookup's value, because every assignment to it comes before its
    // search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
