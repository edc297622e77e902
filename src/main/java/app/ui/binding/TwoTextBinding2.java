package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * The root is itself an AppCompatTextView, so getRoot() returns a text view rather than a
 * container.
 */
public final class TwoTextBinding2  implements ViewBinding {
   @NonNull
   public final AppCompatTextView rootView;

   @NonNull
   public final AppCompatTextView content;

   public TwoTextBinding2(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView content) {
     this.rootView = rootView;
     this.content = content;
   }

   @Override
   @NonNull
   public final View getRoot() {
     return rootView;
   }
 }
