/*
 * Stores the y coordinate of each touch-down in PostActivity.lastTouchY, where PostScrollListener
 * reads it once the keyboard opens.
 */
package app.post;

import android.view.MotionEvent;
import android.view.View;

import com.telrenia.android.localnews.ui.post.PostActivity;

public final class PostTouchListener implements View.OnTouchListener {
    public final PostActivity postActivity;

    public PostTouchListener(PostActivity postActivity) {
        this.postActivity = postActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // 0 is MotionEvent.ACTION_DOWN: remember where the touch started
        if (motionEvent.getAction() == 0) {
            float y = motionEvent.getY();
            postActivity.lastTouchY = y;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
