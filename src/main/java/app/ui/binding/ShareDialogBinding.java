/*
 * Keeps typed references to the share dialog's close card, preview image, loading indicator and
 * share targets, all assigned once in the constructor. No view lookup happens here; whoever builds
 * it finds the views and passes them by position. getRoot returns the root ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.ShareItemToImageView;

/**
 * Share dialog binding (dialog_share_image_to) with seven share targets of one type, named as
 * ShareImageToDialog, its one builder, passes them.
 */
public final class ShareDialogBinding
        implements ViewBinding {
    @androidx.annotation.NonNull
    public final ConstraintLayout rootView;

    /**
     * A CardView used as the close control, typed differently from the share targets.
     */
    @androidx.annotation.NonNull
    public final CardView actionClose;

    /**
     * The seven ShareItemToImageView fields share a type, so swapping two of them in the
     * constructor call compiles and silently changes which target is which.
     */
    @androidx.annotation.NonNull
    public final ShareItemToImageView itemImageFacebook;

    @androidx.annotation.NonNull
    public final ShareItemToImageView itemImageMessage;

    @androidx.annotation.NonNull
    public final ShareItemToImageView itemImageMessenger;

    @androidx.annotation.NonNull
    public final ShareItemToImageView itemImageMore;

    @androidx.annotation.NonNull
    public final ShareItemToImageView itemImageSave;

    @androidx.annotation.NonNull
    public final ShareItemToImageView itemImageTelegram;

    @androidx.annotation.NonNull
    public final ShareItemToImageView itemImageTwitter;

    @androidx.annotation.NonNull
    public final AppCompatImageView ivShareImage;

    /**
     * Holds the same ProgressBar as progressBar.
     */
    @androidx.annotation.NonNull
    public final ProgressBar loading;

    /** loading under the name ShareImageUpdateJob reads. */
    @androidx.annotation.NonNull
    public final ProgressBar progressBar;

    /**
     * Takes eleven arguments but fills twelve fields, since progressBar has no parameter of its
     * own.
     */
    public ShareDialogBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                               @androidx.annotation.NonNull CardView actionClose,
                               @androidx.annotation.NonNull ShareItemToImageView itemImageFacebook,
                               @androidx.annotation.NonNull ShareItemToImageView itemImageMessage, @androidx.annotation.NonNull ShareItemToImageView itemImageMessenger,
                               @androidx.annotation.NonNull ShareItemToImageView itemImageMore, @androidx.annotation.NonNull ShareItemToImageView itemImageSave,
                               @androidx.annotation.NonNull ShareItemToImageView itemImageTelegram, @androidx.annotation.NonNull ShareItemToImageView itemImageTwitter,
                               @androidx.annotation.NonNull AppCompatImageView ivShareImage,
                               @androidx.annotation.NonNull ProgressBar loading) {
        this.rootView = rootView;
        this.actionClose = actionClose;
        this.itemImageFacebook = itemImageFacebook;
        this.itemImageMessage = itemImageMessage;
        this.itemImageMessenger = itemImageMessenger;
        this.itemImageMore = itemImageMore;
        this.itemImageSave = itemImageSave;
        this.itemImageTelegram = itemImageTelegram;
        this.itemImageTwitter = itemImageTwitter;
        this.ivShareImage = ivShareImage;
        this.loading = loading;
        // Both fields hold one object, so a visibility change made through either field affects
        // the single indicator.
        this.progressBar = loading;
    }

    /**
     * Returns the first constructor argument as the ViewBinding root.
     */
    @Override
    @androidx.annotation.NonNull
    public final View getRoot() {
        return rootView;
    }
}
