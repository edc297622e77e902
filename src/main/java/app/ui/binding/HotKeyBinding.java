/*
 * Gives callers typed references to the views of the hot-key card, so they need no lookups of
 * their own. inflate builds the view tree and hands its root to bind. bind looks up ll_content,
 * tv_hot_key and iv_follow in that order and stops at the first one it cannot find. The
 * constructor only stores what bind found. The root card is reachable twice, through getRoot() and
 * through the public field card.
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

/** Binding of layout item_news_hot_key: one field per view with an id. */
public final class HotKeyBinding implements ViewBinding {
  /**
   * Holds the same object as card; it stays private and is read through getRoot().
   */
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  @NonNull
  public final com.google.android.material.card.MaterialCardView card;

  @NonNull
  public final android.widget.LinearLayout llContent;

  @NonNull
  public final android.widget.TextView tvHotKey;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivFollow;

  /**
   * Only stores the references, with no checks, so a direct caller has to pass views taken from
   * one inflated tree.
   */
  public HotKeyBinding(@NonNull com.google.android.material.card.MaterialCardView rootView, @NonNull com.google.android.material.card.MaterialCardView card, @NonNull android.widget.LinearLayout llContent, @NonNull android.widget.TextView tvHotKey, @NonNull androidx.appcompat.widget.AppCompatImageView ivFollow) {
    this.rootView = rootView;
    this.card = card;
    this.llContent = llContent;
    this.tvHotKey = tvHotKey;
    this.ivFollow = ivFollow;
  }

  @Override
  @NonNull
  public com.google.android.material.card.MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HotKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when the caller asked to attach, because the parent here only supplies
    // layout params; attaching separately below means bind always gets this layout's root and not
    // the parent.
    View root = inflater.inflate(R.layout.item_news_hot_key, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent has to be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotKeyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, and id still holds the id that was not found;
    // the code after the block turns that id into the error message.
    missingId: {
      id = R.id.ll_content;
      android.widget.LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }
      id = R.id.tv_hot_key;
      android.widget.TextView tvHotKey = ViewBindings.findChildViewById(rootView, id);
      if (tvHotKey == null) {
        break missingId;
      }
      id = R.id.iv_follow;
      androidx.appcompat.widget.AppCompatImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }
      // rootView is cast to MaterialCardView, so a root of any other type throws
      // ClassCastException instead of the missing-view error.
      return new HotKeyBinding((com.google.android.material.card.MaterialCardView) rootView, (com.google.android.material.card.MaterialCardView) rootView, llContent, tvHotKey, ivFollow);
    }
    // Example: if ll_content is found but tv_hot_key is not, id equals R.id.tv_hot_key, and the
    // message ends with its resource name, of the form package:id/tv_hot_key.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
