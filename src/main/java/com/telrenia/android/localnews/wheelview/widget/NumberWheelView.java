/*
 * Wheel view whose items are a fixed list of numbers built in buildItems.
 */
package com.telrenia.android.localnews.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.l_2;

import java.util.ArrayList;
import java.util.List;

public class NumberWheelView extends WheelView {

    public NumberWheelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final ArrayList buildItems() {
        ArrayList arrayList = new ArrayList<>();
        // Fills the list with 1..10.
        for (int i = 1; i <= 10; i = l_2.b(i, i, arrayList, 1)) {}
        return arrayList;
    }

    /**
     * Outside the layout editor any call throws; in edit mode the given list is ignored and the
     * built numbers are shown instead.
     */
    @Override
    @Deprecated
    public void setData(List<?> list) {
        if (!isInEditMode()) {
            throw new UnsupportedOperationException("Use setRange instead");
        }
        super.setData(buildItems());
    }
}
