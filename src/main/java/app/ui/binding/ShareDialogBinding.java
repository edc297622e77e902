package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.ShareItemToImageView;

/**
 * Share dialog binding with seven share targets of one type, numbered 1 to 7 in constructor order.
 */
public final class ShareDialogBinding
        implements ViewBinding {
    @androidx.annotation.NonNull
    public final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final CardView cardView;

    @androidx.annotation.NonNull
    public final ShareItemToImageView shareTarget1;

    @androidx.annotation.NonNull
    public final ShareItemToImageView shareTarget2;

    @androidx.annotation.NonNull
    public final ShareItemToImageView shareTarget3;

    @androidx.annotation.NonNull
    public final ShareItemToImageView shareTarget4;

    @androidx.annotation.NonNull
    public final ShareItemToImageView shareTarget5;

    @androidx.annotation.NonNull
    public final ShareItemToImageView shareTarget6;

    @androidx.annotation.NonNull
    public final ShareItemToImageView shareTarget7;

    @androidx.annotation.NonNull
    public final AppCompatImageView imageView;

    @androidx.annotation.NonNull
    public final ProgressBar progressBar;

    /**
     * Targets are matched purely by position. All seven ShareItemToImageView arguments share a
     * type, so a shifted or swapped argument compiles and wires the wrong target. There is no bind
     * or inflate here, so the caller must supply every view.
     */
    public ShareDialogBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                               @androidx.annotation.NonNull CardView cardView,
                               @androidx.annotation.NonNull ShareItemToImageView shareTarget1,
                               @androidx.annotation.NonNull ShareItemToImageView shareTarget2, @androidx.annotation.NonNull ShareItemToImageView shareTarget3,
                               @androidx.annotation.NonNull ShareItemToImageView shareTarget4, @androidx.annotation.NonNull ShareItemToImageView shareTarget5,
                               @androidx.annotation.NonNull ShareItemToImageView shareTarget6, @androidx.annotation.NonNull ShareItemToImageView shareTarget7,
                               @androidx.annotation.NonNull AppCompatImageView imageView,
                               @androidx.annotation.NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.shareTarget1 = shareTarget1;
        this.shareTarget2 = shareTarget2;
        this.shareTarget3 = shareTarget3;
        this.shareTarget4 = shareTarget4;
        this.shareTarget5 = shareTarget5;
        this.shareTarget6 = shareTarget6;
        this.shareTarget7 = shareTarget7;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    @Override
    @androidx.annotation.NonNull
    public final View getRoot() {
        return rootView;
    }
}
