package app.dispatch

import android.database.sqlite.SQLiteOpenHelper
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.internal.h_2
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import com.telrenia.android.localnews.ui.dialog.SearchCityNoFindDialog
import com.telrenia.android.localnews.ui.home.CitySearchFragment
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
import app.callbacks5.DispatchFunction0
import app.common.ListenerProvider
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
import app.database.DatabaseConfig
import java.io.File
import kotlin.jvm.internal.Ref
import app.util2.isRecentTap

// 根据 kind 执行对应的延迟创建或点击动作
class ActionDispatcher2(private val target: Any,
    private val kind: Int) : Function0<Any?> {

    /**
     * Each kind expects one target type, and the cast in that branch throws if the two disagree.
     * Any kind without its own branch falls through to the ListenerProvider branch at the end.
     */
    override fun invoke(): Any? = when (kind) {
        9 -> SubjectPagingSource(target as String)
        7 -> {
            val owner = target as CommentListFragment
            val viewModel = owner.let {
                EarthquakeViewModel("followNews", DispatchFunction0(it, 11), null)
            }
            // The view model is started here, before it is handed back, so the caller gets one
            // that is already running.
            viewModel.start()
            viewModel
        }
        8 -> (target as DatabaseConfig).let { cfg ->
            val name = cfg.name
            val callback = cfg.callback

            // 创建 SQLiteOpenHelper
            val helper: SQLiteOpenHelper = if (name != null && cfg.useNoBackupDirectory) {
                // 存放于 no_backup
                val noBackupPath = File(cfg.context.noBackupFilesDir, name).absolutePath
                // Only a non-null name can become a file path, so the database is opened by
                // absolute path under noBackupFilesDir. Files there are left out of automatic
                // backup.
                DatabaseConfig.ConfigurableSqliteHelper(cfg.context, noBackupPath, DatabaseConfig.OpenCallbackFactory(), callback)
            } else {
                // The name is passed through unchanged. For SQLiteOpenHelper a null name means an
                // in-memory database, which has no file to place under no_backup.
                DatabaseConfig.ConfigurableSqliteHelper(cfg.context, name, DatabaseConfig.OpenCallbackFactory(), callback)
            }

            // 配置 WAL
            helper.setWriteAheadLoggingEnabled(cfg.writeAheadLoggingEnabled)

            // 返回
            helper
        }
        12 -> (target as WeatherPushActivity).let { owner ->
            return@let owner.layoutInflater
                .inflate(LayoutRes.activity_weather_push,null,false)
                .let { root ->
                    var id = ResourceIds.card_alert
                    // Views are looked up in a fixed order, and id always holds the last id tried.
                    // A null result at any step jumps to the throw below, and the message then
                    // names that first missing id.
                    var view = h_2.e(id, root)
                    if(view != null){
                        val card_alert = view as CardView
                        id = ResourceIds.iv_close
                        view = h_2.e(id, root)
                        if(view != null){
                            val iv_close = view as AppCompatImageView
                            id = ResourceIds.iv_cur_weather
                            view = h_2.e(id, root)
                            if(view != null){
                                val iv_cur_weather = view as AppCompatImageView
                                id = ResourceIds.layout_item_0
                                view = h_2.e(id, root)
                                if(view != null){
                                    val layout_item_01 = ValueItemBinding.bind(view)
                                    id = ResourceIds.layout_item_1
                                    view = h_2.e(id, root)
                                    if(view != null){
                                        val layout_item_11 = ValueItemBinding.bind(view)
                                        id = ResourceIds.layout_item_2
                                        view = h_2.e(id, root)
                                        if(view != null){
                                            val layout_item_21 = ValueItemBinding.bind(view)
                                            id = ResourceIds.layout_weather_item_0
                                            view = h_2.e(id, root)
                                            if(view != null){
                                                val layout_weather_item_01 = WeatherItemBinding.bind(view)
                                                id = ResourceIds.layout_weather_item_1
                                                view = h_2.e(id, root)
                                                if(view != null){
                                                    val layout_weather_item_11 = WeatherItemBinding.bind(view)
                                                    id = ResourceIds.layout_weather_item_2
                                                    view = h_2.e(id, root)
                                                    if(view != null){
                                                        val layout_weather_item_21 = WeatherItemBinding.bind(view)
                                                        id = ResourceIds.layout_weather_item_3
                                                        view = h_2.e(id, root)
                                                        if(view != null){
                                                            val layout_weather_item_31 = WeatherItemBinding.bind(view)
                                                            id = ResourceIds.layout_weather_item_4
                                                            view = h_2.e(id, root)
                                                            if(view != null){
                                                                val layout_weather_item_41 = WeatherItemBinding.bind(view)
                                                                // The root of the inflated layout must be a
                                                                // LinearLayout, or this cast throws before the
                                                                // remaining views are bound.
                                                                val llMain = root as LinearLayout
                                                                id = ResourceIds.tv_cur_tem_unit
                                                                view = h_2.e(id, root)
                                                                if(view != null){
                                                                    val tv_cur_tem_unit = view as AppCompatTextView
                                                                    id = ResourceIds.tv_cur_tem_value
                                                                    view = h_2.e(id, root)
                                                                    if(view != null){
                                                                        val tv_cur_tem_value = view as AppCompatTextView
                                                                        id = ResourceIds.tv_cur_weather
                                                                        view = h_2.e(id, root)
                                                                        if(view != null){
                                                                            val tv_cur_weather = view as AppCompatTextView
                                                                            id = ResourceIds.tv_title
                                                                            view = h_2.e(id, root)
                                                                            if(view != null){
                                                                                val tv_title = view as AppCompatTextView
                                                                                id = ResourceIds.tv_weather_range
                                                                                view = h_2.e(id, root)
                                                                                if(view != null){
                                                                                    val tv_weather_range = view as AppCompatTextView
                                                                                    id = ResourceIds.tv_weather_warnning
                                                                                    view = h_2.e(id, root)
                                                                                    if(view != null){
                                                                                        val tv_weather_warnning = view as AppCompatTextView
                                                                                        id = ResourceIds.weather_content
                                                                                        view = h_2.e(id, root)
                                                                                        if(view != null){
                                                                                            val weather_content = view as LinearLayout
                                                                                            // llMain is passed twice, as the binding root and as
                                                                                            // the view behind the llMain field; both are the
                                                                                            // inflated root cast to LinearLayout.
                                                                                            return@let ActivityWeatherPushBinding(llMain, card_alert, iv_close, iv_cur_weather, layout_item_01, layout_item_11, layout_item_21, layout_weather_item_01, layout_weather_item_11, layout_weather_item_21, layout_weather_item_31, layout_weather_item_41, llMain, tv_cur_tem_unit, tv_cur_tem_value, tv_cur_weather, tv_title, tv_weather_range, tv_weather_warnning, weather_content)
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This is reached only when a lookup came back null, so this branch either
                    // returns a full binding or throws and never returns null.
                    val missingId = root.resources.getResourceName(id)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                }
        }
        11 -> (target as CrimeReportPushActivity).let { owner ->
            return@let owner.layoutInflater
                .inflate(LayoutRes.activity_cirme_report_push,null,false)
                .let { root ->
                    var id = ResourceIds.iv_close
                    var view = h_2.e(id, root)
                    if(view != null){
                        val iv_close = view as AppCompatImageView
                        id = ResourceIds.ll_content
                        view = h_2.e(id, root)
                        if(view != null){
                            val ll_content = view as LinearLayout
                            val llMain = root as LinearLayout
                            id = ResourceIds.rv_list
                            view = h_2.e(id, root)
                            if(view != null){
                                val rv_list = view as RecyclerView
                                id = ResourceIds.tv_detail1
                                view = h_2.e(id, root)
                                if(view != null){
                                    val tv_detail1 = view as AppCompatTextView
                                    id = ResourceIds.tv_detail2
                                    view = h_2.e(id, root)
                                    if(view != null){
                                        val tv_detail2 = view as AppCompatTextView
                                        id = ResourceIds.tv_title
                                        view = h_2.e(id, root)
                                        if(view != null){
                                            val tv_title = view as AppCompatTextView
                                            id = ResourceIds.tv_total
                                            view = h_2.e(id, root)
                                            if(view != null){
                                                val tv_total = view as AppCompatTextView
                                                id = ResourceIds.tv_type_title
                                                view = h_2.e(id, root)
                                                if(view != null){
                                                    val tv_type_title = view as AppCompatTextView
                                                    // As in the weather branch, llMain is both the root
                                                    // and a field. Every view listed must exist, or the
                                                    // code below throws with the missing id.
                                                    return@let ContentListBinding(llMain, iv_close, ll_content, llMain, rv_list, tv_detail1, tv_detail2, tv_title, tv_total, tv_type_title)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // id holds the first id whose lookup returned null, so the message names
                    // exactly that view.
                    val missingId = root.resources.getResourceName(id)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                }
        }
        5 -> run longValue@ {
            val owner = target as MyContentCommentFragment
            // userId.value must be a non-null Number. A null or non-numeric value throws here,
            // before any fragment is created.
            return@longValue owner.let { (it.userId as Number).toLong() }.let { userId ->
                Bundle().let {
                    // Whatever reads these arguments must use this same key string, or it will not
                    // find the user id.
                    it.putLong("EX_KEY_USER_ID", userId)
                    return@let it
                }.let { arguments ->
                    MyContentCommentNorFragment().let {
                        // The id travels in the fragment's arguments, not in a constructor, so the
                        // fragment is built with its no-arg constructor.
                        it.arguments = arguments
                        return@let it
                    }
                }
            }
        }
        3 -> (target as ZalveVanSelectCityActivity).let {
            CityListAdapter(false, ZalveVanSelectCityActivity.CitySelectListener(it), true)
        }
        0 -> {
            // Repeated taps are dropped. The branch returns Unit whether or not the refresh ran.
            if (!isRecentTap()) {
                val owner = target as ForyouFragment
                // The tracker's loading flag is set before the next page is asked for, so that it
                // is already in place when the load runs. If the tracker is null, only this step
                // is skipped.
                owner.exposureTracker?.apply { isLoading = true }
                owner.let { it.getViewModel().loadLocalNews(1) }
            }
            Unit
        }
        10 -> (target as CitySearchFragment).let {
            (it.loadingViewModel.value as SearchCityNoFindDialog).showDialog(it.childFragmentManager)
            return@let Unit
        }
        2 -> run miniAction@ {
            val owner = target as EventNewsListFragment
            return@miniAction owner.let {
                it.arguments.let {
                    // A missing arguments bundle or a missing key both yield an empty string, so
                    // this branch never returns null.
                    it?.getString("KEY_ADMIN_NAME") ?: ""
                }
            }
        }
        4 -> (target as CurrentTaskRankingListActivity).let { owner ->
            return@let NoNetworkView(owner).let {
                // The view is attached to the activity's binding root, which must be a
                // CurrentTaskBinding. The retry listener keeps both the view and the activity.
                it.attachTo((owner.binding as CurrentTaskBinding).root)
                it.setRetryListener(NetworkRetryClick(it, owner))
                return@let it
            }
        }
        1 -> (target as WeatherDetailActivity).let { owner ->
            val ref = Ref.BooleanRef()
            AdManager.showAppOpenAd(
                owner,
                "Weather_BottomDialoge",
                AdEventListener(ref, owner)
            )
            return@let Unit
        }
        6 -> run tag@ {
            val owner = target as NewsContentHtmlFragment
            owner.let {
                // The player is read once into voiceP for the checks, but later calls read
                // exoPlayer again, so those calls stay null-safe.
                val voiceP = it.exoPlayer
                if (voiceP != null) {
                    // A playing player is paused and the animation is hidden; any other state
                    // resumes playback.
                    if (voiceP.isPlaying) {
                        // 动画停止
                        it.binding?.voiceAnimation?.g()
                        // 动画隐藏
                        it.binding?.voiceAnimation?.visibility = View.GONE
                        // 播放按钮显示
                        it.voiceBinding?.playButton?.visibility = View.VISIBLE
                        // 播放暂停
                        it.exoPlayer?.pause()
                    } else {
                        // 已播放到结尾，从头开始
                        if (voiceP.currentPosition >= voiceP.duration) {
                            // Playback starts again from the beginning only when the position has
                            // reached or passed the duration. Position and progress bar are reset
                            // together so both show 0.
                            voiceP.seekTo(0L)
                            it.voiceBinding?.progressBar?.progress = 0
                        }
                        // 播放按钮隐藏
                        it.voiceBinding?.playButton?.visibility = View.GONE
                        // 播放恢复
                        it.exoPlayer?.play()
                        // 动画显示
                        it.binding?.voiceAnimation?.visibility = View.VISIBLE
                        // 动画开始
                        it.binding?.voiceAnimation?.h()
                    }
                }
            }
            // Returns Unit in every case, including when there is no player.
            return@tag Unit
        }
        else -> {
            (target as ListenerProvider).let {
                // This is the fallback for every kind not matched above, including unknown values.
                // A target that is not a ListenerProvider throws.
                return@let it.Listener()
            }
        }
    }
}
