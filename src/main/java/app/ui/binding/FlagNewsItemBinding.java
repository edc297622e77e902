/*
 * Wraps a LinearLayout root with a flag image, a cover image and a title text; bind finds these by
 * id and passes them to the constructor, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resource.ResourceIds;

public final class FlagNewsItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView flagImage;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView titleText;

    public FlagNewsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView flagImage,
            @NonNull ImageView coverImage, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.flagImage = flagImage;
        this.coverImage = coverImage;
        this.titleText = titleText;
    }

    @Override
    public final @NonNull View getRoot() {
        return rootView;
    }

    // Looks up every required child view; a missing one ends in an exception naming its id.
    @NonNull
    public static FlagNewsItemBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so when a lookup fails and the block is left, the message
        // names exactly that view.
        int id;
        missingId: {
            id = ResourceIds.iv_flg_1;
            ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
            if (flagImage == null) {
                break missingId;
            }

            id = ResourceIds.iv_news_cover_1;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            // The root is cast before the title lookup, so a root that is not a LinearLayout
            // throws ClassCastException even if the title view is also missing.
            LinearLayout rootView1 = (LinearLayout) rootView;

            id = ResourceIds.tv_news_title_1;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new FlagNewsItemBinding(rootView1, flagImage, coverImage, titleText);
        }
        // getResourceName gives the id's full package:type/entry name, so a missing cover image,
        // for example, is reported under the name of iv_news_cover_1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
