package app.callbacks3;

import androidx.lifecycle.LifecycleOwnerKt;

import com.telrenia.android.localnews.ui.BaseBindingFragment;
import com.telrenia.android.localnews.ui.home.NoticeFragment;
import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment;
import com.telrenia.android.localnews.ui.home.notice.PushNewsFragment;

import coroutines.DispatcherPool;

import app.ui.binding.FragmentNoticeBinding;

import app.notice.ScrollToNewsJob;

public final class DelayedFragmentAction implements Runnable {
    public final int kind;
    public final BaseBindingFragment fragment;
    public final long position;

    public DelayedFragmentAction(BaseBindingFragment fragment, long position, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.position = position;
    }

    /** The two-argument form the notice screen posts for a post (2) or reply (3) push: no news to scroll to. */
    public DelayedFragmentAction(BaseBindingFragment fragment, int kind) {
        this(fragment, -1L, kind);
    }

    @Override
    public final void run() {
        // Kind 0 needs a CardNewsFragment; any other kind needs a NoticeFragment. A mismatch
        // throws ClassCastException before the try block.
        switch (this.kind) {
            case 0:
                CardNewsFragment cardFragment = (CardNewsFragment) this.fragment;
                cardFragment.refresh();
                long position = this.position;
                // -1 means no scroll target: the list is refreshed but not scrolled.
                if (position != -1) {
                    cardFragment.scrollToNews(position);
                    return;
                }
                return;
            case 2:
            case 3:
                // GUESS: the tree holds no body for this; only its call site (NoticeActivity's post
                // and reply pushes): the notice pager's tabs are push news, video, post, comment.
                FragmentNoticeBinding tabs = (FragmentNoticeBinding) ((NoticeFragment) this.fragment).getBinding();
                if (tabs != null) {
                    tabs.pager.setCurrentItem(this.kind, false);
                }
                return;
            default:
                long position2 = this.position;
                NoticeFragment noticeFragment = (NoticeFragment) this.fragment;
                FragmentNoticeBinding binding = (FragmentNoticeBinding) noticeFragment.getBinding();
                // With a null binding nothing happens, and no job is launched.
                if (binding != null) {
                    // Any exception here is printed and swallowed. If the pager call throws, the
                    // scroll job is never launched.
                    try {
                        // c is ViewPager2's scrambled setCurrentItem(item, smoothScroll).
                        binding.pager.setCurrentItem(0, false);
                        PushNewsFragment pushNewsFragment = noticeFragment.getNewsFragment();
                        // A null newsFragment throws NullPointerException here, and the catch
                        // below swallows it.
                        pushNewsFragment.getClass();
                        // The job runs on the background (IO) dispatcher and gets the position
                        // captured at construction.
                        coroutine.CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(pushNewsFragment), DispatcherPool.dispatcher, null, new ScrollToNewsJob(pushNewsFragment, position2, null), 2);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
        }
    }
}
