/*
 * Reacts to the result of a news load by showing an error toast or opening the matching detail
 * screen. A null News shows the removed-shorts message when the code is -5007, and the generic
 * load-failure message for any other code or a null code. A News whose newsId is 0 is ignored.
 */
package app.mycontent

import app.newsdetail.NewsDetailLauncher
import app.resource.StringRes
import app.util2.showToastResource
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.ui.mycontent.UserReactionAndPostFragment
import com.telrenia.android.localnews.ui.video.VideoDetailActivity

class UserReactionNewsHandler(private val fragment: UserReactionAndPostFragment) : Function2<Int?, @kotlin.ParameterName(name = "news") News?, Unit> {
    override fun invoke(code: Int?, news: News?) {
        if (news == null) {
            code?.let {
                if (it == -5007) {
                    showToastResource(StringRes.App_RemovedShorts);
                } else {
                    showToastResource(StringRes.App_Content_loadingfailed);
                }
            } ?: run {
                showToastResource(StringRes.App_Content_loadingfailed);
            }
            return
        }

        // Video items open VideoDetailActivity and all others go through NewsDetailLauncher. Both
        // tag the source as Me_Reaction when the fragment's user id is 0 and as UserProfile
        // otherwise. requireActivity throws if the fragment is not attached.
        if (news.newsId != 0L) {
            if (news.objType == ObjTypeEnum.Video.type) {
                if (fragment.getUserId() == 0L) {
                    VideoDetailActivity.Launcher.start(fragment.requireActivity(), "Me_Reaction", news.newsId);
                } else {
                    VideoDetailActivity.Launcher.start(fragment.requireActivity(), "UserProfile", news.newsId);
                }
            } else {
                val source = if (fragment.getUserId() == 0L) "Me_Reaction" else "UserProfile";
                NewsDetailLauncher.openNewsWithSource(fragment.requireActivity(), news, source);
            }
        }
    }
}
