/*
 * When the link activity's refresh-feedback stub inflates, binds the new view, hands the binding
 * to the activity and gives its refresh button a debounced click handler.
 */
package app.newsdetail;

import android.view.View;
import android.view.ViewStub;

import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity;

import app.callbacks2.CaseDispatchFunction;
import app.ui.binding.RefreshFeedbackBinding;
import app.util2.KtExtKt;

public final class NewsLinkInflateListener implements ViewStub.OnInflateListener {
   public final NewsLinkActivity activity;

   public NewsLinkInflateListener(NewsLinkActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onInflate(ViewStub viewStub, View view) {
      RefreshFeedbackBinding binding = RefreshFeedbackBinding.bind(view);
      NewsLinkActivity activity = this.activity;
      activity.setRefreshFeedbackBinding(binding);
      // CaseDispatchFunction gets the activity with case 11, while the detail activity's listener
      // uses 10.
      KtExtKt.setDebouncedClickListener(binding.refreshButton, new CaseDispatchFunction(activity, 11));
   }
}
