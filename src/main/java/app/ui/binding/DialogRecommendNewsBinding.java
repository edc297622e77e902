/*
 * Inflates the recommend-news dialog layout and checks that each required child is present before
 * wrapping the root. inflate looks up eleven ids in a fixed order, from the close icon to the
 * voice layout. It stops at the first id not found and turns that id into a readable name for the
 * exception. Only the root ConstraintLayout is kept in the binding, so the lookups act purely as a
 * check that the layout holds every child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.resource.LayoutRes;
import resource.ResourceIds;

public final class DialogRecommendNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Takes just the root and checks no children; only inflate performs the lookups.
     */
    public DialogRecommendNewsBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogRecommendNewsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, so the root gets no layout params
        // from a container and is returned detached.
        View rootView = inflater.inflate(LayoutRes.dialog_recommend_news, null, false);
        int id;
        // Each required child is checked in turn; a missing one leaves its id for the error.
        missingId: {
            id = ResourceIds.action_close;
            AppCompatImageView actionCloseIv = ViewBindings.findChildViewById(rootView, id);
            if (actionCloseIv == null) {
                break missingId;
            }

            // The Barrier is a constraint helper rather than drawn content, but if it is missing,
            // inflate still fails just as it does for any other child.
            id = ResourceIds.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ResourceIds.bg_image;
            ShapeableImageView bgImageSiv = ViewBindings.findChildViewById(rootView, id);
            if (bgImageSiv == null) {
                break missingId;
            }

            id = ResourceIds.img_video;
            AppCompatImageView imgVideoIv = ViewBindings.findChildViewById(rootView, id);
            if (imgVideoIv == null) {
                break missingId;
            }

            id = ResourceIds.img_video_flg;
            AppCompatImageView imgVideoFlgIv = ViewBindings.findChildViewById(rootView, id);
            if (imgVideoFlgIv == null) {
                break missingId;
            }

            id = ResourceIds.img_voice_2;
            AppCompatImageView imgVoice2 = ViewBindings.findChildViewById(rootView, id);
            if (imgVoice2 == null) {
                break missingId;
            }

            id = ResourceIds.news_content;
            ConstraintLayout newsContentCl = ViewBindings.findChildViewById(rootView, id);
            if (newsContentCl == null) {
                break missingId;
            }

            id = ResourceIds.news_image;
            ShapeableImageView newsImageSiv = ViewBindings.findChildViewById(rootView, id);
            if (newsImageSiv == null) {
                break missingId;
            }

            id = ResourceIds.news_image_top;
            ShapeableImageView newsImageTopSiv = ViewBindings.findChildViewById(rootView, id);
            if (newsImageTopSiv == null) {
                break missingId;
            }

            id = ResourceIds.news_title;
            TextView newsTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (newsTitleTv == null) {
                break missingId;
            }

            id = ResourceIds.voice_layout;
            ConstraintLayout voiceLy = ViewBindings.findChildViewById(rootView, id);
            if (voiceLy == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a ConstraintLayout, and it is reached only
            // when all eleven lookups have succeeded.
            return new DialogRecommendNewsBinding((ConstraintLayout)rootView);
        }
        // id still names the lookup that broke out, so a layout lacking news_title yields a
        // message ending in id/news_title, and every id checked before it was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
