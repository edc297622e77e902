package app.newsdetail;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import app.api.NewsApi;

/**
 * Both kinds build the same call: NewsApi.getElectionDetail (the election full content reads its
 * news; the compiled code names it fetchNewsById) with a single news_id entry.
 */
public final class NewsIdQuery implements Function1 {
   public final int kind;
   public final long newsId;

   public NewsIdQuery(long newsId, int kind) {
      this.kind = kind;
      this.newsId = newsId;
   }

   @Override
   public final Object invoke(Object obj) {
      int kind = this.kind;
      NewsApi api = (NewsApi) obj;
      switch (kind) {
         case 0:
            {
               Pair[] pairs = new Pair[1];
               // The id is sent as a decimal string; for example, 42 becomes "42".
               String id = String.valueOf(this.newsId);
               pairs[0] = new Pair<>("news_id", id);
               return api.getElectionDetail(MapsKt.hashMapOf(pairs));
            }
         default:
            {
               Pair[] pairs = new Pair[1];
               String id = String.valueOf(this.newsId);
               pairs[0] = new Pair<>("news_id", id);
               return api.getElectionDetail(MapsKt.hashMapOf(pairs));
            }
      }
   }
}
