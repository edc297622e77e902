package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views that TypeFaceFontDialogFragment looks up in its layout, in the order it passes them. */
public final class TypeFaceFontBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.view.View bodyOutside;

  @NonNull
  public final com.telrenia.android.localnews.widget.TypeFaceFontView typeFaceView;

  /** The same view as typeFaceView, under the name TypeFaceFontInitJob uses (the font size gear). */
  @NonNull
  public final com.telrenia.android.localnews.widget.TypeFaceFontView gearSelector;

  public TypeFaceFontBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.view.View bodyOutside, @NonNull com.telrenia.android.localnews.widget.TypeFaceFontView typeFaceView) {
    this.rootView = rootView;
    this.bodyOutside = bodyOutside;
    this.typeFaceView = typeFaceView;
    this.gearSelector = typeFaceView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }
}
