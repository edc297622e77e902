/*
 * Wraps the dialog_community_guidelines tree: a LinearLayout root and three TextViews for the
 * content, the agree action and the view-all action. inflate creates the tree and hands it to
 * bind. bind checks tv_content, tv_agree and tv_view_all in that order and either returns the
 * binding or throws. The fields are final and set once in the constructor.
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

/** Binding of layout dialog_community_guidelines: one field per view with an id. */
public final class DialogCommunityGuidelinesBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvAgree;

  @NonNull
  public final android.widget.TextView tvViewAll;

  public DialogCommunityGuidelinesBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvContent, @NonNull android.widget.TextView tvAgree, @NonNull android.widget.TextView tvViewAll) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvAgree = tvAgree;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommunityGuidelinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommunityGuidelinesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation with addView, so a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_community_guidelines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommunityGuidelinesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves it naming the first missing view.
      id = R.id.tv_content;
      android.widget.TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      id = R.id.tv_agree;
      android.widget.TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }
      id = R.id.tv_view_all;
      android.widget.TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }
      // A ClassCastException results if the layout root is not a LinearLayout.
      return new DialogCommunityGuidelinesBinding((android.widget.LinearLayout) rootView, tvContent, tvAgree, tvViewAll);
    }
    // getResourceName yields the readable package:type/name form of the failed id for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
