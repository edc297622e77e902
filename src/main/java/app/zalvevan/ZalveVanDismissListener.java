package app.zalvevan;

import android.widget.PopupWindow;

import app.resource.DrawableIds;
import app.ui.binding.ZalveVanBinding;

import com.telrenia.android.localnews.ui.maps.ZalveVanActivity;

/**
 * Handler for safety map popup dismiss events.
 * Resets arrow indicator to default state.
 * Typical input: safety map activity instance.
 */
public final class ZalveVanDismissListener
        implements PopupWindow.OnDismissListener {

    /**
     * Its binding is read on every dismiss. This listener resets the date filter arrow, while
     * PopupDismissHandler kind 0 resets the crime type arrow.
     */
    public final ZalveVanActivity activity;

    public ZalveVanDismissListener(
            ZalveVanActivity activity
    ) {
        this.activity = activity;
    }

    /**
     * Called when popup window is dismissed.
     * Resets to default arrow state.
     */
    @Override
    public void onDismiss() {
        int i = ZalveVanActivity.DEFAULT_INDEX;
        ZalveVanBinding binding = (ZalveVanBinding) activity.getBinding();
        // Every dismiss restores the lower arrow icon, whatever closed the popup.
        binding.ivFilterArrow.setImageResource(DrawableIds.icon_line_arrow_lower_small);
    }
}
