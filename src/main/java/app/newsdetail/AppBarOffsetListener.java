/*
 * Forwards each app bar offset to the news detail activity: the offset is stored on the activity
 * first, then updateToolbar runs, so it sees the new value.
 */
package app.newsdetail;

import com.google.android.material.appbar.AppBarLayout;
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity;

public final class AppBarOffsetListener implements AppBarLayout.f_2 {
   public final NewsDetailActivity activity;

   public AppBarOffsetListener(NewsDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void a(int verticalOffset) {
      NewsDetailActivity activity = this.activity;
      activity.appBarOffset = verticalOffset;
      activity.updateToolbar();
   }
}
