/*
 * Reacts to a toggle group's checked events by switching which of a MyContentCommentFragment's two
 * child fragments is visible. Checking btn_news shows the fragment from getNorFragment and hides
 * the one from getVideoFragment, and btn_video does the reverse. Both children stay attached to
 * the child fragment manager and are only hidden or shown, so neither is recreated on a switch.
 */
package app.mycontent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentFragment;
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentNorFragment;
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentVideoFragment;

import resource.ResourceIds;

public final class CommentToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final MyContentCommentFragment fragment;

    public CommentToggleListener(MyContentCommentFragment myContentCommentFragment) {
        this.fragment = myContentCommentFragment;
    }

    // Swaps the visible child list to the one matching the checked button.
    @Override // com.google.android.material.button.MaterialButtonToggleGroup.OnButtonCheckedListener
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // Uncheck events are ignored, so each swap happens once, on the event for the newly
        // checked button. Ids other than the two known buttons change nothing.
        if (isChecked) {
            if (checkedId == ResourceIds.btn_news) {
                FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.hide(this.fragment.getVideoFragment());
                transaction.show(this.fragment.getNorFragment());
                // commitAllowingStateLoss lets the swap go through even after the host's state is
                // saved, but the change is then not recorded in that saved state.
                transaction.commitAllowingStateLoss();
            } else if (checkedId == ResourceIds.btn_video) {
                FragmentManager childFragmentManager2 = this.fragment.getChildFragmentManager();
                FragmentTransaction transaction2 = childFragmentManager2.beginTransaction();
                transaction2.hide(this.fragment.getNorFragment());
                transaction2.show(this.fragment.getVideoFragment());
                transaction2.commitAllowingStateLoss();
            }
        }
    }
}
