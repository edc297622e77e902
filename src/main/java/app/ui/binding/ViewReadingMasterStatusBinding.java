/*
 * Binds view_reading_master_status. inflate makes the views, and bind finds an award image and
 * four text views (title, content, deadline and action). It returns them with the LinearLayout
 * root. Lookup stops at the first missing child and throws, so bind never returns a binding with a
 * null field.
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

/** Binding of layout view_reading_master_status: one field per view with an id. */
public final class ViewReadingMasterStatusBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAward;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView contentText;

  @NonNull
  public final android.widget.TextView deadlineText;

  @NonNull
  public final android.widget.TextView actionText;

  /**
   * The four TextViews share one type, so the argument order must match titleText, contentText,
   * deadlineText, actionText, or the fields swap without any error.
   */
  public ViewReadingMasterStatusBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView ivAward, @NonNull android.widget.TextView titleText, @NonNull android.widget.TextView contentText, @NonNull android.widget.TextView deadlineText, @NonNull android.widget.TextView actionText) {
    this.rootView = rootView;
    this.ivAward = ivAward;
    this.titleText = titleText;
    this.contentText = contentText;
    this.deadlineText = deadlineText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReadingMasterStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReadingMasterStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent only provides layout params. The addView below
    // attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_reading_master_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReadingMasterStatusBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out with id already set lets the error path name the missing view. With iv_award
    // and title_text present but content_text absent, the message names content_text, and
    // deadline_text and action_text are not looked up.
    missingId: {
      id = R.id.iv_award;
      androidx.appcompat.widget.AppCompatImageView ivAward = ViewBindings.findChildViewById(rootView, id);
      if (ivAward == null) {
        break missingId;
      }
      id = R.id.title_text;
      android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.content_text;
      android.widget.TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }
      id = R.id.deadline_text;
      android.widget.TextView deadlineText = ViewBindings.findChildViewById(rootView, id);
      if (deadlineText == null) {
        break missingId;
      }
      id = R.id.action_text;
      android.widget.TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }
      // All five views were found; the root must be a LinearLayout, or this cast throws.
      return new ViewReadingMasterStatusBinding((android.widget.LinearLayout) rootView, ivAward, titleText, contentText, deadlineText, actionText);
    }
    // The int id becomes a resource name for the message through the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
