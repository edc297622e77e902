/*
 * When the timeline fragment's refresh-feedback stub inflates, binds the new view, hands the
 * binding to the fragment and gives its refresh button a debounced click handler.
 */
package app.newsdetail;

import android.view.View;
import android.view.ViewStub;

import com.telrenia.android.localnews.ui.news.detail.NewsTimeLineContentFragment;

import app.callbacks2.LambdaCallback;
import app.ui.binding.RefreshFeedbackBinding;
import app.util2.KtExtKt;

public final class TimeLineInflateListener implements ViewStub.OnInflateListener {
   public final NewsTimeLineContentFragment fragment;

   public TimeLineInflateListener(NewsTimeLineContentFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onInflate(ViewStub viewStub, View view) {
      RefreshFeedbackBinding binding = RefreshFeedbackBinding.bind(view);
      NewsTimeLineContentFragment fragment = this.fragment;
      // setPresenter is the method that receives the binding here.
      fragment.setPresenter(binding);
      // LambdaCallback gets the fragment with case 10 as the click action.
      KtExtKt.setDebouncedClickListener(binding.refreshButton, new LambdaCallback(fragment, 10));
   }
}
