/*
 * Lets a tap on empty space hide the album list in SelectPicActivity. The activity's
 * touchStartTime, touchStartX and touchStartY fields carry state from the down event to the up
 * event. The down event records a start when the point lies outside at least one child of
 * firstList. The up event counts as a tap if it comes within 500 ms and moves less than 10 pixels
 * on each axis.
 */
package app.selectpic;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity;

import app.ui.binding.HomeBinding2;

public final class SelectPicTouchListener implements View.OnTouchListener {
    public final HomeBinding2 picGrid;
    public final SelectPicActivity activity;

    public SelectPicTouchListener(HomeBinding2 homeBinding2, SelectPicActivity selectPicActivity) {
        this.picGrid = homeBinding2;
        this.activity = selectPicActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = SelectPicActivity.REQUEST_CODE;
        SelectPicActivity selectPicActivity = this.activity;
        // 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP.
        if (motionEvent.getAction() == 0) {
            Rect rect = new Rect();
            ViewGroup viewGroup = this.picGrid.firstList;
            int childCount = viewGroup.getChildCount();
            // Returns at the first child whose hit rect misses the point, so the start is recorded
            // unless every child contains it; with no children nothing is recorded and false is
            // returned.
            for (int i10 = 0; i10 < childCount; i10++) {
                viewGroup.getChildAt(i10).getHitRect(rect);
                if (!rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                    selectPicActivity.touchStartTime = System.currentTimeMillis();
                    selectPicActivity.touchStartX = motionEvent.getX();
                    selectPicActivity.touchStartY = motionEvent.getY();
                    return true;
                }
            }
        } else if (motionEvent.getAction() == 1) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            // A touchStartTime of -1 means no down was recorded. Example: down at (100,200) and up
            // 300 ms later at (105,207) gives offsets of 5 and 7 and a time under 500, so the list
            // is hidden.
            if (selectPicActivity.touchStartTime != -1 && System.currentTimeMillis() - selectPicActivity.touchStartTime < 500 && Math.abs(x - selectPicActivity.touchStartX) < 10.0f && Math.abs(y - selectPicActivity.touchStartY) < 10.0f) {
                selectPicActivity.touchStartTime = -1L;
                selectPicActivity.setAlbumListVisible(false);
                return true;
            }
            // Reset even when the gesture is not a tap, so a stale down cannot pair with a later
            // up.
            selectPicActivity.touchStartTime = -1L;
        }
        return false;
    }
}
