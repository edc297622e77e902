/*
 * Handles activity results for two screens, chosen by kind: kind 0 treats target as a
 * CommentNoticeFragment and drops a deleted comment from its list, and any other kind treats
 * target as a PostActivity that either goes on posting after a login result or refocuses its
 * content field. The constructor takes the target before the kind. A result code of -1 is
 * Activity.RESULT_OK.
 */
package app.notice;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import adapter.NoticeAdapter;

import app.dispatch.PostRunnable;
import app.lang.ListUtils;
import app.ui.binding.ActivityPostBinding;

import com.telrenia.android.localnews.ui.home.notice.CommentNoticeFragment;
import com.telrenia.android.localnews.ui.post.PostActivity;

import java.util.ArrayList;

/**
 * 结果回调
 */
public final class ResultCallback implements ActivityResultCallback {

    /**
     * Any value other than 0 takes the post-screen path, so target must then be a PostActivity or
     * the casts throw ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object o) {
        Intent data;
        Object self = this.target;
        int kind = this.kind;
        ActivityResult result = (ActivityResult) o;
        switch (kind) {
            case 0:
                // Acts only on RESULT_OK with a data intent whose result_key_is_empty extra is
                // true; any other code, missing data or a false or absent flag leaves the list as
                // it is.
                if (result.getResultCode() == -1 && (data = result.getData()) != null && data.getBooleanExtra("result_key_is_empty", false)) {
                    long id = data.getLongExtra("result_key_comment_id", -1);
                    // -1 is the default for a missing id extra, so no item is removed in that
                    // case.
                    if (id != -1) {
                        CommentNoticeFragment fragment = ((CommentNoticeFragment) self);
                        NoticeAdapter adapter = fragment.getAdapter();
                        if (adapter != null) {
                            ArrayList newData = ListUtils.toArrayList(adapter.getItems());
                            // removeIf drops every item the NewsQueryFunction(id, 0) matcher
                            // accepts and returns whether at least one was removed.
                            boolean removeIf = newData.removeIf(
                                    new FilterPredicate(0, new NewsQueryFunction(id, 0))
                            );
                            // When nothing matched, dividers, adapter and empty state stay as they
                            // were; otherwise dividers are trimmed before the list goes back to
                            // the adapter, and the empty state is refreshed afterwards against the
                            // new items.
                            if (removeIf) {
                                fragment.trimDividers(newData);
                                adapter.setItems(newData);
                                fragment.updateEmptyState();
                            }
                        }
                    }
                }
                break;
            default:
                PostActivity.PostLauncher launcher = PostActivity.PostLauncher;
                int resultCode = result.getResultCode();
                // Any code other than -1 takes the final else: the loading dialog is dismissed and
                // the content-focus runnable is posted after 500 ms.
                if (resultCode == -1) {
                    Intent data2 = result.getData();
                    Integer type = data2 != null ?
                            Integer.valueOf(data2.getIntExtra("result_key_login_type", -1))
                            : null;
                    // Login types 1, 2 and 3 all end in the same two calls, dismissing the loading
                    // dialog and then posting the content; a missing data intent, the default -1
                    // or any other type does nothing.
                    if (type == null || type != 1) {
                        if (type == null || type != 2) {
                            if (type != null && type == 3) {
                                ((PostActivity) self).dismissLoadingDialog();
                                ((PostActivity) self).postContent();
                            }
                        } else {
                            ((PostActivity) self).dismissLoadingDialog();
                            ((PostActivity) self).postContent();
                        }
                    } else {
                        ((PostActivity) self).dismissLoadingDialog();
                        ((PostActivity) self).postContent();
                    }
                } else {
                    ((PostActivity) self).dismissLoadingDialog();
                    // The post screen's binding is ActivityPostBinding (app.ui.binding.PostBinding); its
                    // content field, which PostRunnable kind 11 focuses, is etContent.
                    ((ActivityPostBinding) ((PostActivity) self).getBinding()).etContent.postDelayed(
                            new PostRunnable(((PostActivity) self), 11), 500L);
                }
        }
    }
}
