package app.newsdetail;

import com.telrenia.android.localnews.model.News;
import com.telrenia.android.localnews.network.req.CommonNewsIdReq;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

import app.api.NewsApi;

/**
 * Kind 0 asks for the news's timeline (NewsApi.getTimelineNews) with a map holding news_id. Any
 * other kind adds the news to the favourites (NewsApi.addCollection) with the id and object type;
 * the compiled code names the two submitNewsId and postCommonNewsId.
 */
public final class NewsIdRequest implements Function1 {
   public final int kind;
   public final News news;

   public NewsIdRequest(News news, int kind) {
      this.kind = kind;
      this.news = news;
   }

   @Override
   public final Object invoke(Object obj) {
      int kind = this.kind;
      NewsApi api = (NewsApi) obj;
      switch (kind) {
         case 0:
            {
               HashMap<String, Object> map = new HashMap<>();
               map.put("news_id", this.news.getNewsId());
               return api.getTimelineNews(map);
            }
         default:
            {
               News news;
               // The news must be non-null for either kind.
               return api.addCollection(new CommonNewsIdReq((news = this.news).getNewsId(), news.getObjType()));
            }
      }
   }
}
