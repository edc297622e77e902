/*
 * Gives typed access to the views of the toolbar_vip layout. inflate builds the view tree, bind
 * finds four required children in it and wraps them with the LinearLayout root, and getRoot
 * returns that root. The fields are final, so after re-inflating, a caller must use the new
 * binding's fields rather than keep the old ones.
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

/** Binding of layout toolbar_vip: one field per view with an id. */
public final class ToolbarVipBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView actionBack;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  @NonNull
  public final androidx.cardview.widget.CardView cardVip;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivVip;

  /**
   * Stores the given views as they are, with no check that they belong to one tree; bind is the
   * path that guarantees they do.
   */
  public ToolbarVipBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView actionBack, @NonNull androidx.appcompat.widget.AppCompatTextView tvTitle, @NonNull androidx.cardview.widget.CardView cardVip, @NonNull androidx.appcompat.widget.AppCompatImageView ivVip) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.tvTitle = tvTitle;
    this.cardVip = cardVip;
    this.ivVip = ivVip;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so its layout params apply, but always with attach false, so the inflater
    // never adds the view itself; the step below does that. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.toolbar_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarVipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out of this block leaves id naming the first missing
    // view. For example, with action_back present and tv_title absent, the exception names
    // tv_title even if card_vip is also absent.
    missingId: {
      id = R.id.action_back;
      androidx.appcompat.widget.AppCompatImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }
      id = R.id.tv_title;
      androidx.appcompat.widget.AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.card_vip;
      androidx.cardview.widget.CardView cardVip = ViewBindings.findChildViewById(rootView, id);
      if (cardVip == null) {
        break missingId;
      }
      id = R.id.iv_vip;
      androidx.appcompat.widget.AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }
      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ToolbarVipBinding((android.widget.LinearLayout) rootView, actionBack, tvTitle, cardVip, ivVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
