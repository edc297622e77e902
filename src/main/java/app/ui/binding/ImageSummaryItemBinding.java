/*
 * Binds dialog_local_accept_notice_tip, a ConstraintLayout that holds an OK text, a close image
 * and a content text. inflate inflates it with no parent and passes the root to bind. bind looks
 * up btn_ok, iv_close and tv_content in that order and throws with the name of the first one it
 * does not find.
 */
package app.ui.binding;

import com.telrenia.android.localnews.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ImageSummaryItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ShapeableImageView imageView;

    @NonNull
    public final AppCompatTextView summaryText;

    /** The same view as titleText, under the name its dialog uses. */
    @NonNull
    public final AppCompatTextView btnOk;

    /** The same view as imageView, under the name its dialog uses. */
    @NonNull
    public final ShapeableImageView ivClose;

    /**
     * Field names differ from the ids: titleText receives the btn_ok view, imageView the iv_close
     * view and summaryText the tv_content view.
     */
    public ImageSummaryItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleText, @NonNull ShapeableImageView imageView, @NonNull AppCompatTextView summaryText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.imageView = imageView;
        this.summaryText = summaryText;
        this.btnOk = this.titleText;
        this.ivClose = this.imageView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Inflates dialog_local_accept_notice_tip. */
    @NonNull
    public static ImageSummaryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_* attributes on the layout's root are not turned into
        // LayoutParams, so whoever adds the root later must supply them.
        return bind(inflater.inflate(R.layout.dialog_local_accept_notice_tip, null, false));
    }

    @NonNull
    public static ImageSummaryItemBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id at the failing lookup; for example, if btn_ok and iv_close are
        // found but tv_content is not, the message names tv_content.
        missingId: {
            id = R.id.btn_ok;
            AppCompatTextView v0 = ViewBindings.findChildViewById(rootView, id);
            if (v0 == null) {
                break missingId;
            }
            id = R.id.iv_close;
            ShapeableImageView v1 = ViewBindings.findChildViewById(rootView, id);
            if (v1 == null) {
                break missingId;
            }
            id = R.id.tv_content;
            AppCompatTextView v2 = ViewBindings.findChildViewById(rootView, id);
            if (v2 == null) {
                break missingId;
            }
            return new ImageSummaryItemBinding((ConstraintLayout) rootView, v0, v1, v2);
        }
        // getResourceName throws Resources.NotFoundException instead of this exception if id is
        // unknown to the resources.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
