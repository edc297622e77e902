/*
 * Holds a news card: a CardView wrapping a ConstraintLayout with a shapeable cover image, a play
 * icon, a tag container and title, subtitle and meta texts. getRoot returns the CardView, so the
 * whole card, not its inner layout, is what a caller attaches or measures.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;


public final class NewsCardBinding2 implements ViewBinding {

    @NonNull
    public final CardView rootView;

    /** Inner container. */
    @NonNull
    public final ConstraintLayout content;

    /** Cover image (ShapeableImageView). */
    @NonNull
    public final ShapeableImageView cover;

    /** Play icon. */
    @NonNull
    public final AppCompatImageView playIcon;

    /** Tag container. */
    @NonNull
    public final LinearLayout tagContainer;

    /** Title text. */
    @NonNull
    public final AppCompatTextView titleText;

    /** Subtitle / summary text. */
    @NonNull
    public final AppCompatTextView subtitleText;

    /** Meta text. */
    @NonNull
    public final AppCompatTextView metaText;

    /**
     * Fields take the arguments in declaration order with no checks. The three texts share the
     * type AppCompatTextView, so any reordering of titleText, subtitleText and metaText compiles
     * and puts the wrong text in each place.
     */
    public NewsCardBinding2(
            @NonNull CardView rootView,
            @NonNull ConstraintLayout content,
            @NonNull ShapeableImageView cover,
            @NonNull AppCompatImageView playIcon,
            @NonNull LinearLayout tagContainer,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatTextView metaText
    ) {
        this.rootView = rootView;
        this.content = content;
        this.cover = cover;
        this.playIcon = playIcon;
        this.tagContainer = tagContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.metaText = metaText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
