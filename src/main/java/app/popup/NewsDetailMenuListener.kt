/*
 * Turns a tapped news-detail menu entry into its action. Font size, bookmark and the thesis and
 * dub entries go straight back to the caller's callback as the entry's ordinal. Day/night,
 * browser, add-post and share act here through analytics, MMKV, event posts or activity launches.
 * Report and share fall back to the callback instead when isScreenLocked reports a locked
 * keyguard. Entries that need news do nothing when it is null, and a finishing activity ignores
 * every tap.
 */
package app.popup

import android.app.KeyguardManager
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.dispatch.NewsItemClickHandler
import app.util2.AnalyticsReporter
import app.util2.openShareActivity
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.DayNightEvent
import com.telrenia.android.localnews.core.eventbus.HtmlLinkClickEvent
import com.telrenia.android.localnews.core.eventbus.HtmlLinkEnum
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.NewsInterActiveEnum
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.widget.LikeShareView
import com.tencent.mmkv.MMKV
import viewmodel.events.EventViewModelProvider

class NewsDetailMenuListener(private val activity: AppCompatActivity, private val news: News?,
                             private val onClickListener : (type: Int) ->Unit,
                             private val isDarkMode: Boolean, ) : MenuPopup.ItemClickListener {


    override fun onItemClick(menu: MenuItemType) {
        if (activity.isFinishing) {
            return
        }
        when (menu) {
            MenuItemType.MENU_FONT_SIZE -> onClickListener.invoke(MenuItemType.MENU_FONT_SIZE.ordinal)
            MenuItemType.MENU_DAY_NIGHT -> {
                AnalyticsReporter.reportEventWithVarArgs(
                    if (!isDarkMode) "Me_DarkMode_Open_Click" else "Me_DarkMode_Close_Click",
                    "From", "NewsDetails", "State",
                    if(isScreenLocked(NewsApplication.getAppContext())) "Lockscreen" else "UnlockScreen"
                )
                // isDarkMode is the state captured when the menu was built, so the new mode is its
                // negation; tapping while dark mode is on yields false.
                val dayNightModel = !isDarkMode
                try {
                    // A failing MMKV call is swallowed, so the DayNightEvent below is still
                    // posted.
                    MMKV.l().r("DAY_NIGHT_MODE", !isDarkMode)
                } catch (e: Exception) {
                    e.toString()
                }
                try {
                    val event = DayNightEvent(dayNightModel, false)
                    // Posted with the event class name as its key; a null view model skips the
                    // post without error.
                    EventViewModelProvider.getEventViewModel()?.post(false, DayNightEvent::class.java.name, event)
                } catch (e : Exception){
                    e.printStackTrace()
                }
            }
            //举报
            MenuItemType.MENU_REPORT -> {
                // With null news the report entry does nothing at all.
                news?.also {
                    // On the lock screen the report dialog is not shown; the caller receives the
                    // report ordinal instead.
                    if(isScreenLocked(NewsApplication.getAppContext())){
                        onClickListener.invoke(MenuItemType.MENU_REPORT.ordinal)
                        return
                    }
                    LikeShareView.LikeShareHelper.showReportDialogWithCallback(activity, it, "menu") { action, host, reported ->
                        // NewsItemClickHandler takes the news as a non-null argument.
                        if (reported != null) NewsItemClickHandler(3, activity)(action, host, reported)
                    }
                }
            }
            MenuItemType.MENU_BOOK_MARK -> onClickListener.invoke(MenuItemType.MENU_BOOK_MARK.ordinal)
            MenuItemType.MENU_SHARE -> {
                news?.also {
                    // Analytics and the share interaction event are recorded before the lock
                    // check, so they are counted even when sharing is handed to the callback.
                    AnalyticsReporter.reportEvent("Sum_NewsDetail_Menu_Share_Click")
                    AnalyticsReporter.reportEventWithVarArgs("Share_Click", "Loction", "NewsDetails_Menu", "NewsID", it.newsId.toString(), "KeyWord", it.reportKeyword)
                    NewsEvent.onNewsEvent(it, NewsInterActiveEnum.ActionShare)
                    if(isScreenLocked(activity)){
                        onClickListener.invoke(MenuItemType.MENU_SHARE.ordinal)
                        return
                    }
                    openShareActivity(activity, it)
                }
            }
            MenuItemType.MENU_BROWSER -> {
                news?.also {
                    AnalyticsReporter.reportEvent("Sum_NewsDetail_Menu_Browser_Click")
                    // The browser is not opened here; an HtmlLinkClickEvent carrying the link, the
                    // news id and the Browser target is posted for a listener to handle.
                    val event = HtmlLinkClickEvent(it.linkUrl, it.newsId, HtmlLinkEnum.Browser)
                    EventViewModelProvider.getEventViewModel()?.post(false, HtmlLinkClickEvent::class.java.name, event)
                }
            }
            MenuItemType.MENU_ADD_POST ->{
                news?.also {
                    AnalyticsReporter.reportEventWithParams("NewsDetails_ApplyLink_Click", "From", "Menu")
                    // Only non-null news reaches this launch; null news makes the add-post entry a
                    // no-op.
                    PostActivity.launchWithNews(activity, it)
                }
            }
            //查找代写
            MenuItemType.MENU_FIND_SUBSTITUTE_PUBLIC_THESIS ->{
                onClickListener.invoke(MenuItemType.MENU_FIND_SUBSTITUTE_PUBLIC_THESIS.ordinal)
            }
            // 查找代写
            MenuItemType.MENU_GET_WRITE_THESIS -> onClickListener.invoke(MenuItemType.MENU_GET_WRITE_THESIS.ordinal)
            //查找配音
            MenuItemType.MENU_FIND_DUB -> onClickListener.invoke(MenuItemType.MENU_FIND_DUB.ordinal)
            else -> {}
        }
    }
}

/** Whether the keyguard currently locks the screen. */
internal fun isScreenLocked(context: Context): Boolean {
    val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    keyguardManager.isKeyguardSecure
    keyguardManager.isKeyguardLocked
    keyguardManager.isDeviceLocked
    keyguardManager.isDeviceSecure
    // Only the keyguard-locked state decides the result, whether or not the lock is secure.
    return keyguardManager.isKeyguardLocked
}
