/*
 * Builds the related-news request for one article and returns the API's Flow of RelateRsp. Both
 * branches send the same map, holding the news id and the ids to filter out. The recommended flag
 * only chooses which endpoint gets it.
 */
package app.newsdetail;

import com.telrenia.android.localnews.network.rsp.BaseResponse;
import com.telrenia.android.localnews.network.rsp.RelateRsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

import app.api.NewsApi;

public final class RelatedNewsRequest implements Function1 {
   /**
    * Selects the endpoint; it does not change the map's contents.
    */
   public final boolean recommended;
   public final long newsId;
   /**
    * May be null, and is sent as an empty list in that case.
    */
   public final List filterList;

   public RelatedNewsRequest(List filterList, boolean recommended, long newsId) {
      this.recommended = recommended;
      this.newsId = newsId;
      this.filterList = filterList;
   }

   @Override
   public final Object invoke(Object obj) {
      NewsApi api = (NewsApi) obj;
      boolean recommended = this.recommended;
      long newsId = this.newsId;
      List filterList = this.filterList;
      Flow<BaseResponse<RelateRsp>> call;
      if (recommended) {
         HashMap<String, Object> map = new HashMap<>();
         map.put("news_id", newsId);
         // A null filter list becomes an empty list, so filter_news_list is always present.
         map.put("filter_news_list", filterList == null ? new ArrayList<>() : filterList);
         // GUESS: the recommended related list is NewsApi's getRelatedNewsForFeed
         // (recommend/forRelated) and the plain one its getRelatedArticles: the two related
         // endpoints that answer a RelateRsp, which the caller's collector takes.
         call = api.getRelatedNewsForFeed(map);
      } else {
         // Same two keys as the recommended branch; only the called method differs.
         HashMap<String, Object> map = new HashMap<>();
         map.put("news_id", newsId);
         map.put("filter_news_list", filterList == null ? new ArrayList<>() : filterList);
         call = api.getRelatedArticles(map);
      }
      // The Flow is returned uncollected.
      return call;
   }
}
