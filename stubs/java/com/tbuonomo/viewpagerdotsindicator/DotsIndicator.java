/*
 * Draws a row of grey dots, one per page of the attached pager, and fills the selected page's dot,
 * redrawing only when a page is selected. Dot size (8dp), spacing (4dp) and colours are fixed
 * here, whereas the library reads them from XML attributes and animates the dots while the pager
 * scrolls.
 */
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Stand-in for com.tbuonomo.viewpagerdotsindicator.DotsIndicator (its POM needs compose, which is
 * not served): draws one dot per page of the ViewPager / ViewPager2 it is attached to, the current
 * page's dot filled. Only attachTo, the member the app calls.
 */
public class DotsIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float spacing;
    private int count;
    private int selected;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = 8 * density;
        spacing = 4 * density;
    }

    public void attachTo(@NonNull ViewPager2 pager) {
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        setPages(adapter != null ? adapter.getItemCount() : 0, pager.getCurrentItem());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                RecyclerView.Adapter<?> a = pager.getAdapter();
                setPages(a != null ? a.getItemCount() : 0, position);
            }
        });
    }

    public void attachTo(@NonNull ViewPager pager) {
        setPages(pager.getAdapter() != null ? pager.getAdapter().getCount() : 0, pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setPages(pager.getAdapter() != null ? pager.getAdapter().getCount() : 0, position);
            }
        });
    }

    private void setPages(int count, int selected) {
        boolean resize = count != this.count;
        this.count = count;
        this.selected = selected;
        if (resize) {
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (count * dotSize + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int h = (int) dotSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = dotSize / 2;
        float cy = getPaddingTop() + r;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(getPaddingLeft() + r + i * (dotSize + spacing), cy, r, paint);
        }
    }
}
