/*
 * Holds two text views and an edit text under a ConstraintLayout root. The constructor also
 * publishes each view under a second field name: label as actionCancel, hint as actionSubmit and
 * input as content. Both names of each pair refer to one object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SearchInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView hint;

  @NonNull
  public final EditText input;

  /** The same views under the names of CustomReportDialogFragment, its one builder. */
  @NonNull
  public final TextView actionCancel;

  @NonNull
  public final TextView actionSubmit;

  @NonNull
  public final EditText content;

  public SearchInputBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
      @NonNull TextView hint, @NonNull EditText input) {
    this.rootView = rootView;
    this.label = label;
    this.hint = hint;
    this.input = input;
    // The aliases share objects, so a click listener set on actionCancel is the one on label, and
    // text read from content is the text of input.
    this.actionCancel = label;
    this.actionSubmit = hint;
    this.content = input;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
