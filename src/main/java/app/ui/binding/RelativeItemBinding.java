/*
 * Holds a RelativeLayout item row with an icon, a title and a subtitle, and getRoot returns the
 * RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class RelativeItemBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout root;

    /**
     * 图标
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * The arguments run icon, title, subtitle. Title and subtitle are both TextView, so swapping
     * them compiles but binds the wrong views.
     */
    public RelativeItemBinding(@NonNull RelativeLayout root, @NonNull ImageView icon, @NonNull TextView title,
                               @NonNull TextView subtitle) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
