/*
 * Consumes every long press by returning true, so nothing further handles it.
 */
package app.localnews.widget;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {

    @Override
    public final boolean onLongClick(View it) {
        return true;
    }
}
