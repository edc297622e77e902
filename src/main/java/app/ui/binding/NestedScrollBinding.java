/*
 * Binds a scrolling root that holds a frame and a content column, finding both children by id and
 * failing at once if either is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrenia.android.localnews.R;

/**
 * Binding for a NestedScrollView root that wraps frameContainer (layout fragment_home_without_follow,
 * the follow tab's empty state: fly_comment takes the top news, ll_recommend_follow the follow
 * header).
 */
public final class NestedScrollBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final FrameLayout frameContainer;

    /** The scroll content under the name FollowInflateListener reads. */
    @NonNull
    public final LinearLayout llRecommendFollow;

    /**
     * The third parameter is stored as llRecommendFollow, so callers that pass it positionally
     * read it back under that field name.
     */
    public NestedScrollBinding(@NonNull NestedScrollView root,
            @NonNull FrameLayout frameContainer, @NonNull LinearLayout scrollContent) {
        this.root = root;
        this.frameContainer = frameContainer;
        this.llRecommendFollow = scrollContent;
    }

    /**
     * Checks fly_comment first and ll_recommend_follow second, updating id before each lookup, so
     * the exception names the first id not found. If fly_comment is missing, ll_recommend_follow
     * is never searched and the message ends in id/fly_comment.
     */
    @NonNull
    public static NestedScrollBinding bind(@NonNull View rootView) {
        int id = R.id.fly_comment;
        FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
        if (frameContainer != null) {
            id = R.id.ll_recommend_follow;
            LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent != null) {
                // The root cast requires a NestedScrollView and happens only after both children
                // have been found.
                return new NestedScrollBinding((NestedScrollView) rootView, frameContainer, scrollContent);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
