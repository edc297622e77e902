package app.dispatch;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.maticoo.sdk.video.exo.source.F;
import com.telrenia.android.localnews.ui.comment.CommentListFragment;
import com.telrenia.android.localnews.ui.comment.CommentMenuDialog2;
import com.telrenia.android.localnews.ui.home.news.HeadlinesFragment;
import com.telrenia.android.localnews.ui.post.PostActivity;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptStatus;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;
import com.vungle.ads.internal.load.BaseAdLoader;

import ad.loader.BaseAdLoader2;
import app.news.view.BaseBindingActivity;
import app.ui.binding.ForYouNewsBinding;
import app.ui.binding.PostQuoteBinding;

/**
 * Runs one deferred action chosen by kind. The target must be the type that kind casts to, or run
 * throws ClassCastException.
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
                ForYouNewsBinding forYouNewsBinding = (ForYouNewsBinding) headlinesFragment.binding;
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
            case 1:
                DTBAdMRAIDBannerController.p((DTBAdMRAIDBannerController) target);
                break;
            case 2:
                com.anythink.core.common.r.a.j_2.r((com.anythink.core.common.r.a.j_2) target);
                break;
            case 3:
                BaseAdLoader.a((BaseAdLoader) target);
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
            case 5:
                ((Toolbar) target).n();
                break;
            case 6:
                CommentListFragment commentListFragment = (CommentListFragment) target;
                CommentMenuDialog2 commentMenuDialog2 = commentListFragment.commentMenuDialog;
                // Nothing is shown when the fragment has no menu dialog.
                if (commentMenuDialog2 != null) {
                    CommentMenuDialog2.show(commentMenuDialog2, commentListFragment.objType, commentListFragment.newsId, 0L, null, null, 0L, 0L, 400L, 124);
                    break;
                }
                break;
            case 7:
                PostActivity.Companion companion = PostActivity.companion;
                BaseBindingActivity activity = (PostActivity) target;
                PostQuoteBinding postQuoteBinding = (PostQuoteBinding) activity.getBinding();
                CharSequence text = ((PostQuoteBinding) activity.getBinding()).searchInput.getText();
                // Moves the cursor to the end of the search text, so "abc" gives selection 3. A
                // null text puts it at 0.
                int length = text != null ? text.length() : 0;
                postQuoteBinding.searchInput.setSelection(length);
                break;
            default:
                ((F) target).l();
                break;
        }
    }
}
