/*
 * Binds activity_vip. inflate creates the screen's views, and bind finds the recover and cancel
 * text views and the skus RecyclerView, then returns them with the ConstraintLayout root. A
 * missing child throws before any binding is built, so getRoot and all fields are non-null on any
 * instance bind returns.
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

/** Binding of layout activity_vip: one field per view with an id. */
public final class VipBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView actionRecover;

  @NonNull
  public final android.widget.TextView cancelAction;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView skus;

  /**
   * actionRecover and cancelAction share a type, so swapping them compiles but binds each field to
   * the other view.
   */
  public VipBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView actionRecover, @NonNull android.widget.TextView cancelAction, @NonNull androidx.recyclerview.widget.RecyclerView skus) {
    this.rootView = rootView;
    this.actionRecover = actionRecover;
    this.cancelAction = cancelAction;
    this.skus = skus;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent is used for layout params only. Attaching is left to
    // addView below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups go in order and stop at the first null, with id already holding that
    // view's id. If action_recover is found but cancel_action is not, the message names
    // cancel_action, and skus is never searched.
    missingId: {
      id = R.id.action_recover;
      android.widget.TextView actionRecover = ViewBindings.findChildViewById(rootView, id);
      if (actionRecover == null) {
        break missingId;
      }
      id = R.id.cancel_action;
      android.widget.TextView cancelAction = ViewBindings.findChildViewById(rootView, id);
      if (cancelAction == null) {
        break missingId;
      }
      id = R.id.skus;
      androidx.recyclerview.widget.RecyclerView skus = ViewBindings.findChildViewById(rootView, id);
      if (skus == null) {
        break missingId;
      }
      // Requires the root to be a ConstraintLayout, or the cast throws ClassCastException.
      return new VipBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, actionRecover, cancelAction, skus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
