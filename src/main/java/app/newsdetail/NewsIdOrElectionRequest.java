package app.newsdetail;

import com.telrenia.android.localnews.network.req.CommonNewsIdReq;
import com.telrenia.android.localnews.ui.election.ElectionViewModel;

import app.api.NewsApi;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

/**
 * Kind 0 checks the collection state for the news id in arg with type. Any other kind votes,
 * sending arg's election token and type as people_id.
 */
public final class NewsIdOrElectionRequest implements Function1 {
   public final int kind;
   public final Object arg;
   public final int type;

   public NewsIdOrElectionRequest(int type, int kind, Object arg) {
      this.kind = kind;
      this.arg = arg;
      this.type = type;
   }

   @Override
   public final Object invoke(Object obj) {
      int kind = this.kind;
      NewsApi api = (NewsApi) obj;
      switch (kind) {
         case 0:
            return api.checkCollection(new CommonNewsIdReq((Long) this.arg, this.type));
         // What arg must be depends on kind. A mismatched pair fails with ClassCastException.
         default:
            {
               HashMap<String, Object> map = new HashMap<>();
               // The page token is the view model's singleCandidateNextToken and the request is
               // NewsApi's getElectionPeopleNews (the view model's own next-page call for one
               // candidate), which the compiled code names token and vote.
               map.put("token", ((ElectionViewModel) this.arg).getSingleCandidateNextToken());
               map.put("people_id", this.type);
               return api.getElectionPeopleNews(map);
            }
      }
   }
}
