package app.ranking;

import android.widget.PopupWindow;

import app.resource.DrawableIds;
import app.ui.binding.HistoryBinding;

import com.telrenia.android.localnews.ui.task.reading.HistoryTaskRankingListActivity;

/**
 * Handler for ranking list popup dismiss events.
 * Resets arrow indicator to default state.
 * Typical input: ranking activity instance.
 */
public final class RankingPopupDismissListener implements PopupWindow.OnDismissListener {

    /**
     * Its binding is read at dismiss time, so the view must still be bound when the popup closes.
     */
    public final HistoryTaskRankingListActivity activity;

    public RankingPopupDismissListener(
            HistoryTaskRankingListActivity activity
    ) {
        this.activity = activity;
    }

    /**
     * Called when popup window is dismissed.
     * Resets to default arrow state.
     */
    @Override
    public void onDismiss() {
        int i = HistoryTaskRankingListActivity.EMPTY_INT;
        HistoryBinding binding = (HistoryBinding) activity.getBinding();
        // Every dismiss restores the lower arrow icon, whatever closed the popup.
        binding.arrow.setImageResource(DrawableIds.icon_line_arrow_lower_small);
    }
}
