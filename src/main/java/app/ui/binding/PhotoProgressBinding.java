/*
 * Groups a FrameLayout root with a photo view, a circular progress indicator and a second
 * FrameLayout that holds the progress. The views come from the constructor, which stores them in
 * final fields, and getRoot returns the root to ViewBinding users.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrenia.android.localnews.widget.SafePhotoView;

public final class PhotoProgressBinding  implements ViewBinding {
   @NonNull
   public final FrameLayout rootView;

   @NonNull
   public final SafePhotoView defaultImg;

   @NonNull
   public final CircularProgressIndicator progress;

   @NonNull
   public final FrameLayout progressLayout;

   public PhotoProgressBinding(@NonNull FrameLayout rootView,
       @NonNull SafePhotoView defaultImg, @NonNull CircularProgressIndicator progress,
       @NonNull FrameLayout progressLayout) {
     this.rootView = rootView;
     this.defaultImg = defaultImg;
     this.progress = progress;
     this.progressLayout = progressLayout;
   }

   @Override
   @NonNull
   public final View getRoot() {
     return rootView;
   }
 }
