package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.internal.h_2;
import com.telrenia.android.localnews.widget.NoticePermissionFloatingView;

import resource.ResourceIds;

/**
 * Holds a notice-permission screen: a ConstraintLayout root with one card and one floating notice
 * view.
 */
public final class NoticePermissionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView actionCard;

    @NonNull
    public final NoticePermissionFloatingView noticeView;

    public NoticePermissionBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView actionCard, @NonNull NoticePermissionFloatingView noticeView) {
        this.rootView = rootView;
        this.actionCard = actionCard;
        this.noticeView = noticeView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Expects an already inflated view. Both views must resolve, or the call throws naming the
     * first one missing.
     */
    @NonNull
    public static NoticePermissionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The field actionCard is filled from the action_map id. Renaming either side must
            // keep them matched.
            id = ResourceIds.action_map;
            MaterialCardView actionCard = (MaterialCardView) h_2.e(id, rootView);
            if (actionCard == null) {
                break missingId;
            }

            id = ResourceIds.notice_view;
            NoticePermissionFloatingView noticeView = (NoticePermissionFloatingView) h_2.e(id, rootView);
            if (noticeView == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout. This cast runs only
            // after both lookups succeeded.
            return new NoticePermissionBinding((ConstraintLayout) rootView, actionCard, noticeView);
        }
        // Only a break reaches here. The message holds the resource name of id, either action_map
        // or notice_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
