/*
 * Gives typed access to the views of dialog_ai_summary_report: a FrameLayout root holding the
 * content LinearLayout and three AppCompatTextView actions. inflate expands the layout and passes
 * the root to bind. bind resolves the four ids in a fixed order and either builds the binding or
 * throws a NullPointerException naming the first missing id.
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

/** Binding of layout dialog_ai_summary_report: one field per view with an id. */
public final class DialogAiSummaryReportBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.LinearLayout content;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView actionNotMatch;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView actionNotBad;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView actionNotCustom;

  public DialogAiSummaryReportBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.LinearLayout content, @NonNull androidx.appcompat.widget.AppCompatTextView actionNotMatch, @NonNull androidx.appcompat.widget.AppCompatTextView actionNotBad, @NonNull androidx.appcompat.widget.AppCompatTextView actionNotCustom) {
    this.rootView = rootView;
    this.content = content;
    this.actionNotMatch = actionNotMatch;
    this.actionNotBad = actionNotBad;
    this.actionNotCustom = actionNotCustom;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiSummaryReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiSummaryReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so parent, when given, only supplies layout params. The
    // root is added by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ai_summary_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiSummaryReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that on a break it still holds the id that failed. The
      // order here, content and then the three actions, decides which id is reported when several
      // are absent.
      id = R.id.content;
      android.widget.LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.action_not_match;
      androidx.appcompat.widget.AppCompatTextView actionNotMatch = ViewBindings.findChildViewById(rootView, id);
      if (actionNotMatch == null) {
        break missingId;
      }
      id = R.id.action_not_bad;
      androidx.appcompat.widget.AppCompatTextView actionNotBad = ViewBindings.findChildViewById(rootView, id);
      if (actionNotBad == null) {
        break missingId;
      }
      id = R.id.action_not_custom;
      androidx.appcompat.widget.AppCompatTextView actionNotCustom = ViewBindings.findChildViewById(rootView, id);
      if (actionNotCustom == null) {
        break missingId;
      }
      // The cast fails with ClassCastException if the layout's root is not a FrameLayout.
      return new DialogAiSummaryReportBinding((android.widget.FrameLayout) rootView, content, actionNotMatch, actionNotBad, actionNotCustom);
    }
    // Only reached through a break; getResourceName gives the id's full package:type/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
