package app.zalvevan;

import android.app.Activity;
import android.widget.PopupWindow;

import app.resource.DrawableIds;
import app.ui.binding.ZalveVanBinding;
import app.util2.PopupQueueManager;

import com.telrenia.android.localnews.ui.MainActivity;
import com.telrenia.android.localnews.ui.dialog.HintRewardWithoutAdPop;
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity;

/**
 * Handles popup dismiss events: resets the safety map arrow indicator,
 * or resumes the main activity's popup queue.
 */
public final class PopupDismissHandler implements PopupWindow.OnDismissListener {
    /**
     * 0 means host is a ZalveVanActivity. Any other value means host is a HintRewardWithoutAdPop.
     */
    public final int          kind;
    public final Object host;

    public PopupDismissHandler(Object host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onDismiss() {
        switch (kind) {
            case 0:
                // Safety map popup dismissed, reset arrow indicator
                int i = ZalveVanActivity.DEFAULT_INDEX;
                ZalveVanBinding binding =
                        (ZalveVanBinding) ((ZalveVanActivity) host).getBinding();
                binding.ivArrow.setImageResource(DrawableIds.icon_line_arrow_lower_small);
                break;
            default:
                // Popup dismissed, resume the main activity's popup queue
                HintRewardWithoutAdPop popup = (HintRewardWithoutAdPop) host;
                // The queue resumes only if the popup's activity is neither finishing nor
                // destroyed and is a MainActivity. Otherwise the dismiss does nothing.
                if (!popup.getActivity().isFinishing()) {
                    Activity activity = popup.getActivity();
                    if (!activity.isDestroyed() && activity instanceof MainActivity) {
                        MainActivity mainActivity =
                                (MainActivity) activity;
                        PopupQueueManager queue = mainActivity.getDialogQueue2();
                        // isReady is set before processNext runs, so the next step already sees
                        // the queue as ready.
                        queue.setReady(true);
                        queue.processNext();
                    }
                }
                break;
        }
    }
}
