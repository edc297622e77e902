package app.dispatch;

import android.view.View;


import com.telrenia.android.localnews.ui.home.news.HeadlinesFragment;
import com.telrenia.android.localnews.ui.post.PostActivity;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptStatus;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import ad.loader.BaseAdLoader2;
import app.news.view.BaseBindingActivity;
import app.ui.binding.ForYouNewsBinding;
import app.ui.binding.PostQuoteBinding;

/**
 * Runs one deferred action chosen by kind. The target must be the type that kind casts to, or run
 * throws ClassCastException.
 * Left out of the merged class: kind 5 and the default (appcompat's Toolbar and the Maticoo player internals, library
 * code no app code starts), and kinds 1, 2 and 3 (Amazon's MRAID banner controller, TopOn's and
 * Vungle's ad loader internals: library lambdas no app code builds, over types that exist nowhere
 * here). Kind 6 (a CommentListFragment menu shown as a CommentMenuDialog2, another version's form:
 * this fragment's commentMenuDialog is a CommentMenuDialog; nothing builds kind 6) is left out too.
 */
public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int zero = 0;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                HeadlinesFragment headlinesFragment = (HeadlinesFragment) target;
                ForYouNewsBinding forYouNewsBinding = (ForYouNewsBinding) headlinesFragment.getBinding();
                // When the binding or its list is null, nothing is scheduled.
                if (forYouNewsBinding != null) {
                    View list = forYouNewsBinding.list;
                    if (list != null) {
                        // View.postDelayed runs ActionRunnable kind 0 on the list's UI thread 500
                        // ms later.
                        list.postDelayed(new ActionRunnable(headlinesFragment, zero), 500L);
                        break;
                    }
                }
                break;
            case 4:
                BaseAdLoader2 baseAdLoader2 = (BaseAdLoader2) target;
                OptAdLoadListener optAdLoadListener = baseAdLoader2.loadListener;
                // Without a listener the failure is dropped. Otherwise it reports a failed load
                // with the no-ad error's code and message, and zero fills the middle field.
                if (optAdLoadListener != null) {
                    OptAdErrorEnum errorEnum = OptAdErrorEnum.ERROR_LOAD_WF_NO_AD;
                    optAdLoadListener.onAdLoadEnd(OptStatus.STATUS_FAILED, null, new OptAdError(errorEnum.getCode(), zero, errorEnum.getMsg()));
                    break;
                }
                break;
            case 7:
                BaseBindingActivity activity = (PostActivity) target;
                PostQuoteBinding postQuoteBinding = (PostQuoteBinding) activity.getBinding();
                CharSequence text = ((PostQuoteBinding) activity.getBinding()).searchInput.getText();
                // Moves the cursor to the end of the search text, so "abc" gives selection 3. A
                // null text puts it at 0.
                int length = text != null ? text.length() : 0;
                postQuoteBinding.searchInput.setSelection(length);
                break;
            default:
                break;
        }
    }
}
