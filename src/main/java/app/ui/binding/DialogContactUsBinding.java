/*
 * Provides typed handles for dialog_contact_us: a LinearLayout root with a close image, developer
 * and email texts, and a send action. bind resolves the four ids in order (close, developer,
 * email, send) and builds the binding from them. The inflate overloads only produce the view tree
 * and delegate to bind.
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

/** Binding of layout dialog_contact_us: one field per view with an id. */
public final class DialogContactUsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Typed as AppCompatImageView; the typed local in bind checks the found view against this class,
   * so action_close in the layout must be one.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView actionClose;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView developer;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView email;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView actionSend;

  public DialogContactUsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView actionClose, @NonNull androidx.appcompat.widget.AppCompatTextView developer, @NonNull androidx.appcompat.widget.AppCompatTextView email, @NonNull androidx.appcompat.widget.AppCompatTextView actionSend) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.developer = developer;
    this.email = email;
    this.actionSend = actionSend;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.dialog_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactUsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before every lookup, so after a break it names the first absent view. Each
      // result is assigned to a typed local, so a view of another class throws ClassCastException
      // here rather than producing a null.
      id = R.id.action_close;
      androidx.appcompat.widget.AppCompatImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }
      id = R.id.developer;
      androidx.appcompat.widget.AppCompatTextView developer = ViewBindings.findChildViewById(rootView, id);
      if (developer == null) {
        break missingId;
      }
      id = R.id.email;
      androidx.appcompat.widget.AppCompatTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }
      id = R.id.action_send;
      androidx.appcompat.widget.AppCompatTextView actionSend = ViewBindings.findChildViewById(rootView, id);
      if (actionSend == null) {
        break missingId;
      }
      // The root cast likewise requires a LinearLayout.
      return new DialogContactUsBinding((android.widget.LinearLayout) rootView, actionClose, developer, email, actionSend);
    }
    // Reached only through a break; the message carries the id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
