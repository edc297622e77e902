/*
 * Reacts to scroll changes of a rate dialog binding by reading its scroll view's bottom. It keeps
 * no state and changes nothing.
 */
package app.dialog;

import android.view.ViewTreeObserver;

import app.ui.binding.RateDialogBinding;

public final class ScrollBottomListener implements ViewTreeObserver.OnScrollChangedListener {

    public final RateDialogBinding owner;

    public ScrollBottomListener(RateDialogBinding owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChanged() {
        // 仅读取底部位置，返回值未使用
        owner.scrollView.getBottom();
    }
}
