/*
 * Wraps the layout_post_success_tip_pop view tree: a LinearLayout root with three text views, a
 * progress bar and an image. inflate builds the tree and hands it to bind. bind finds the five
 * children in a fixed order and throws with the name of the first id it cannot find. Two fields
 * are second names for objects the binding already holds, filled from the same constructor
 * arguments: loadBar is progress, and card is the root.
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

/** Binding of layout layout_post_success_tip_pop: one field per view with an id. */
public final class ProgressPopBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDesc;

  /**
   * This is the same ProgressBar object as loadBar, so a change made through either name shows
   * through the other.
   */
  @NonNull
  public final android.widget.ProgressBar progress;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvView;

  /** The posted news' image (PostSuccessTipPop loads its first image into it). */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView iv;

  /** progress under the name PostSuccessTipPop animates. */
  @NonNull
  public final android.widget.ProgressBar loadBar;

  /** The popup's card: the root itself, under the name its touch listener reads. */
  @NonNull
  public final android.widget.LinearLayout card;

  /**
   * Six arguments fill eight fields: loadBar and card come from progress and rootView. The order
   * of the assignments has no effect, since each final field is set exactly once.
   */
  public ProgressPopBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView tvTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvDesc, @NonNull android.widget.ProgressBar progress, @NonNull androidx.appcompat.widget.AppCompatTextView tvView, @NonNull androidx.appcompat.widget.AppCompatImageView iv) {
    this.rootView = rootView;
    this.iv = iv;
    this.loadBar = progress;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.progress = progress;
    this.tvView = tvView;
    this.card = rootView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressPopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. Attaching is done below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_post_success_tip_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressPopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup, so a break leaves the failing id. tv_title is checked
      // first and iv last.
      id = R.id.tv_title;
      androidx.appcompat.widget.AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_desc;
      androidx.appcompat.widget.AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }
      id = R.id.progress;
      android.widget.ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.tv_view;
      androidx.appcompat.widget.AppCompatTextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }
      id = R.id.iv;
      androidx.appcompat.widget.AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }
      // The root must be a LinearLayout. It is passed once and becomes both rootView and card.
      return new ProgressPopBinding((android.widget.LinearLayout) rootView, tvTitle, tvDesc, progress, tvView, iv);
    }
    // Converts the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
