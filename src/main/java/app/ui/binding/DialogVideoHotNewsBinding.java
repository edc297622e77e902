/*
 * Holds a root ConstraintLayout and three item views, top1 to top3, that the caller hands in.
 * There is no inflate or bind step, so nothing here finds or checks the views. The constructor
 * stores them and getRoot returns the root unchanged.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views that VideoHotNewsDialogFragment looks up in its layout, in the order it passes them. */
public final class DialogVideoHotNewsBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.telrenia.android.localnews.widget.ItemVideoTopNewsView top1;

  @NonNull
  public final com.telrenia.android.localnews.widget.ItemVideoTopNewsView top2;

  @NonNull
  public final com.telrenia.android.localnews.widget.ItemVideoTopNewsView top3;

  /**
   * Arguments map to fields by position. Because top1 to top3 share one type, passing them in
   * another order still compiles but changes which view each field refers to.
   */
  public DialogVideoHotNewsBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.telrenia.android.localnews.widget.ItemVideoTopNewsView top1, @NonNull com.telrenia.android.localnews.widget.ItemVideoTopNewsView top2, @NonNull com.telrenia.android.localnews.widget.ItemVideoTopNewsView top3) {
    this.rootView = rootView;
    this.top1 = top1;
    this.top2 = top2;
    this.top3 = top3;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }
}
