/*
 * Reacts to a news event for the HTML content fragment. It keeps the first real news as the
 * fragment's cache and copies detail info from it into later news. It also records how much of the
 * article is already loaded, then shows the content.
 */
package app.newsdetail;

import androidx.lifecycle.Observer;

import com.telrenia.android.localnews.model.News;
import com.telrenia.android.localnews.ui.news.detail.NewsContentHtmlFragment;

import app.news.view.SingleEvent;

public final class NewsContentHtmlObserver implements Observer {
   public final NewsContentHtmlFragment fragment;

   public NewsContentHtmlObserver(NewsContentHtmlFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object obj) {
      SingleEvent event = (SingleEvent) obj;
      News news;
      if (event != null) {
         news = (News) event.getContent();
      } else {
         news = null;
      }
      NewsContentHtmlFragment fragment = this.fragment;
      if (news != null) {
         // A news with id 0 only reads the log tag; no caching, percent or showContent happens for
         // it.
         if (news.getNewsId() == 0L) {
            String tag = fragment.getLogTag();
         } else {
            String tag = fragment.getLogTag();
            // Only the first non-zero news is cached; later events keep that first object and take
            // its details through copyDetailInfo.
            if (fragment.cachedNews == null) {
               fragment.cachedNews = news;
            }
            News cachedNews = fragment.cachedNews;
            if (cachedNews != null) {
               news.copyDetailInfo(cachedNews);
            }
            // share of the full article already loaded, in percent
            int percent = 0;
            try {
               if (news.getContentLength() != 0) {
                  // Math.rint rounds half to even. For example, 250 of 1000 characters gives 25,
                  // and 25 of 200 gives 12.5, which rounds to 12. Any throw here leaves percent at
                  // 0.
                  percent = (int) Math.rint(news.getContent().length() * 100.0 / news.getContentLength());
               }
            } catch (Throwable e) {}
            fragment.contentPercent = percent;
            news.getContentLength();
            fragment.showContent();
         }
      } else {
         // A null event or empty content still shows the content, with the cache and percent left
         // unchanged.
         String tag = fragment.getLogTag();
         fragment.showContent();
      }
   }
}
