package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding class whose root is a ConstraintLayout.
 */
public final class NewsCardBinding3 implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A child of rootView here. getRoot never returns the card, so callers attach the root rather
     * than this view.
     */
    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final ShapeableImageView ivClose;

    @NonNull
    public final AppCompatImageView ivEmoji;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the views as given with no null checks (the names of its one builder,
     * NoticePermissionTipDialogFragment: layout dialog_notice_permission_tip). tvDesc and tvTitle
     * are both TextView, so swapping them still compiles.
     */
    public NewsCardBinding3(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView card, @NonNull ShapeableImageView ivClose, @NonNull AppCompatImageView ivEmoji, @NonNull TextView tvDesc, @NonNull AppCompatTextView tvName, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.card = card;
        this.ivClose = ivClose;
        this.ivEmoji = ivEmoji;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns rootView, the ConstraintLayout, not card.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
