/*
 * Holds typed references to the dialog_banned_tip views: a LinearLayout root with a title text and
 * two text buttons, btn_cancle and btn_ok. The static inflate methods create the view tree and
 * delegate to bind, which can also be used on a tree inflated elsewhere. bind throws a
 * NullPointerException as soon as one of the three ids is not found.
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

/** Binding of layout dialog_banned_tip: one field per view with an id. */
public final class DialogBannedTipBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvBannedTipTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView btnCancle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView btnOk;

  public DialogBannedTipBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView tvBannedTipTitle, @NonNull androidx.appcompat.widget.AppCompatTextView btnCancle, @NonNull androidx.appcompat.widget.AppCompatTextView btnOk) {
    this.rootView = rootView;
    this.tvBannedTipTitle = tvBannedTipTitle;
    this.btnCancle = btnCancle;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBannedTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBannedTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attaching, when asked, is done with addView and so requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_banned_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBannedTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run title, cancel, ok, and id always holds the one being tried, so a break reports
      // exactly the first missing view.
      id = R.id.tv_banned_tip_title;
      androidx.appcompat.widget.AppCompatTextView tvBannedTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannedTipTitle == null) {
        break missingId;
      }
      id = R.id.btn_cancle;
      androidx.appcompat.widget.AppCompatTextView btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }
      id = R.id.btn_ok;
      androidx.appcompat.widget.AppCompatTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }
      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogBannedTipBinding((android.widget.LinearLayout) rootView, tvBannedTipTitle, btnCancle, btnOk);
    }
    // The resource name, rather than the raw integer, makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
