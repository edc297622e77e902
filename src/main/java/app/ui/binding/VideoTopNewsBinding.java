/*
 * Holds a ConstraintLayout root and three top-news item views in first, second and third order. No
 * bind or inflate exists here, so a caller builds the binding from views it already has, and
 * getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.ItemVideoTopNewsView;

public final class VideoTopNewsBinding  implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final ItemVideoTopNewsView itemTopNewsFirst;

   @NonNull
   public final ItemVideoTopNewsView itemTopNewsSecond;

   @NonNull
   public final ItemVideoTopNewsView itemTopNewsThird;

   public VideoTopNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemVideoTopNewsView itemTopNewsFirst,
      @NonNull ItemVideoTopNewsView itemTopNewsSecond,
      @NonNull ItemVideoTopNewsView itemTopNewsThird) {
     this.rootView = rootView;
     this.itemTopNewsFirst = itemTopNewsFirst;
     this.itemTopNewsSecond = itemTopNewsSecond;
     this.itemTopNewsThird = itemTopNewsThird;
   }

   @Override
   @NonNull
   public final View getRoot() {
     return rootView;
   }

 }
