/*
 * Pairs a RelativeLayout root with a card view and an image view. The constructor is the only way
 * to build one, so the caller supplies views it already found, and getRoot hands back that root to
 * ViewBinding users.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class CardImageBinding2 implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final MaterialCardView cover;

    @NonNull
    public final AppCompatImageView coverImg;

    public CardImageBinding2(@NonNull RelativeLayout rootView, @NonNull MaterialCardView cover, @NonNull AppCompatImageView coverImg) {
        this.rootView = rootView;
        this.cover = cover;
        this.coverImg = coverImg;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
