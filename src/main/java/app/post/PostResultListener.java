/*
 * Handles the result of an activity launched from PostActivity. On a successful result that
 * carries data, it reads a link id and an object type from the returned Intent. It then asks
 * NewsLoadService to load that item's full content, passing a NewsActionFunction built from the
 * type and the activity as the completion callback.
 */
package app.post;

import android.content.Intent;

import adapter.NewsActionFunction;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.telrenia.android.localnews.network.req.NewsLoadService;
import com.telrenia.android.localnews.ui.post.PostActivity;

public final class PostResultListener implements ActivityResultCallback {
    public final PostActivity postActivity;

    public PostResultListener(PostActivity postActivity) {
        this.postActivity = postActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        // -1 is Activity.RESULT_OK
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            if (data != null) {
                // A missing extra falls back to -1, and that value goes to the service as is.
                long linkId = data.getLongExtra("extra_link_id", -1L);
                int objType = data.getIntExtra("extra_obj_type", -1);
                NewsLoadService.INSTANCE.getFullContentNews(linkId, objType, (kotlin.jvm.functions.Function1) new NewsActionFunction(objType, 2, postActivity));
            }
        }
    }
}
