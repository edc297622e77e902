/*
 * Reacts to keyboard visibility changes for PostActivity by storing the new state in the activity.
 * When the keyboard opens and PostTouchListener has recorded a touch, it smoothly scrolls the
 * post's NestedScrollView to a vertical offset of that touch minus 40 dp, then clears the recorded
 * touch.
 */
package app.post;

import androidx.core.widget.NestedScrollView;

import app.ui.binding.ActivityPostBinding;
import app.util2.KtExtKt;

import com.telrenia.android.localnews.ui.post.PostActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PostScrollListener implements Function2 {
    public final PostActivity postActivity;

    public PostScrollListener(PostActivity postActivity) {
        this.postActivity = postActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is ignored; only the Boolean second argument is read.
        boolean keyboardShown = (Boolean) obj2;
        PostActivity activity = this.postActivity;
        activity.keyboardShown = keyboardShown;
        // Scroll back to the last touched position once the keyboard is up
        if (keyboardShown && activity.lastTouchY != -1.0F) {
            ActivityPostBinding binding = (ActivityPostBinding) activity.getBinding();
            int targetY = (int) activity.lastTouchY - (int) KtExtKt.dpToPx(40);
            NestedScrollView scrollView = binding.scrollView;
            // smoothScrollBy takes relative deltas, so subtracting the current scroll turns them
            // into absolute targets: x returns to 0 and y ends at targetY. For example, touch y
            // 500 with 40 dp equal to 120 px ends at y 380.
            scrollView.smoothScrollBy(0 - scrollView.getScrollX(), targetY - scrollView.getScrollY());
            // Clearing to -1 lets one recorded touch drive at most one scroll.
            activity.lastTouchY = -1.0F;
        }
        return Unit.INSTANCE;
    }
}
