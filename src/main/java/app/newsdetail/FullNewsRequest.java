/*
 * Builds the full-article request for one news id and sends it through the API passed to invoke,
 * returning what getFullNews returns.
 */
package app.newsdetail;

import com.telrenia.android.localnews.network.req.FullNewsReq;

import kotlin.jvm.functions.Function1;

import app.api.NewsApi;

public final class FullNewsRequest implements Function1 {
   public final long newsId;
   public final boolean scene;
   public final boolean fromUgc;

   public FullNewsRequest(long newsId, boolean scene, boolean fromUgc) {
      this.newsId = newsId;
      this.scene = scene;
      this.fromUgc = fromUgc;
   }

   @Override
   public final Object invoke(Object obj) {
      NewsApi api = (NewsApi) obj;
      FullNewsReq req = new FullNewsReq(this.newsId);
      // Each flag sets its field to 1 only when true; when false the setter is skipped, so the
      // request keeps FullNewsReq's default.
      if (this.scene) {
         req.setScene(1);
      }
      if (this.fromUgc) {
         req.setFromUgc(1);
      }
      return api.getFullNews(req);
   }
}
