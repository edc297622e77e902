/*
 * Binds a trend list item whose root is a LinearLayout and exposes its image, traffic, trend,
 * title and time views as typed fields. bind looks up eleven child ids in a fixed order and stops
 * at the first one that is missing. It casts the root partway through the lookups, then passes
 * five children and the root to the constructor. getRoot returns that LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resource.ResourceIds;


public final class GoogleTrendItemBinding
        implements ViewBinding {
    /**
     * Returned by getRoot; bind sets it from the cast made between the ll_no_data and rl_content
     * lookups.
     */
    @androidx.annotation.NonNull
    public final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final ImageView ivNewsImage;

    @androidx.annotation.NonNull
    public final TextView tvApproxTraffic;

    @androidx.annotation.NonNull
    public final TextView tvGoogleTrend;

    @androidx.annotation.NonNull
    public final TextView tvNewsTitle;

    @androidx.annotation.NonNull
    public final TextView tvTime;

    /**
     * Assigns each argument to the field of the same name. The four TextView parameters share one
     * type, so only their position separates them.
     */
    public GoogleTrendItemBinding(@androidx.annotation.NonNull LinearLayout rootView,
                                   @androidx.annotation.NonNull ImageView ivNewsImage, @androidx.annotation.NonNull TextView tvApproxTraffic,
                                   @androidx.annotation.NonNull TextView tvGoogleTrend, @androidx.annotation.NonNull TextView tvNewsTitle,
                                   @androidx.annotation.NonNull TextView tvTime) {
        this.rootView = rootView;
        this.ivNewsImage = ivNewsImage;
        this.tvApproxTraffic = tvApproxTraffic;
        this.tvGoogleTrend = tvGoogleTrend;
        this.tvNewsTitle = tvNewsTitle;
        this.tvTime = tvTime;
    }

    @Override
    @androidx.annotation.NonNull
    public final View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static GoogleTrendItemBinding bind(@androidx.annotation.NonNull View rootView) {
        // Tracks the id of the view being sought, so that the failure message names the one that
        // was not found.
        int id;
        missingId:
        {
            id = ResourceIds.iv_news_image;
            ImageView ivNewsImage = ViewBindings.findChildViewById(rootView, id);
            if (ivNewsImage == null) {
                break missingId;
            }

            // ivNoData, llNewsItem, llNoData, rlContent, tvNoData and tvTitle are looked up only
            // to confirm they exist; none of them reaches the constructor.
            id = ResourceIds.iv_no_data;
            ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
            if (ivNoData == null) {
                break missingId;
            }

            id = ResourceIds.ll_news_item;
            LinearLayout llNewsItem = ViewBindings.findChildViewById(rootView, id);
            if (llNewsItem == null) {
                break missingId;
            }

            id = ResourceIds.ll_no_data;
            LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
            if (llNoData == null) {
                break missingId;
            }

            // The cast runs before the rl_content lookup. A root that is not a LinearLayout throws
            // ClassCastException here, even when rl_content or a later id is also missing, so
            // those ids never reach the missing-view message.
            LinearLayout root = (LinearLayout) rootView;

            id = ResourceIds.rl_content;
            LinearLayout rlContent = ViewBindings.findChildViewById(rootView, id);
            if (rlContent == null) {
                break missingId;
            }

            id = ResourceIds.tv_approx_traffic;
            TextView tvApproxTraffic = ViewBindings.findChildViewById(rootView, id);
            if (tvApproxTraffic == null) {
                break missingId;
            }

            id = ResourceIds.tv_google_trend;
            TextView tvGoogleTrend = ViewBindings.findChildViewById(rootView, id);
            if (tvGoogleTrend == null) {
                break missingId;
            }

            id = ResourceIds.tv_news_title;
            TextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNewsTitle == null) {
                break missingId;
            }

            id = ResourceIds.tv_no_data;
            TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }

            // Lookups are ordered, so a layout missing both tv_time and tv_title reports only
            // tv_time.
            id = ResourceIds.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = ResourceIds.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all eleven lookups return non-null views.
            return new GoogleTrendItemBinding(root, ivNewsImage, tvApproxTraffic, tvGoogleTrend,
                    tvNewsTitle, tvTime);
        }
        // Builds the message from the id's resource name. If the id itself has no resource,
        // getResourceName throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
