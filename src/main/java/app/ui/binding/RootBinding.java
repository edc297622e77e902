/*
 * Wraps a single ConstraintLayout with no child fields: the constructor stores it and getRoot
 * returns it, so callers get a ViewBinding over just a root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RootBinding  implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   public RootBinding(@NonNull ConstraintLayout rootView) {
     this.rootView = rootView;
   }

   @Override
   @NonNull
   public final View getRoot() {
     return rootView;
   }
 }
