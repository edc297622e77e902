/*
 * Keeps final references to a local news item: a ConstraintLayout root returned by getRoot, a
 * nested container, three ShapeableImageViews, an AppCompatImageView, title, subtitle and time
 * texts, and an AppCompatTextView label. The caller finds these views and passes them in, and
 * nothing is looked up here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;


public final class ItemLocalNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final ShapeableImageView cover;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ShapeableImageView thumbnail;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    /**
     * The image argument comes second although its field is declared later, and the three
     * ShapeableImageView and three TextView arguments can be swapped within their type without a
     * compile error, which would bind the wrong views.
     */
    public ItemLocalNewsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image,
            @NonNull ShapeableImageView avatar, @NonNull ShapeableImageView cover,
            @NonNull ConstraintLayout container, @NonNull TextView title,
            @NonNull TextView subtitle, @NonNull ShapeableImageView thumbnail,
            @NonNull TextView time, @NonNull AppCompatTextView label) {
        this.rootView = rootView;
        this.image = image;
        this.avatar = avatar;
        this.cover = cover;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
        this.thumbnail = thumbnail;
        this.time = time;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
