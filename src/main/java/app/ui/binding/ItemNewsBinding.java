/*
 * Holds a news card's views: the card, image and tag lists, source, date, title, summary and count
 * text, a thumbnail with a badge image, and a footer row, under a constraint-layout root. Its
 * first six fields match the feed item binding in name and order. Like that class, its constructor
 * only stores what it receives, with no lookup or checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;


public final class ItemNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final RecyclerView imageList;

    @NonNull
    public final TextView sourceText;

    @NonNull
    public final RecyclerView tagList;

    @NonNull
    public final TextView dateText;

    /**
     * thumbnail is a ShapeableImageView and badge is an AppCompatImageView, so these two cannot be
     * swapped at a call site unnoticed.
     */
    @NonNull
    public final ShapeableImageView thumbnail;

    @NonNull
    public final AppCompatImageView badge;

    @NonNull
    public final LinearLayout footer;

    /**
     * titleText is typed AppCompatTextView while summaryText and the others are TextView, so the
     * title argument must be an AppCompatTextView or a subclass of it.
     */
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView countText;

    public ItemNewsBinding(@NonNull ConstraintLayout root, @NonNull MaterialCardView card,
                              @NonNull RecyclerView imageList, @NonNull TextView sourceText,
                              @NonNull RecyclerView tagList, @NonNull TextView dateText,
                              @NonNull ShapeableImageView thumbnail, @NonNull AppCompatImageView badge,
                              @NonNull LinearLayout footer, @NonNull AppCompatTextView titleText,
                              @NonNull TextView summaryText, @NonNull TextView countText) {
        this.root = root;
        this.card = card;
        this.imageList = imageList;
        this.sourceText = sourceText;
        this.tagList = tagList;
        this.dateText = dateText;
        this.thumbnail = thumbnail;
        this.badge = badge;
        this.footer = footer;
        this.titleText = titleText;
        this.summaryText = summaryText;
        this.countText = countText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
