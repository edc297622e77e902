/*
 * Holds five views of an update dialog that were found elsewhere: the root and four children. With
 * no inflate or bind here, each view must be looked up by the caller and passed to the
 * constructor, which stores them unchecked.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views that UpdateDialogFragment looks up in its layout, in the order it passes them. */
public final class UpdateBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.LinearLayout actionNextTime;

  @NonNull
  public final android.widget.TextView actionUpdate;

  @NonNull
  public final android.widget.TextView updateItems;

  @NonNull
  public final android.widget.TextView versionName;

  /**
   * actionUpdate, updateItems and versionName share one type, so arguments swapped among them
   * still compile but fill the wrong fields.
   */
  public UpdateBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.LinearLayout actionNextTime, @NonNull android.widget.TextView actionUpdate, @NonNull android.widget.TextView updateItems, @NonNull android.widget.TextView versionName) {
    this.rootView = rootView;
    this.actionNextTime = actionNextTime;
    this.actionUpdate = actionUpdate;
    this.updateItems = updateItems;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }
}
