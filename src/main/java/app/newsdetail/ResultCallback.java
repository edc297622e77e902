/*
 * Routes an activity result to one of two targets, chosen by kind. Kind 0 expects a Unit and calls
 * the news content fragment's onResult. Any other kind expects a SubjectResp and passes it to
 * PostActivity only when it is non-null.
 */
package app.newsdetail;

import androidx.activity.result.ActivityResultCallback;

import com.telrenia.android.localnews.network.rsp.SubjectResp;
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment;
import com.telrenia.android.localnews.ui.post.PostActivity;

import kotlin.Unit;

public final class ResultCallback implements ActivityResultCallback {
   public final int kind;
   public final Object target;

   public ResultCallback(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onActivityResult(Object result) {
      Object target = this.target;
      switch (this.kind) {
         case 0:
            {
               // The Unit carries nothing; the cast only fails if another result type arrives.
               Unit unit = (Unit) result;
               ((BaseNewsContentFragment) target).onResult();
               return;
            }
         default:
            {
               SubjectResp resp = (SubjectResp) result;
               PostActivity.PostLauncher companion = PostActivity.PostLauncher;
               // A null result, meaning no subject came back, is dropped, and onSubjectResult is
               // not called.
               if (resp != null) {
                  ((PostActivity) target).onSubjectResult(resp);
               }
               return;
            }
      }
   }
}
