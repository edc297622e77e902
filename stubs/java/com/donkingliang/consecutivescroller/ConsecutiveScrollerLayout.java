/*
 * Stacks its children in one vertical LinearLayout inside a NestedScrollView, unlike the library's
 * layout, which is a ViewGroup that lays out and scrolls its children itself. Every added view
 * goes into that column, and a view added without params gets match-parent width and wrap-content
 * height.
 */
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

/**
 * Stand-in for com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout (the library is not
 * served by a registry): a vertical scrolling container. Its children stack in one column that
 * scrolls as a whole. Only the members the app calls: LayoutParams(width, height) and
 * setOnVerticalScrollChangeListener.
 */
public class ConsecutiveScrollerLayout extends NestedScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollY, int oldScrollY, int scrollState);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }
    }

    private final LinearLayout column;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        super.addView(column, -1, new NestedScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnVerticalScrollChangeListener(OnScrollChangeListener listener) {
        if (listener == null) {
            setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
            return;
        }
        // The state is not tracked here: 0 (idle) is handed on.
        setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                        listener.onScrollChange(v, scrollY, oldScrollY, 0));
    }

    @Override
    public void addView(View child) {
        addView(child, -1);
    }

    @Override
    public void addView(View child, int index) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        addView(child, index, params != null ? params : new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child, -1, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (column == null || child == column) {
            super.addView(child, index, params);
        } else {
            column.addView(child, index, params instanceof LinearLayout.LayoutParams
                    ? params : params instanceof ViewGroup.MarginLayoutParams
                    ? new LayoutParams((ViewGroup.MarginLayoutParams) params) : new LayoutParams(params));
        }
    }

    @Override
    public void removeView(View view) {
        if (view != null && view.getParent() == column) {
            column.removeView(view);
        } else {
            super.removeView(view);
        }
    }
}
