/*
 * Wraps pop_emoji_select: a FrameLayout root holding frameLabel, a FrameLayout, and llEmoji, a
 * LinearLayout. bind looks them up in that order after inflate has built the tree, and throws with
 * the name of the first id it cannot find.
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

/** Binding of layout pop_emoji_select: one field per view with an id. */
public final class PopEmojiSelectBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.FrameLayout frameLabel;

  @NonNull
  public final android.widget.LinearLayout llEmoji;

  public PopEmojiSelectBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout frameLabel, @NonNull android.widget.LinearLayout llEmoji) {
    this.rootView = rootView;
    this.frameLabel = frameLabel;
    this.llEmoji = llEmoji;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopEmojiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopEmojiSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The optional attach below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.pop_emoji_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopEmojiSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the current lookup, so a break leaves the missing one for the message.
      id = R.id.frame_label;
      android.widget.FrameLayout frameLabel = ViewBindings.findChildViewById(rootView, id);
      if (frameLabel == null) {
        break missingId;
      }
      id = R.id.ll_emoji;
      android.widget.LinearLayout llEmoji = ViewBindings.findChildViewById(rootView, id);
      if (llEmoji == null) {
        break missingId;
      }
      // frameLabel is found among the root's children, so it is not the root, although both are
      // FrameLayouts. The cast needs the root to be a FrameLayout.
      return new PopEmojiSelectBinding((android.widget.FrameLayout) rootView, frameLabel, llEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
