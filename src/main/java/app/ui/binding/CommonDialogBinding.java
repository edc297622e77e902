/*
 * Gives typed access to the title text and the two button views of the dialog_common layout, under
 * a LinearLayout root. inflate builds the tree and bind looks up tv_title, btn_cancle and btn_ok
 * in that order, throwing on the first one absent, before calling the constructor.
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

/** Binding of layout dialog_common: one field per view with an id. */
public final class CommonDialogBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView btnCancle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView btnOk;

  public CommonDialogBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView tvTitle, @NonNull androidx.appcompat.widget.AppCompatTextView btnCancle, @NonNull androidx.appcompat.widget.AppCompatTextView btnOk) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.btnCancle = btnCancle;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches below when asked, so bind receives the layout root itself.
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup outside the labeled block so it survives the break.
    int id;
    missingId: {
      id = R.id.tv_title;
      androidx.appcompat.widget.AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // If tv_title is found but btn_cancle is not, id stays R.id.btn_cancle and btn_ok is never
      // looked up.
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
      // Reached only when all three lookups returned views.
      return new CommonDialogBinding((android.widget.LinearLayout) rootView, tvTitle, btnCancle, btnOk);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
