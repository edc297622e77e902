/*
 * Binds a comment row: bind looks up the avatar, name, time, comment text, VIP icon and related
 * views under a ConstraintLayout root and stores them in final fields. The getters expose the same
 * views under the names a comment adapter reads. The root itself fills both rootView and clInfo,
 * so either field and getRootLayout reach one view. Binding fails fast with a NullPointerException
 * naming the first child ID that could not be found, and a child of the wrong type fails with
 * ClassCastException at its cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import resource.ResourceIds;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.internal.ViewFinder;

public final class CommentItemBinding2  implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final ShapeableImageView avatar;

   /**
    * bind sets this to the same object as rootView, not to a separately found child.
    */
   @NonNull
   public final ConstraintLayout clInfo;

   @NonNull
   public final AppCompatImageView ivVip;

   @NonNull
   public final TextView name;

   @NonNull
   public final Space spaceBottom;

   @NonNull
   public final TextView textAvatar;

   @NonNull
   public final TextView time;

   @NonNull
   public final AppCompatTextView tvComment;

   @NonNull
   public final AppCompatTextView tvMe;

   public CommentItemBinding2(@NonNull ConstraintLayout rootView,
       @NonNull ShapeableImageView avatar, @NonNull ConstraintLayout clInfo,
       @NonNull AppCompatImageView ivVip, @NonNull TextView name,
       @NonNull Space spaceBottom, @NonNull TextView textAvatar, @NonNull TextView time,
       @NonNull AppCompatTextView tvComment, @NonNull AppCompatTextView tvMe) {
     this.rootView = rootView;
     this.avatar = avatar;
     this.clInfo = clInfo;
     this.ivVip = ivVip;
     this.name = name;
     this.spaceBottom = spaceBottom;
     this.textAvatar = textAvatar;
     this.time = time;
     this.tvComment = tvComment;
     this.tvMe = tvMe;
   }

   @Override
   @NonNull
   public final View getRoot() {
     return rootView;
   }

   @NonNull
   public static CommentItemBinding2 bind(@NonNull View rootView) {
     // Each required child is looked up in turn; the ID of the first missing one is reported.
     int id;
     // The lookup order fixes which ID is reported: if both name and time are absent, name is
     // tried first, so the message names name.
     missingId:
     {
       id = ResourceIds.avatar;
       ShapeableImageView avatar = (ShapeableImageView) ViewFinder.find(id, rootView);
       if (avatar == null) {
         break missingId;
       }

       // The root is cast here without a lookup, so a root that is not a ConstraintLayout throws
       // ClassCastException at this point, after the avatar was found.
       ConstraintLayout clInfo = (ConstraintLayout) rootView;

       // A missing info view ends binding through the error path, just as a missing view that is
       // kept in a field would.
       id = ResourceIds.info;
       LinearLayout info = (LinearLayout) ViewFinder.find(id, rootView);
       if (info == null) {
         break missingId;
       }

       id = ResourceIds.iv_vip;
       AppCompatImageView ivVip = (AppCompatImageView) ViewFinder.find(id, rootView);
       if (ivVip == null) {
         break missingId;
       }

       id = ResourceIds.name;
       TextView name = (TextView) ViewFinder.find(id, rootView);
       if (name == null) {
         break missingId;
       }

       // The same rule holds for space: it must exist for bind to succeed.
       id = ResourceIds.space;
       Space space = (Space) ViewFinder.find(id, rootView);
       if (space == null) {
         break missingId;
       }

       id = ResourceIds.space_bottom;
       Space spaceBottom = (Space) ViewFinder.find(id, rootView);
       if (spaceBottom == null) {
         break missingId;
       }

       id = ResourceIds.text_avatar;
       TextView textAvatar = (TextView) ViewFinder.find(id, rootView);
       if (textAvatar == null) {
         break missingId;
       }

       id = ResourceIds.time;
       TextView time = (TextView) ViewFinder.find(id, rootView);
       if (time == null) {
         break missingId;
       }

       id = ResourceIds.tv_comment;
       AppCompatTextView tvComment = (AppCompatTextView) ViewFinder.find(id, rootView);
       if (tvComment == null) {
         break missingId;
       }

       id = ResourceIds.tv_me;
       AppCompatTextView tvMe = (AppCompatTextView) ViewFinder.find(id, rootView);
       if (tvMe == null) {
         break missingId;
       }

       // clInfo, which is the cast root, is passed twice, so the rootView and clInfo fields refer
       // to one view.
       return new CommentItemBinding2(clInfo, avatar, clInfo, ivVip, name,
           spaceBottom, textAvatar, time, tvComment, tvMe);
     }
     // This is reached only through a break, and id still names the child whose lookup returned
     // null.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 

    /** The views under the names adapter/CommentAdapter reads. */
    @androidx.annotation.NonNull
    public TextView getAvatarText() {
        return textAvatar;
    }

    @androidx.annotation.NonNull
    public TextView getNameText() {
        return name;
    }

    @androidx.annotation.NonNull
    public AppCompatTextView getMeText() {
        return tvMe;
    }

    @androidx.annotation.NonNull
    public AppCompatImageView getVipIcon() {
        return ivVip;
    }

    /**
     * Returns rootView, the same object that getRoot returns and clInfo holds.
     */
    @androidx.annotation.NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public TextView getTimeText() {
        return time;
    }

    @androidx.annotation.NonNull
    public AppCompatTextView getCommentText() {
        return tvComment;
    }

    @androidx.annotation.NonNull
    public Space getBottomSpace() {
        return spaceBottom;
    }
}
