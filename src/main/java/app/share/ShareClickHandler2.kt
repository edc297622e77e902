/*
 * Dispatches many unrelated callbacks through one function object: the type code fixed at
 * construction decides how activity, payload and the invoke argument are cast and what runs, from
 * share and follow clicks to comment input layout and SQLite inserts. Each branch casts its inputs
 * directly, so a caller passing the wrong objects for its type gets a ClassCastException. Every
 * branch returns Unit except type 1, which returns the weather feed request built by the NewsApi
 * argument. Any type outside 0 to 9 falls to the comment user click.
 */
package app.share

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import androidx.sqlite.SQLiteConnection
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.model.ResidentPush
import com.telrenia.android.localnews.network.rsp.AreaKeyWord
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.telrenia.android.localnews.ui.dialog.NoticePermissionTipDialogFragment
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.ui.share.ShareViewModel
import app.api.NewsApi
import app.display.AppUtils
import app.news.db.LocalNewsDaoImpl
import app.news.db.ResidentPushDaoImpl
import app.news.view.ClickEventType
import app.popup.MostCommentPop
import app.share2.ShareHelper
import app.share2.ShareItem
import app.ui.binding.CommentInputBinding
import app.newsfeed.holder.FollowButtonViewHolder
import extensions.getActivity
import app.util2.Analytics as AnalyticsReporter
import app.util2.showToast
import app.util2.showToastResource
import app.resource.StringRes
import app.comment2.CommentViewHolder
import app.news.home.FollowViewModel
import androidx.lifecycle.ViewModelProvider
import com.telrenia.android.localnews.model.LocalNews
import ui.home.weather.WeatherDetailViewModel

// Click and database callbacks, picked by [type]
internal class ShareClickHandler2(
    private val type: Int,
    private val activity: Any?,
    private val payload: Any?
) : (Any?) -> Any? {

    override fun invoke(param: Any?): Any? {
        when (type) {
            0 -> {
                val text = param as String
                // Type 0: param is the text to share, and the subtitle comes from the share bean
                // for ShareItem.ITEM_REDDIT.
                val share = (payload as ShareViewModel.ShareUiBean).shareBean.getSubtitleFor(ShareItem.ITEM_REDDIT)
                val act = activity as ShareAppActivity
                try {
                    val shareFormat = ShareHelper.buildShareText(act, share, text)
                    val sendIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, shareFormat)
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    }
                    // Only the first send target whose package name contains the fixed package
                    // string is used, and the chooser is limited to that package.
                    val resolveinfo = act.packageManager.queryIntentActivities(sendIntent, 0)
                        .firstOrNull { it.activityInfo.packageName.contains("com.reddit.frontpage", false) }
                    if (resolveinfo != null) {
                        sendIntent.setPackage(resolveinfo.activityInfo.packageName)
                        val string = act.getString(StringRes.App_Share, act.getString(StringRes.App_Name))
                        act.startActivity(Intent.createChooser(sendIntent, string))
                        return Unit
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // Reached when no matching app is found or anything above throws, so the user is
                // asked to install the app instead.
                showToastResource(StringRes.App_Share_install)
                return Unit
            }
            1 -> {
                val api = param as NewsApi
                // Type 1: activity is the weather view model, whose paginationToken is sent as
                // token together with the city id from payload.
                val nextToken = (activity as WeatherDetailViewModel).paginationToken
                val cityId = payload as String
                return api.getWeatherFeedNews(hashMapOf<String, Any>("token" to nextToken, "city_id" to cityId))
            }
            2 -> {
                val click = param as View
                activity as NewsCommentActivity
                val binding = payload as CommentInputBinding
                val inputEdit = binding.input
                // Type 2: the comment input is held between 70 and 126 dp, the container and field
                // wrap their content, and the clear button replaces the emoji button.
                inputEdit.setMaxHeight(AppUtils.dpToPx(126f))
                inputEdit.setMinHeight(AppUtils.dpToPx(70f))
                binding.contentContainer.updateLayoutParams { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                inputEdit.updateLayoutParams { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                binding.clearButton.visibility = View.VISIBLE
                binding.emojiButton.visibility = View.GONE
                return Unit
            }
            3 -> {
                // Type 3: passes the media item and its current followStatus to the activity's
                // FollowViewModel.
                val v = param as View
                // The media home keeps no follow model of its own: the activity's FollowViewModel.
                val viewModel = ViewModelProvider(activity as MediaHomeActivity)[FollowViewModel::class.java]
                val item = payload as NewsMediaV2
                viewModel.markMediaFollow(item, item.followStatus, 5)
                return Unit
            }
            4 -> {
                val conn = param as SQLiteConnection
                val sql = activity as LocalNewsDaoImpl
                // Type 4: activity is the DAO and payload the LocalNews list, inserted on the
                // given connection.
                sql.insertAdapter.insert(conn, payload as ArrayList<LocalNews>)
                return Unit
            }
            5 -> {
                val values = payload as ArrayList<*>
                val conn = param as SQLiteConnection
                val sql = activity as String
                // Type 5: activity carries the SQL text and payload its arguments, each bound as a
                // long from position 1 up; e.g. a list of 3 and 7 binds 3 to the first placeholder
                // and 7 to the second. A value that is not a number throws.
                val statement = conn.prepare(sql)
                try {
                    values.forEachIndexed { index, value -> statement.bindLong(index + 1, (value as Number).toLong()) }
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            6 -> {
                val conn = param as SQLiteConnection
                // Type 6: inserts the ResidentPush payload through the DAO's insert adapter.
                val sql = (activity as ResidentPushDaoImpl).insertAdapter
                sql.insert(conn, payload as ResidentPush)
                return Unit
            }
            7 -> {
                param as View
                // Type 7: opens the news in the pop-up, then reports the click with From set to
                // Comment.
                val news = payload as News
                (activity as MostCommentPop).openNews(news)
                AnalyticsReporter.reportEventWithParams("MostCommentPop_News_Click", "From", "Comment")
                return Unit
            }
            8 -> {
                // Type 8: activity is a three-argument click callback, called with the image view
                // from payload, 0 and the big-image event; the clicked view is not passed on.
                val view = param as View
                @Suppress("UNCHECKED_CAST")
                (activity as (View, Any, ClickEventType) -> Unit)
                    .invoke(payload as ShapeableImageView, 0, ClickEventType.DETAIL_CLICK_VIEW_BIG_IMAGE_POST)
                return Unit
            }
            9 -> {
                param as View
                val viewHolder = activity as FollowButtonViewHolder
                AnalyticsReporter.reportEventWithVarArgs(
                    "NewsTag_Click",
                    "Type", "Location", "From", viewHolder.event)
                val areaKeyWord = payload as AreaKeyWord
                // Type 9: the follow flag is flipped first, so the block below runs only when the
                // keyword has just become followed.
                areaKeyWord.follow = !areaKeyWord.follow
                if (areaKeyWord.follow) {
                    AnalyticsReporter.recordInterAct("${areaKeyWord.id}_${areaKeyWord.showName}")
                    AnalyticsReporter.recordFollowAct("${areaKeyWord.id}_${areaKeyWord.showName}")
                    val context = (viewHolder.binding.root).context
                    val msg = context.getString(StringRes.App_Followed, areaKeyWord.showName)
                    msg.showToast()
                    // The notice permission tip, with arg_type 7, is shown only from the news
                    // detail screen and only if the context resolves to a FragmentActivity.
                    if (viewHolder.event == "NewsDetail") {
                        (viewHolder.binding.root).context.getActivity()?.let { activity ->
                            if (activity is FragmentActivity) {
                                val fragment = NoticePermissionTipDialogFragment()
                                val bundle = Bundle()
                                bundle.putInt("arg_type", 7)
                                fragment.arguments = bundle
                                val supportFmManager = activity.supportFragmentManager
                                fragment.showDialog(supportFmManager)
                            }
                        }
                    }
                }
                // Runs in both directions, so an unfollow only updates the button state, with no
                // toast or recording.
                viewHolder.setFollowState(areaKeyWord.follow)
                return Unit
            }
            else -> {
                val view = param as View
                // Every other type value, negatives included, is taken as a user click on a
                // comment.
                val callback = (activity as CommentViewHolder).onClickLister
                callback.invoke(view, payload as Comment, ClickEventType.CLICK_USER)
                return Unit
            }
        }
    }
}
