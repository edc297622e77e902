/*
 * Collects the views of one news-list item header so callers can reach them without searching by
 * id themselves. inflate builds view_news_list_item_top, attaches it to a parent if asked, and
 * passes the root to bind. bind looks up five required children in a fixed order, then either
 * builds the binding or throws an error naming the first id it could not find. Each child except
 * the avatar is held twice: once in a field named for its type and once in a field named for its
 * id, and both fields point to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrenia.android.localnews.R;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrenia.android.localnews.widget.AvatarView;

public final class AvatarNewsItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final ShapeableImageView shapeableImageView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final AppCompatTextView appCompatTextView;

    /** The same views under their ids' names (NewListItemTopView, layout view_news_list_item_top). */
    @NonNull
    public final AppCompatImageView ivChoice;

    @NonNull
    public final ShapeableImageView ivReport;

    @NonNull
    public final TextView tvMediaName;

    @NonNull
    public final AppCompatTextView tvPostStatus;

    /**
     * The arguments arrive in bind's lookup order, and each is stored under both of its names, so
     * imageView and ivChoice are one view, as are shapeableImageView and ivReport, textView and
     * tvMediaName, and appCompatTextView and tvPostStatus. If two arguments were swapped, both
     * names would point to the wrong view.
     */
    public AvatarNewsItemBinding(@NonNull LinearLayout linearLayout, @NonNull AvatarView avatarView, @NonNull AppCompatImageView appCompatImageView, @NonNull ShapeableImageView shapeableImageView, @NonNull TextView textView, @NonNull AppCompatTextView appCompatTextView) {
        this.rootView = linearLayout;
        this.avatarView = avatarView;
        this.imageView = appCompatImageView;
        this.shapeableImageView = shapeableImageView;
        this.textView = textView;
        this.appCompatTextView = appCompatTextView;
        this.ivChoice = appCompatImageView;
        this.ivReport = shapeableImageView;
        this.tvMediaName = textView;
        this.tvPostStatus = appCompatTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AvatarNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached, but parent still supplies the layout params, and
        // attaching is done by hand below. When attachToParent is true, parent must be non-null,
        // or addView throws a NullPointerException. The root is attached before bind runs, so if
        // binding fails the root is still left in the parent.
        View root = inflater.inflate(R.layout.view_news_list_item_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarNewsItemBinding bind(@NonNull View rootView) {
        // id always holds the id currently being tried, so after a failed lookup it names the
        // first missing child. findChildViewById searches the root's descendants, not the root
        // itself.
        int id = R.id.avatar_view;
        AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
        if (avatarView != null) {
            id = R.id.iv_choice;
            AppCompatImageView ivChoice = ViewBindings.findChildViewById(rootView, id);
            if (ivChoice != null) {
                id = R.id.iv_report;
                ShapeableImageView ivReport = ViewBindings.findChildViewById(rootView, id);
                if (ivReport != null) {
                    id = R.id.tv_media_name;
                    TextView tvMediaName = ViewBindings.findChildViewById(rootView, id);
                    if (tvMediaName != null) {
                        id = R.id.tv_post_status;
                        AppCompatTextView tvPostStatus = ViewBindings.findChildViewById(rootView, id);
                        if (tvPostStatus != null) {
                            // This cast requires the layout's root to be a LinearLayout. Any other
                            // root type fails here with a ClassCastException instead of the
                            // missing-view error.
                            return new AvatarNewsItemBinding((LinearLayout) rootView, avatarView, ivChoice,
                                    ivReport, tvMediaName, tvPostStatus);
                        }
                    }
                }
            }
        }
        // Example: if avatar_view and iv_choice are found but iv_report is not, id is still
        // R.id.iv_report, and the message ends with that id's full resource name, in the form
        // package:id/iv_report.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
