/*
 * Shows one news item from a deep link in a non-focusable popup at the bottom of the screen.
 * setData stores the item and reports through its callback whether a cover image exists,
 * preloading it if so. showAsDropDown shows the popup only while the persisted flag
 * "deep_link_dialog_show" is unset. It then sets that flag, clears the stored deep-link state,
 * binds the views and shows the popup. On its first call, showAsDropDown also installs a dismiss
 * listener that restores the status bar color and hands the base class's timer its next entry.
 * Tapping the content opens the news detail and dismisses; closeAfterDelay dismisses after 400 ms.
 */
package app.popup

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.event.ColorRes
import app.newsdetail.NewsDetailLauncher
import com.telrenia.android.localnews.R
import app.ui.binding.DeepLinkNewsBinding
import app.util2.AnalyticsReporter
import app.util2.MmkvHelper
import app.util2.loadNewsImage
import app.util2.preloadImage
import app.util2.setDebouncedClickListener
import app.util2.setStatusBarColor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telrenia.android.localnews.model.News
import deeplink.DeepLinkHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeepLinkNewsPop(override val activity: FragmentActivity) : ActivityPopup(activity) {

    /**
     * Item set by setData; while null, bindViews binds nothing and showAsDropDown shows nothing.
     */
    private var news: News? = null
    /**
     * Ensures the dismiss listener is installed only on the first showAsDropDown call, not on
     * every attempt.
     */
    private var hasInitialized = false
    private val binding: DeepLinkNewsBinding

    init {
        val mPopView = LayoutInflater.from(activity)
            .inflate(R.layout.layout_deep_link_news_pop, null, false)

        binding = DeepLinkNewsBinding.bind(mPopView)
        contentView = binding.root

        binding.actionClose.setDebouncedClickListener {
            dismiss()
        }

        // 设置动画效果
        animationStyle = R.style.popwin_anim_style

        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT

        // Touches outside neither reach the popup nor dismiss it; the close button, the content
        // click and closeAfterDelay are the dismissal paths here.
        isFocusable = false
        isOutsideTouchable = false
        isQueueable = true
    }

    private fun bindViews() {
        val newsItem = news ?: return

        binding.newsTitle.text = newsItem.title
        binding.tvTime.text = newsItem.getPublish(activity)
        binding.tvMediaName.text = newsItem.mediaName

        // Image-load failures go to a callback that ignores them, so a missing image leaves the
        // card as it is.
        val noopCallback = NoopCallback()
        binding.newsImage.loadNewsImage(
            binding.newsImageTop,
            binding.imgVideoFlg,
            newsItem,
            onFailLoadImage = noopCallback,
        )


        binding.newsContent.setDebouncedClickListener {
            // Reads the current field at click time rather than capturing newsItem, so it uses
            // whatever item is stored when tapped.
            news?.let {
                // Opened as the deep-link dialog's merged click case does: history news as
                // "historyToday", anything else as "foryou".
                NewsDetailLauncher.openNewsDetail(
                    activity,
                    NewsDetailLauncher.NewsDetailParams().apply {
                        autoId = it.id
                        newsId = it.newsId
                        from = 100016
                        eventFrom = "DeepLinkDialog"
                        forceType = if (it.isHistoryNews()) "historyToday" else "foryou"
                    }
                )
                AnalyticsReporter.reportEvent(
                    "DeepLink_Dialog_Click"
                )
            }
            // Dismisses even when news is null, so the tap always closes the popup.
            this.dismiss()
        }
    }

    fun setData(newsItem: News?, onLoadCallBack: (Boolean) -> Unit) {
        if (newsItem == null) return
        // Duplicate guard: if A (id 5) is stored, setData(B with id 5) returns without storing B
        // or invoking the callback.
        if (this.news != null && newsItem.id == this.news?.id) return

        this.news = newsItem

        // A null or empty cover reports false; any other value is preloaded, then reports true.
        if (TextUtils.isEmpty(newsItem.cover)) {
            onLoadCallBack(false)
        } else {
            preloadImage(newsItem.cover)
            onLoadCallBack(true)
        }
        newsItem.toString()
    }

    override fun showAsDropDown(anchor: View?) {
        if (!hasInitialized) {
            hasInitialized = true
            activity.lifecycleScope.launch {
                // Captures the color to restore on dismiss; if it is translucent20, c1 is restored
                // instead.
                var savedStatusBarColor = activity.window.statusBarColor
                if (savedStatusBarColor == activity.getColor(ColorRes.translucent20)) {
                    savedStatusBarColor = activity.getColor(ColorRes.c1)
                }
                setOnDismissListener {
                    setStatusBarColor(activity, savedStatusBarColor)
                    // Frees the timer, drops its current entry and asks it to process the next, so
                    // queued work continues after this popup closes.
                    timer?.let {
                        it.isBusy = false
                        it.current.toString()
                        it.current = null
                        it.processNext()
                    }
                }
            }
        }

        // Placed after the listener setup, so the listener is installed even when this call shows
        // nothing.
        if (isShowing) return
        anchor ?: return
        try {
            // Once the flag is persisted as true, later calls show nothing, even for a new item.
            if(!MmkvHelper.getBoolean("deep_link_dialog_show")){
                news?.let {
                    AnalyticsReporter.reportEvent("DeepLink_Dialog_Show")
                    MmkvHelper.putBoolean("deep_link_dialog_show", true)
                    val bool = DeepLinkHandler.started
                    // Clears the stored deep link, the saved news and the event key before
                    // showing, so the same stored state is not found again.
                    DeepLinkHandler.DeepLinkStore.clearDeepLink()
                    MmkvHelper.putObject(key="deep_link_news", any=null)
                    MmkvHelper.remove("deeplink_event_key")
                    AnalyticsReporter.firstLaunchTime = null
                    // Binds before showAtLocation so the popup appears with the item's data
                    // already in place.
                    bindViews()
                    FirebaseCrashlytics.getInstance().log("I: DeepLinkNewsPop showAtLocation")

                    // The anchor only supplies the window; the popup sits at the bottom with no
                    // offset.
                    showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Being a suspend function, it pauses the caller for 400 ms; if the caller is cancelled during
     * the delay, no dismissal happens.
     */
    suspend fun closeAfterDelay() {
        delay(400)
        closePop()
    }

    private fun closePop() {
        // MainScope dispatches to the main thread, so dismiss runs there whatever dispatcher
        // called closeAfterDelay.
        MainScope().launch {
            dismiss()
        }
    }

    companion object {
        const val defaultId = 0
    }
}
