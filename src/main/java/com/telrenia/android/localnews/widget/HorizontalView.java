/*
 * Linear layout that tracks each touch gesture and, once the finger moves mainly sideways, asks
 * its parent to stop intercepting, so horizontal swipes reach this view while vertical ones stay
 * with the parent.
 */
package com.telrenia.android.localnews.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.util2.CrashLogger;

public class HorizontalView extends LinearLayout {
    public float startX;
    public float startY;
    /**
     * Reset on ACTION_DOWN, so each gesture allows interception until a horizontal move sets it.
     */
    public boolean setHorizontal;

    public HorizontalView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                this.startX = ev.getX();
                this.startY = ev.getY();
                this.setHorizontal = false;
            } else if (action == MotionEvent.ACTION_MOVE) {
                float x = ev.getX();
                float y = ev.getY();
                float abs = Math.abs(x - this.startX);
                float abs2 = Math.abs(y - this.startY);
                // Angles of the move from the down point in degrees: round from the horizontal
                // axis, round2 from the vertical. For dx 30 and dy 10 the distance is about 31.62,
                // giving 18 and 72, so the move counts as horizontal.
                double sqrt = Math.sqrt((abs2 * abs2) + (abs * abs));
                int round = Math.round((float) ((Math.asin(abs2 / sqrt) / 3.141592653589793d) * 180.0d));
                int round2 = Math.round((float) ((Math.asin(abs / sqrt) / 3.141592653589793d) * 180.0d));
                // A move at exactly 45 degrees is neither, and so is no movement, where the
                // division yields NaN and rounds to 0; either way the flag keeps its value.
                boolean vertical = ((double) round) > 45.0D;
                boolean horizontal = ((double) round2) > 45.0D;
                boolean up = (y < this.startY) && vertical;
                boolean down = (y > this.startY) && vertical;
                boolean left = (x < this.startX) && horizontal;
                boolean right = (x > this.startX) && horizontal;
                if (up) {
                    this.setHorizontal = false;
                } else if (down) {
                    this.setHorizontal = false;
                } else if (left) {
                    this.setHorizontal = true;
                } else if (right) {
                    this.setHorizontal = true;
                }
            }
            // Runs for every later event of the gesture, including up, while the flag is set.
            if ((this.getParent() != null) && this.setHorizontal) {
                this.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return super.dispatchTouchEvent(ev);
        } catch (Throwable t) {
            // Errors are logged and the event is reported as handled.
            CrashLogger.INSTANCE.logException("HViewPager.dispatchTouchEvent", t);
        }
        return true;
    }
}
