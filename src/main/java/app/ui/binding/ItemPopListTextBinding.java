/*
 * Binds a list row whose root is a single text view. inflate creates the row layout and passes it
 * to bind, which wraps that root as both rootView and second, so the two fields always refer to
 * one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.R;

public final class ItemPopListTextBinding  implements ViewBinding {
   @NonNull
   public final AppCompatTextView rootView;

   @NonNull
   public final AppCompatTextView second;

   /**
    * The content argument is stored as second, and bind passes the root for both arguments.
    */
   public ItemPopListTextBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView content) {
     this.rootView = rootView;
     this.second = content;
   }

   @Override
   @NonNull
   public final View getRoot() {
     return rootView;
   }
 
   @NonNull
   public static ItemPopListTextBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /** Layout item_pop_list_text: the row is the text view itself (id second). */
   @NonNull
   public static ItemPopListTextBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflating with false and then calling addView keeps bind receiving the row itself rather
     // than the parent. A true attachToParent flag with a null parent throws NullPointerException
     // at addView.
     View root = inflater.inflate(R.layout.item_pop_list_text, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemPopListTextBinding bind(@NonNull View rootView) {
     return new ItemPopListTextBinding((AppCompatTextView) rootView, (AppCompatTextView) rootView);
   }
 }
