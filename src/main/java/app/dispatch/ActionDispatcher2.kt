/*
 * A Function0 that runs one of several branches chosen by the kind passed at construction, and
 * casts target to the type that branch expects. Builder branches return the object they made: a
 * paging source, a view binding, a fragment with arguments, a city adapter or a retry view. Kinds
 * 0, 1 and 6 only act, starting a feed load, showing an ad or toggling audio, and return Unit, as
 * does any unlisted kind. A caller must pair each kind with a target of the matching type, or the
 * cast throws ClassCastException when invoke runs.
 */
package app.dispatch

import android.database.sqlite.SQLiteOpenHelper
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import com.telrenia.android.localnews.ui.dialog.SearchCityNoFindDialog
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.home.weather.AdEventListener
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.maps.EventNewsListFragment
import com.telrenia.android.localnews.ui.maps.ZalveVanSelectCityActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentNorFragment
import com.telrenia.android.localnews.ui.news.detail.NewsContentHtmlFragment
import com.telrenia.android.localnews.ui.push.CrimeReportPushActivity
import com.telrenia.android.localnews.ui.push.WeatherPushActivity
import com.telrenia.android.localnews.ui.task.reading.CurrentTaskRankingListActivity
import ads3.AdManager
import app.ranking.NetworkRetryClick
import app.resource.LayoutRes
import resource.ResourceIds
import app.localnews.widget.NoNetworkView
import app.ui.binding.ActivityWeatherPushBinding
import app.ui.binding.ContentListBinding
import app.ui.binding.ActivityCurrentTaskRankingListBinding as CurrentTaskBinding
import app.ui.binding.ValueItemBinding
import app.ui.binding.WeatherItemBinding
import adapter.CityListAdapter
import adapter.EarthquakeViewModel
import app.post.SubjectPagingSource
import java.io.File
import kotlin.jvm.internal.Ref
import app.util2.isRecentTap

// 根据 kind 执行对应的延迟创建或点击动作
// Left out of the merged class: kind 8 and the last branch (library code: androidx.sqlite's open
// helper factory and a transport runtime's listener provider, which no app code starts), kind 12
// (a repeat of ActivityWeatherPushBinding's own inflate, which WeatherPushActivity calls) and kind
// 10 (another version's CitySearchFragment, whose loadingViewModel exists nowhere in this tree),
// and kind 7 (CommentListFragment's load-more listener built on app.callbacks5.DispatchFunction0,
// a merged class of other versions' cases that stays out; nothing builds kind 7).
class ActionDispatcher2(private val target: Any,
    private val kind: Int) : Function0<Any?> {

    /**
     * Nothing is built until invoke is called, so each call of a builder kind makes a new instance
     * rather than reusing one.
     */
    override fun invoke(): Any? = when (kind) {
        // Kind 9 expects target to be a String and hands it straight to the new paging source.
        9 -> SubjectPagingSource(target as String)
        // Kind 11 inflates the layout with no parent and attachToRoot false, then looks up each
        // required child in a fixed order, from iv_close to tv_type_title; the first lookup that
        // returns null ends the chain.
        11 -> (target as CrimeReportPushActivity).let { owner ->
            return@let owner.layoutInflater
                .inflate(LayoutRes.activity_cirme_report_push,null,false)
                .let { root ->
                    var id = ResourceIds.iv_close
                    // id is reassigned before every lookup, so when the chain falls through it
                    // still holds the id that was not found, which the error below reports.
                    var view = ViewBindings.findChildViewById<View>(root, id)
                    if(view != null){
                        val iv_close = view as AppCompatImageView
                        id = ResourceIds.ll_content
                        view = ViewBindings.findChildViewById(root, id)
                        if(view != null){
                            val ll_content = view as LinearLayout
                            // The inflated root is cast to LinearLayout and passed twice to the
                            // binding, once as its root and once as its main layout.
                            val llMain = root as LinearLayout
                            id = ResourceIds.rv_list
                            view = ViewBindings.findChildViewById(root, id)
                            if(view != null){
                                val rv_list = view as RecyclerView
                                id = ResourceIds.tv_detail1
                                view = ViewBindings.findChildViewById(root, id)
                                if(view != null){
                                    val tv_detail1 = view as AppCompatTextView
                                    id = ResourceIds.tv_detail2
                                    view = ViewBindings.findChildViewById(root, id)
                                    if(view != null){
                                        val tv_detail2 = view as AppCompatTextView
                                        id = ResourceIds.tv_title
                                        view = ViewBindings.findChildViewById(root, id)
                                        if(view != null){
                                            val tv_title = view as AppCompatTextView
                                            id = ResourceIds.tv_total
                                            view = ViewBindings.findChildViewById(root, id)
                                            if(view != null){
                                                val tv_total = view as AppCompatTextView
                                                id = ResourceIds.tv_type_title
                                                view = ViewBindings.findChildViewById(root, id)
                                                if(view != null){
                                                    val tv_type_title = view as AppCompatTextView
                                                    // Only reached when all eight lookups succeeded;
                                                    // this is the branch's only normal result.
                                                    return@let ContentListBinding(llMain, iv_close, ll_content, llMain, rv_list, tv_detail1, tv_detail2, tv_title, tv_total, tv_type_title)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only after a lookup returned null; the resource name of that id goes
                    // into the exception text, so the message shows which view the layout lacks.
                    val missingId = root.resources.getResourceName(id)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                }
        }
        // Kind 5 reads the fragment's userId, stores it in a new Bundle under "EX_KEY_USER_ID" and
        // returns a new MyContentCommentNorFragment that carries that Bundle as its arguments.
        5 -> run longValue@ {
            val owner = target as MyContentCommentFragment
            // Going through Number lets an Int or a Long userId both become a Long; an Int 42, for
            // example, becomes 42L.
            return@longValue owner.let { (it.userId as Number).toLong() }.let { userId ->
                Bundle().let {
                    it.putLong("EX_KEY_USER_ID", userId)
                    return@let it
                }.let { arguments ->
                    MyContentCommentNorFragment().let {
                        it.arguments = arguments
                        return@let it
                    }
                }
            }
        }
        // Kind 3 returns an adapter built with the flags false and true and a listener that wraps
        // the activity.
        3 -> (target as ZalveVanSelectCityActivity).let {
            CityListAdapter(false, ZalveVanSelectCityActivity.CitySelectListener(it), true)
        }
        0 -> {
            // When isRecentTap() returns true, the whole branch does nothing, so neither the
            // loading flag nor the load request is touched.
            if (!isRecentTap()) {
                val owner = target as ForyouFragment
                // The tracker's loading flag is set before the next page is asked for, so that it
                // is already in place when the load runs. If the tracker is null, only this step
                // is skipped.
                owner.exposureTracker?.apply { isLoading = true }
                // The load is asked for with the argument 1 through the fragment's view model.
                owner.let { it.getViewModel().loadLocalNews(1) }
            }
            // Unit is returned whether or not the load ran.
            Unit
        }
        // Kind 2 returns the fragment's "KEY_ADMIN_NAME" argument; if the fragment has no
        // arguments or the key is absent, it returns an empty string instead of null.
        2 -> run miniAction@ {
            val owner = target as EventNewsListFragment
            return@miniAction owner.let {
                it.arguments.let {
                    it?.getString("KEY_ADMIN_NAME") ?: ""
                }
            }
        }
        // Kind 4 builds a NoNetworkView, attaches it to the root of the activity's binding, gives
        // it a retry listener that holds both the view and the activity, and returns the view.
        4 -> (target as CurrentTaskRankingListActivity).let { owner ->
            return@let NoNetworkView(owner).let {
                // The activity's binding is cast to the ranking list binding so that its root view
                // can be read.
                it.attachTo((owner.binding as CurrentTaskBinding).root)
                it.setRetryListener(NetworkRetryClick(it, owner))
                return@let it
            }
        }
        // Kind 1 shows an app-open ad over the weather detail activity and returns Unit.
        1 -> (target as WeatherDetailActivity).let { owner ->
            val ref = Ref.BooleanRef()
            // "Weather_BottomDialoge" is the placement name passed to AdManager for this ad.
            AdManager.showAppOpenAd(
                owner,
                "Weather_BottomDialoge",
                AdEventListener(ref, owner)
            )
            return@let Unit
        }
        // Kind 6 toggles audio playback in the news detail fragment; when exoPlayer is null,
        // nothing happens and Unit is returned.
        6 -> run tag@ {
            val owner = target as NewsContentHtmlFragment
            owner.let {
                val voiceP = it.exoPlayer
                if (voiceP != null) {
                    // The playing state is read once here, so each call flips to the opposite
                    // state.
                    if (voiceP.isPlaying) {
                        // (The animation view this stopped and hid, binding.voiceAnimation, exists
                        // nowhere in this version's layout.)
                        // 播放按钮显示
                        it.voiceBinding?.playButton?.visibility = View.VISIBLE
                        // 播放暂停
                        it.exoPlayer?.pause()
                    } else {
                        // 已播放到结尾，从头开始
                        if (voiceP.currentPosition >= voiceP.duration) {
                            // Rewinding lets a finished track restart; with a duration of 30000 ms
                            // and a position of 30000 ms, the player seeks to 0 and the progress
                            // bar resets to 0 before play resumes.
                            voiceP.seekTo(0L)
                            it.voiceBinding?.progressBar?.progress = 0
                        }
                        // 播放按钮隐藏
                        it.voiceBinding?.playButton?.visibility = View.GONE
                        // 播放恢复
                        it.exoPlayer?.play()
                        // (The animation shown and started here, binding.voiceAnimation, exists
                        // nowhere in this version's layout.)
                    }
                }
            }
            // Both toggle paths and the null-player path end with Unit.
            return@tag Unit
        }
        else -> Unit
    }
}
