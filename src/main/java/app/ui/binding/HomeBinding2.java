/*
 * Holds the views of a layout with a header of title, subtitle and count texts, two image icons,
 * and two RecyclerView sections, each in its own LinearLayout container. Callers reach every view
 * through a final field, and getRoot returns the outer ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;


public final class HomeBinding2 implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    /** Action icon. */
    @NonNull
    public final AppCompatImageView actionIcon;

    /** First RecyclerView section. */
    @NonNull
    public final RecyclerView firstList;

    /** Second RecyclerView section. */
    @NonNull
    public final RecyclerView secondList;

    /** Container for the first section. */
    @NonNull
    public final LinearLayout firstContainer;

    /** Container for the second section. */
    @NonNull
    public final LinearLayout secondContainer;

    /** Header layout. */
    @NonNull
    public final RelativeLayout headerLayout;

    /** Title text. */
    @NonNull
    public final AppCompatTextView titleText;

    /** Subtitle text. */
    @NonNull
    public final AppCompatTextView subtitleText;

    /** Count text. */
    @NonNull
    public final AppCompatTextView countText;

    /**
     * Arguments map onto fields in declaration order with no checks or lookups. Several share a
     * type: icon and actionIcon, the two lists, the two containers and the three texts. Swapping
     * any of these compiles and shows up only at runtime, as content in the wrong place.
     */
    public HomeBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView icon,
            @NonNull AppCompatImageView actionIcon,
            @NonNull RecyclerView firstList,
            @NonNull RecyclerView secondList,
            @NonNull LinearLayout firstContainer,
            @NonNull LinearLayout secondContainer,
            @NonNull RelativeLayout headerLayout,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatTextView countText
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.actionIcon = actionIcon;
        this.firstList = firstList;
        this.secondList = secondList;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
