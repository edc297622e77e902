package app.callbacks2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Kind 0 is the discussion item's touch (ElectionPostViewHolder). Left out of the merged class:
 * kind 1 and the default branch, library lambdas (Amazon's DTBAdMRAIDExpandedController touch and
 * a tap tracker, gesture.TapTracker) that no app code builds and whose types exist nowhere here;
 * any other kind now leaves the touch unconsumed.
 */
public final class ViewTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public ViewTouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false in every branch leaves the touch unconsumed, so the view's own handling
        // still runs.
        switch (this.kind) {
            case 0:
                ElectionPostViewHolder holder = (ElectionPostViewHolder) this.target;
                // 0 is a fully transparent color int, which clears the card's background.
                // GUESS: the tree holds no body for this; only its call site: this version's item
                // has no content card (its content is an ExpandableTextView), so the touched row's
                // own background is cleared.
                holder.getBinding().getRoot().setBackgroundColor(0);
                return false;
            default:
                return false;
        }
    }
}
