/*
 * Shows a dialog with the top three video news items from HotNewsViewModel. createBinding checks
 * that six children exist and wraps the root and the three item views in a binding. initView
 * starts the fetch, and initData's observer fills the item slots whenever the list arrives.
 * showDialog reports a show event and passes the current time with the guide-time key, and
 * GuideChecker decides from two MMKV calls whether the guide is due.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.airbnb.lottie.LottieAnimationView
import com.telrenia.android.localnews.ui.base.GestureDialogFragment
import com.telrenia.android.localnews.widget.ItemVideoTopNewsView
import com.tencent.mmkv.MMKV
import androidx.viewbinding.ViewBinding as a_2
import androidx.viewbinding.ViewBindings
import app.ui.binding.DialogVideoHotNewsBinding
import app.resource.LayoutRes
import resource.ResourceIds
import app.util2.AnalyticsReporter
import app.util2.DateUtils
import app.news.hot.HotNewsViewModel

class VideoHotNewsDialogFragment : GestureDialogFragment<androidx.viewbinding.ViewBinding>() {
    private val viewModel by viewModels<HotNewsViewModel>()

    override fun createBinding(): a_2 {
        val view = LayoutInflater.from(context).inflate(LayoutRes.dialog_video_hot_news, null, false)
        val layout = view as ConstraintLayout
        // Required children are looked up in turn; the id of the first missing one is reported
        var missingId = ResourceIds.lottie_up
        // Inside run, a null lookup jumps out with return@run and leaves missingId at the id that
        // failed, so only a full pass reaches the return of the binding.
        run {
            ViewBindings.findChildViewById<LottieAnimationView>(view, missingId) ?: return@run
            missingId = ResourceIds.top1
            val top1 = ViewBindings.findChildViewById<ItemVideoTopNewsView>(view, missingId) ?: return@run
            missingId = ResourceIds.top2
            val top2 = ViewBindings.findChildViewById<ItemVideoTopNewsView>(view, missingId) ?: return@run
            missingId = ResourceIds.top3
            val top3 = ViewBindings.findChildViewById<ItemVideoTopNewsView>(view, missingId) ?: return@run
            missingId = ResourceIds.tv_title
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = ResourceIds.tv_up
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            return DialogVideoHotNewsBinding(layout, top1, top2, top3)
        }
        // This is reached only when a lookup returned null; getResourceName turns that id into its
        // entry name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        // The result does not come back here; it arrives through topNewsLiveData, which initData
        // observes.
        viewModel.fetchTopNews(true)
    }

    override fun initData() {
        viewModel.topNewsLiveData.observe(this) { list ->
            (binding as DialogVideoHotNewsBinding?)?.run {
                // getOrNull keeps a null list, or one shorter than three, from throwing; a slot
                // without news is left as it is.
                list?.getOrNull(0)?.let { top1.bind(it, 0) }
                list?.getOrNull(1)?.let { top2.bind(it, 1) }
                list?.getOrNull(2)?.let { top3.bind(it, 2) }
            }
        }
    }

    override fun showDialog(fragmentManager: FragmentManager) {
        super.showDialog(fragmentManager)
        AnalyticsReporter.reportEvent("Video_Topnew_Show")
        val now = System.currentTimeMillis()
        // A throw from this call is caught and dropped, so the dialog stays shown and the event
        // stays reported.
        try {
            MMKV.l().p(now, "mmkv_key_show_hot_news_guide_time")
        } catch (e: Exception) {
            e.toString()
        }
    }

    object GuideChecker {
        fun shouldShowGuide(): Boolean {
            val registerTimeSec =  try {
                MMKV.l().g("key_boot_first_timestamp")
            } catch (e: Exception) {
                e.toString()
                0
            }
            val now = System.currentTimeMillis()
            //安装首日
            if (DateUtils.isSameDay(registerTimeSec * 1000L, now)) {
                val lastShowTimeMills = try {
                    MMKV.l().i("mmkv_key_show_hot_news_guide_time")
                } catch (e: Exception) {
                    e.toString()
                    0L
                }
                //未展示过
                return lastShowTimeMills == 0L
            }
            // Any day other than the first-boot day gives false, and so does a first-boot fallback
            // of 0, which is not today.
            return false
        }
    }

}
