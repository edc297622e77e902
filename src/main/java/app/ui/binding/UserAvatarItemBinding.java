/*
 * Binds one user avatar row, layout item_user_avatar. inflate creates it and attaches it if asked,
 * and bind requires six children in the order acton_follow, avatar, boarder, iv_follow, name,
 * tv_follow. The found views are stored in type-named fields, and most of them also get an
 * id-named alias pointing to the same object. If a child is missing, binding stops with a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class UserAvatarItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final ShapeableImageView firstImageView;
    @NonNull
    public final ShapeableImageView secondImageView;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView secondTextView;

    /** The views under their ids' names, as ElectionCandidateAdapter and its row's cases read them. */
    @NonNull
    public final ConstraintLayout itemLayout;

    /**
     * This is the same object as rootView and itemLayout. All three names refer to the row's root
     * layout.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout actonFollow;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final ShapeableImageView boarder;

    @NonNull
    public final TextView name;

    /**
     * The arguments follow bind's lookup order, so firstImageView and avatar are the avatar view,
     * and secondImageView and boarder are the boarder view. imageView holds iv_follow and
     * secondTextView holds tv_follow, and neither of those two has an id-named alias.
     */
    public UserAvatarItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout, @NonNull ShapeableImageView shapeableImageView, @NonNull ShapeableImageView shapeableImageView2, @NonNull AppCompatImageView appCompatImageView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.linearLayout = linearLayout;
        this.firstImageView = shapeableImageView;
        this.secondImageView = shapeableImageView2;
        this.imageView = appCompatImageView;
        this.firstTextView = textView;
        this.secondTextView = textView2;
        this.itemLayout = constraintLayout;
        this.root = constraintLayout;
        this.actonFollow = linearLayout;
        this.avatar = shapeableImageView;
        this.boarder = shapeableImageView2;
        this.name = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UserAvatarItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null. The root is added before bind, so
        // a failed bind leaves it attached.
        View root = inflater.inflate(com.telrenia.android.localnews.R.layout.item_user_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserAvatarItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so breaking out of the block reports the first missing
        // child. For example, if acton_follow, avatar and boarder are found but iv_follow is
        // absent, the message ends with id/iv_follow.
        missingId: {
            id = com.telrenia.android.localnews.R.id.acton_follow;
            LinearLayout actonFollow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actonFollow == null) {
                break missingId;
            }
            id = com.telrenia.android.localnews.R.id.avatar;
            ShapeableImageView avatar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = com.telrenia.android.localnews.R.id.boarder;
            ShapeableImageView boarder = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (boarder == null) {
                break missingId;
            }
            id = com.telrenia.android.localnews.R.id.iv_follow;
            AppCompatImageView ivFollow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivFollow == null) {
                break missingId;
            }
            id = com.telrenia.android.localnews.R.id.name;
            TextView name = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = com.telrenia.android.localnews.R.id.tv_follow;
            TextView tvFollow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvFollow == null) {
                break missingId;
            }
            // The row's root must be a ConstraintLayout, or this cast throws a ClassCastException
            // before any field is set.
            return new UserAvatarItemBinding((ConstraintLayout) rootView, actonFollow, avatar, boarder, ivFollow, name, tvFollow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
