/*
 * Binds an inflated permission notice layout whose ConstraintLayout root holds a card and a
 * floating notice view. bind looks up both by id and throws with the missing id's name if either
 * is absent; otherwise it wraps the root and the two views in final fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.telrenia.android.localnews.widget.NoticePermissionFloatingView;

import resource.ResourceIds;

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

    @NonNull
    public static NoticePermissionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The card is found under action_map while its field is named actionCard, so renaming
            // either the id or the field must keep this pairing.
            id = ResourceIds.action_map;
            MaterialCardView actionCard = ViewBindings.findChildViewById(rootView, id);
            if (actionCard == null) {
                break missingId;
            }

            id = ResourceIds.notice_view;
            NoticePermissionFloatingView noticeView = ViewBindings.findChildViewById(rootView, id);
            if (noticeView == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded; the root cast assumes the layout's top
            // view is a ConstraintLayout.
            return new NoticePermissionBinding((ConstraintLayout) rootView, actionCard, noticeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
