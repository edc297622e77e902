/*
 * Holds final references to an avatar image and two text views under a LinearLayout root. It has
 * no bind or inflate, so callers construct it with views they already found, and getRoot returns
 * the root passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class AvatarTextBinding   implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ShapeableImageView avatar;

   @NonNull
   public final AppCompatTextView nickName;

   @NonNull
   public final AppCompatTextView postTime;

   public AvatarTextBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView avatar,
       @NonNull AppCompatTextView nickName, @NonNull AppCompatTextView postTime) {
     this.rootView = rootView;
     this.avatar = avatar;
     this.nickName = nickName;
     this.postTime = postTime;
   }

   @Override
   @NonNull
   public final View getRoot() {
     return rootView;
   }

}
