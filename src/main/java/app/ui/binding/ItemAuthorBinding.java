/*
 * Wraps a row that holds an avatar and two text views, reachable under two sets of field names
 * that point at the same three objects. bind looks the views up by id in a fixed order, casts the
 * root to LinearLayout, and throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrenia.android.localnews.widget.AvatarView;

import com.telrenia.android.localnews.R;


public final class ItemAuthorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView timeText;

    /** The same views under their ids' names (MediaAdapter, layout item_discovery_media). */
    @NonNull
    public final AvatarView ivMediaIcon;

    @NonNull
    public final TextView tvMedia;

    @NonNull
    public final TextView tvFollow;

    public ItemAuthorBinding(@NonNull LinearLayout root, @NonNull AvatarView avatar,
                                @NonNull TextView nameText, @NonNull TextView timeText) {
        this.root = root;
        this.avatar = avatar;
        this.nameText = nameText;
        this.timeText = timeText;
        // Each alias is given the very same instance, so text set through tvMedia also shows
        // through nameText.
        this.ivMediaIcon = avatar;
        this.tvMedia = nameText;
        this.tvFollow = timeText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }

    /** Over layout item_discovery_media: iv_media_icon, tv_media, tv_follow. */
    @NonNull
    public static ItemAuthorBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a failed lookup it still holds that view's
        // id for the error below. For example, if tv_media is absent, the message names tv_media
        // even though iv_media_icon was found.
        int id = R.id.iv_media_icon;
        AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
        if (avatar != null) {
            id = R.id.tv_media;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name != null) {
                id = R.id.tv_follow;
                TextView follow = ViewBindings.findChildViewById(rootView, id);
                if (follow != null) {
                    // The cast throws ClassCastException if the layout's root is not a
                    // LinearLayout, and it runs only after all three children are found.
                    return new ItemAuthorBinding((LinearLayout) rootView, avatar, name, follow);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
