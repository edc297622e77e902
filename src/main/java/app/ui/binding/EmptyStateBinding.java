/*
 * Binds a RelativeLayout-rooted layout by looking up nine child views by id through ViewFinder and
 * keeping four of them, a background image, two detail texts and a total text, alongside the root.
 * Each lookup is checked as soon as it returns, and the first one that comes back null ends bind
 * with a NullPointerException naming that id's resource, so later ids are never searched. A
 * returned binding therefore holds only views that were found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import resource.ResourceIds;

import com.google.gson.internal.ViewFinder;

public final class EmptyStateBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final TextView detail1Text;
    @NonNull
    public final TextView detail2Text;
    @NonNull
    public final TextView totalText;

    /**
     * The constructor stores what it is given; bind is the path that makes sure each argument was
     * found in the tree.
     */
    public EmptyStateBinding(@NonNull RelativeLayout root,
                             @NonNull ImageView backgroundImage,
                             @NonNull TextView detail1Text,
                             @NonNull TextView detail2Text,
                             @NonNull TextView totalText) {
        this.root = root;
        this.backgroundImage = backgroundImage;
        this.detail1Text = detail1Text;
        this.detail2Text = detail2Text;
        this.totalText = totalText;
    }

    @NonNull
    public static EmptyStateBinding bind(@NonNull View view) {
        // The cast follows the lookup, so a view under iv_bg of another class fails with
        // ClassCastException rather than the missing-view message.
        ImageView backgroundImage = (ImageView) ViewFinder.findChildView(ResourceIds.iv_bg, view);
        if (backgroundImage == null) {
            // getResourceName turns the numeric id into its package-qualified name for the
            // message, in the form package:type/entry, so the text ends in id/iv_bg.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.iv_bg)));
        }

        ImageView noDataIcon = (ImageView) ViewFinder.findChildView(ResourceIds.iv_no_data, view);
        if (noDataIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.iv_no_data)));
        }

        LinearLayout contentInfo = (LinearLayout) ViewFinder.findChildView(ResourceIds.ll_content_info, view);
        if (contentInfo == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.ll_content_info)));
        }

        LinearLayout noDataContainer = (LinearLayout) ViewFinder.findChildView(ResourceIds.ll_no_data, view);
        if (noDataContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.ll_no_data)));
        }

        // The root itself must be a RelativeLayout; this cast runs only after four lookups have
        // passed, so a wrong root type is reported only when those views exist.
        RelativeLayout contentLayout = (RelativeLayout) view;
        // rl_content is a child region searched like the others, separate from the root cast just
        // above.
        RelativeLayout contentRegion = (RelativeLayout) ViewFinder.findChildView(ResourceIds.rl_content, view);
        if (contentRegion == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.rl_content)));
        }

        TextView detail1 = (TextView) ViewFinder.findChildView(ResourceIds.tv_detail1, view);
        if (detail1 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.tv_detail1)));
        }

        TextView detail2 = (TextView) ViewFinder.findChildView(ResourceIds.tv_detail2, view);
        if (detail2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.tv_detail2)));
        }

        TextView noDataText = (TextView) ViewFinder.findChildView(ResourceIds.tv_no_data, view);
        if (noDataText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.tv_no_data)));
        }

        TextView totalText = (TextView) ViewFinder.findChildView(ResourceIds.tv_total, view);
        if (totalText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.tv_total)));
        }

        // Only the root and the four views passed here are reachable from the binding; the other
        // lookups decide whether bind succeeds.
        return new EmptyStateBinding(
                contentLayout,
                backgroundImage,
                detail1,
                detail2,
                totalText
        );
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
