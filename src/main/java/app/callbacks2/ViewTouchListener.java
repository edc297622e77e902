package app.callbacks2;

import android.view.MotionEvent;
import android.view.View;

import com.amazon.device.ads.DTBAdMRAIDExpandedController;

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
                holder.binding.content.card.container.setBackgroundColor(0);
                return false;
            case 1:
                return DTBAdMRAIDExpandedController.e((DTBAdMRAIDExpandedController) this.target, view, motionEvent);
            default:
                gesture.TapTracker tracker = (gesture.TapTracker) this.target;
                tracker.getClass();
                // Action 1 is MotionEvent.ACTION_UP. A gap over 300 ms, or a negative one after a
                // clock change, resets repeatedTap before onTap() reads it. For example, ups at
                // 1000 and 1200 ms keep it true.
                if (motionEvent.getAction() == 1) {
                    long currentTimeMillis = System.currentTimeMillis() - tracker.lastTapTime;
                    if (currentTimeMillis < 0 || currentTimeMillis > 300) {
                        tracker.repeatedTap = false;
                    }
                    tracker.onTap();
                    // These are set after onTap(), so the callback sees the previous tap's state.
                    tracker.repeatedTap = true;
                    tracker.lastTapTime = System.currentTimeMillis();
                }
                return false;
        }
    }
}
