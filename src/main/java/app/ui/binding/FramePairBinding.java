/*
 * Holds a FrameLayout root and a second FrameLayout, both supplied to the constructor, and returns
 * the root from getRoot. Nothing here finds or inflates views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FramePairBinding  implements ViewBinding {
   @NonNull
   public final FrameLayout rootView;

   @NonNull
   public final FrameLayout adActionView;

   public FramePairBinding(@NonNull FrameLayout rootView,
       @NonNull FrameLayout adActionView) {
     this.rootView = rootView;
     this.adActionView = adActionView;
   }

   @Override
   @NonNull
   public final View getRoot() {
     return rootView;
   }
 }
