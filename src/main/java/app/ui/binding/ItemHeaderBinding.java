/*
 * Holds a header-style item: a constraint-layout root, two linear-layout sections named header and
 * footer, a title, left and right icons, and left and right texts. All eight views come in through
 * the constructor with no lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


public final class ItemHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final AppCompatImageView rightIcon;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final TextView rightText;

    /**
     * Parameters come in pairs of the same type (two icons, two LinearLayouts, several TextViews),
     * so call sites must keep the left/right and header/footer pairs in exactly this order.
     */
    public ItemHeaderBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout header,
                                @NonNull TextView titleText, @NonNull AppCompatImageView leftIcon,
                                @NonNull AppCompatImageView rightIcon, @NonNull LinearLayout footer,
                                @NonNull TextView leftText, @NonNull TextView rightText) {
        this.root = root;
        this.header = header;
        this.titleText = titleText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.footer = footer;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
