/*
 * Holds a ConstraintLayout root and nine child views: title and source texts, time and count
 * texts, a content layout, and a row holding three tag texts. All of them come in through the
 * constructor, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class NewsItemBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView sourceText;

    /**
     * timeText and countText are plain TextView while the other texts are AppCompatTextView, so an
     * AppCompatTextView also fits these two parameters but a plain TextView fits none of the
     * others.
     */
    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout tagRow;

    /**
     * tagOne, tagTwo and tagThree share one type and sit next to each other in the parameter list,
     * so their order alone decides which view each field gets.
     */
    @NonNull
    public final AppCompatTextView tagOne;

    @NonNull
    public final AppCompatTextView tagTwo;

    @NonNull
    public final AppCompatTextView tagThree;

    public NewsItemBinding2(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView sourceText,
            @NonNull TextView timeText, @NonNull TextView countText,
            @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout tagRow,
            @NonNull AppCompatTextView tagOne, @NonNull AppCompatTextView tagTwo,
            @NonNull AppCompatTextView tagThree) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.sourceText = sourceText;
        this.timeText = timeText;
        this.countText = countText;
        this.contentLayout = contentLayout;
        this.tagRow = tagRow;
        this.tagOne = tagOne;
        this.tagTwo = tagTwo;
        this.tagThree = tagThree;
    }

    @Override
    public final @NonNull View getRoot() {
        return rootView;
    }

}
