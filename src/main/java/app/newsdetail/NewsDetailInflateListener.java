/*
 * When the detail activity's refresh-feedback stub inflates, binds the new view, stores the
 * binding on the activity and gives its refresh button a debounced click handler.
 */
package app.newsdetail;

import android.view.View;
import android.view.ViewStub;

import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity;

import app.callbacks2.CaseDispatchFunction;
import app.ui.binding.RefreshFeedbackBinding;
import app.util2.KtExtKt;

public final class NewsDetailInflateListener implements ViewStub.OnInflateListener {
   public final NewsDetailActivity activity;

   public NewsDetailInflateListener(NewsDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onInflate(ViewStub viewStub, View view) {
      vp.k_2<Object>[] delegatedProperties = NewsDetailActivity.delegatedProperties;
      RefreshFeedbackBinding binding = RefreshFeedbackBinding.bind(view);
      NewsDetailActivity activity = this.activity;
      // The binding goes into the activity's field directly; the link screen's listener uses a
      // setter instead.
      activity.refreshFeedbackBinding = binding;
      // The handler gets the activity and case 10; NewsLinkInflateListener passes case 11 for its
      // own activity.
      KtExtKt.setDebouncedClickListener(binding.refreshButton, new CaseDispatchFunction(activity, 10));
   }
}
