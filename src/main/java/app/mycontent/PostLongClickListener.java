/*
 * Handles a long press on a user-content row by opening either a delete dialog or a report dialog
 * for the row's news item. Ownership is decided by comparing the signed-in user's id with the user
 * id on the item's post content or election content. A match on either opens DelUserContentDialog,
 * and otherwise the report dialog opens with the source "me". The press is reported as consumed on
 * every path.
 */
package app.mycontent;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telrenia.android.localnews.model.ElectionPostContent;
import com.telrenia.android.localnews.model.News;
import com.telrenia.android.localnews.model.PostContent;
import com.telrenia.android.localnews.network.rsp.User;
import com.telrenia.android.localnews.ui.dialog.DelUserContentDialog;
import com.telrenia.android.localnews.ui.dialog.NewsReportDialogFragment;
import com.telrenia.android.localnews.ui.mycontent.UserReactionAndPostFragment;
import com.telrenia.android.localnews.widget.LikeShareView;

import app.api.UserManager;

public final class PostLongClickListener implements View.OnLongClickListener {
    public final UserReactionAndPostFragment.UserContentHolder holder;
    public final UserReactionAndPostFragment fragment;

    public PostLongClickListener(UserReactionAndPostFragment.UserContentHolder userContentHolder, UserReactionAndPostFragment userReactionAndPostFragment) {
        this.holder = userContentHolder;
        this.fragment = userReactionAndPostFragment;
    }

    // Own posts get the delete dialog, everyone else's the report dialog.
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        News news = this.holder.getNews();
        // A holder without a news item does nothing, but the press is still consumed.
        if (news != null) {
            User user = UserManager.getUser();
            // With no signed-in user the id stays 0, so an item counts as the user's own only if
            // its content also reports user id 0.
            long userId = 0;
            if (user != null) {
                userId = user.getId();
            }
            PostContent realPostContent = news.getRealPostContent();
            Fragment hostFragment = this.fragment;
            // A match on either content type falls through to deletion. For example, post content
            // from user 7 with user 7 signed in skips the election check entirely.
            if (realPostContent == null || realPostContent.getUserId() != userId) {
                ElectionPostContent realElectionContent = news.getRealElectionContent();
                if (realElectionContent == null || realElectionContent.getUserId() != userId) {
                    NewsReportDialogFragment newsReportDialogFragment = LikeShareView.reportDialogFragment;
                    LikeShareView.LikeShareHelper.INSTANCE.showReportDialog(hostFragment.getContext(), news, "me");
                    return true;
                }
            }
            PostContent realPostContent2 = news.getRealPostContent();
            String str = "";
            // The dialog text comes from the post content if it has any, and otherwise from the
            // election content. It is "" only when there is no election content at all.
            String content = realPostContent2 == null ? null : realPostContent2.getContent();
            if (content == null) {
                ElectionPostContent realElectionContent2 = news.getRealElectionContent();
                if (realElectionContent2 != null) {
                    str = realElectionContent2.getContent();
                }
                content = str;
            }
            NewsReportDialogFragment newsReportDialogFragment2 = LikeShareView.reportDialogFragment;
            FragmentManager findFragmentManager = LikeShareView.LikeShareHelper.INSTANCE.findFragmentManager(hostFragment.getContext());
            // If no FragmentManager can be found from the fragment's context, no dialog appears.
            if (findFragmentManager != null) {
                new DelUserContentDialog(news.getNewsId(), news.getObjType(), content).showDialog(findFragmentManager);
            }
        }
        return true;
    }
}
