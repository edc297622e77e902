/*
 * Holds a feed card's views: a material card, two recycler lists for images and tags, source, date
 * and count text, and a footer container, under a constraint-layout root. The constructor only
 * stores the views it is given and neither finds nor checks them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;


public final class ItemFeedBinding implements ViewBinding {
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

    @NonNull
    public final LinearLayoutCompat footer;

    @NonNull
    public final TextView countText;

    /**
     * imageList and tagList are both RecyclerView, and sourceText, dateText and countText are all
     * TextView. A swapped argument therefore compiles but wires the wrong view.
     */
    public ItemFeedBinding(@NonNull ConstraintLayout root, @NonNull MaterialCardView card,
                              @NonNull RecyclerView imageList, @NonNull TextView sourceText,
                              @NonNull RecyclerView tagList, @NonNull TextView dateText,
                              @NonNull LinearLayoutCompat footer, @NonNull TextView countText) {
        this.root = root;
        this.card = card;
        this.imageList = imageList;
        this.sourceText = sourceText;
        this.tagList = tagList;
        this.dateText = dateText;
        this.footer = footer;
        this.countText = countText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
