package app.callbacks3;

import com.telrenia.android.localnews.ui.BaseBindingFragment;
import com.telrenia.android.localnews.ui.home.NoticeFragment;
import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment;
import com.telrenia.android.localnews.ui.home.notice.PushNewsFragment;

import coroutines.DispatcherPool;

import app.ui.binding.TabPagerBinding4;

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
            default:
                long position2 = this.position;
                NoticeFragment noticeFragment = (NoticeFragment) this.fragment;
                TabPagerBinding4 binding = (TabPagerBinding4) noticeFragment.getBinding();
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
                        coroutine.CoroutineLauncher.launch(androidx.lifecycle.v_2.a(pushNewsFragment), DispatcherPool.dispatcher, null, new ScrollToNewsJob(pushNewsFragment, position2, null), 2);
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
