/*
 * Inflates item_news_notice and binds a notification row: a description, a label text and a switch
 * inside a ConstraintLayout root. inflate looks up four ids in order and throws on the first one
 * missing. Three of those views go into the binding; iv_time is only checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;


import app.resource.LayoutRes;
import resource.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NoticeItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView description;

    @NonNull
    public final SwitchCompat notificationSwitch;

    @NonNull
    public final TextView notificationText;

    /**
     * Takes root as the last argument, and the two TextViews come first as description, then
     * notificationText. Both are TextView, so swapping them compiles but binds the wrong views.
     */
    public NoticeItemBinding(@NonNull TextView description, @NonNull TextView notificationText,
                             @NonNull SwitchCompat notificationSwitch, @NonNull ConstraintLayout root) {
        this.root = root;
        this.description = description;
        this.notificationSwitch = notificationSwitch;
        this.notificationText = notificationText;
    }

    @NonNull
    public static NoticeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Inflates with attach false; the parent only supplies layout params.
        View rootView = inflater.inflate(LayoutRes.item_news_notice, parent, false);
        // Holds the id being looked up, so a failure reports the right view.
        int id;
        {
            id = ResourceIds.desc_notification;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description != null) {
                // iv_time must be present, or inflate throws, but the view is not stored in the
                // binding.
                id = ResourceIds.iv_time;
                AppCompatImageView time = ViewBindings.findChildViewById(rootView, id);
                if (time != null) {
                    id = ResourceIds.switch_notification;
                    SwitchCompat notificationSwitch = ViewBindings.findChildViewById(rootView, id);
                    if (notificationSwitch != null) {
                        id = ResourceIds.tv_notification;
                        TextView notificationText = ViewBindings.findChildViewById(rootView, id);
                        if (notificationText != null) {
                            // The root is cast to ConstraintLayout, and a root of any other type
                            // throws ClassCastException.
                            return new NoticeItemBinding(description, notificationText, notificationSwitch,
                                    (ConstraintLayout) rootView);
                        }
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null; id names that view in the
        // message.
        String missingViewName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingViewName));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
