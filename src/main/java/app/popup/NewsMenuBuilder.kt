/*
 * Assembles the news menu entries for an activity and shows them in a MenuPopup anchored to a
 * view. In detail mode (showFontSize true), it builds the full list from the news item's type,
 * link and share flag, the day/night state and the logged-in user. Otherwise, it adds only font
 * size and, when there is a link, browser. Taps go to a NewsDetailMenuListener, which is given the
 * same news, the callback and the dark-mode flag read at build time.
 */
package app.popup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.app.AppCompatActivity
import app.api.UserManager
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.User

object NewsMenuBuilder {

    @JvmStatic
    fun buildNewsMenu(
        news: News?,
        activity: AppCompatActivity?,
        showFontSize: Boolean,
        view: AppCompatImageView?,
        onClickLister: (type: Int) -> Unit
    ): MenuPopup? {
        // Null is returned for a missing or finishing activity, and also in detail mode when news
        // is missing, so callers must handle a null menu.
        if (activity == null) {
            return null
        }
        if (activity.isFinishing) {
            return null
        }
        AnalyticsReporter.reportEventWithParams(
            "Sum_NewsDetail_Menu_Click", "From",
            if(isScreenLocked(NewsApplication.getAppContext())) "Lockscreen" else "UnlockScreen")
        // Read once here, so a tap later toggles relative to the mode that was current when the
        // menu opened.
        val isDarkMode = NewsApplication.isDayNightModeEnabled()
        // hasLink is false for null news and for post or discussion items, so the browser entry
        // never appears for those.
        val hasLink = news != null && !news.isNewsPostDiscuss() && !news.linkUrlEmpty()// link
        val mMenus = java.util.ArrayList<MenuItem>()
        if (showFontSize) {
            // 新闻详情
            if (news == null) {
                return null
            }
            // 转为帖子
            if (!news.isNewsPostDiscuss()) {
                mMenus.add(
                    MenuItem(activity.getString(R.string.App_NewsDetails_ApplyLink2),
                        R.drawable.icon_post, MenuItemType.MENU_ADD_POST,
                        8))
            }
            mMenus.add(
                MenuItem(activity.getString(R.string.App_TypeFace_Font_Size),
                    R.drawable.icon_typeface_size, MenuItemType.MENU_FONT_SIZE,
                    24))
            // 浏览器
            if (hasLink) {
                mMenus.add(
                    MenuItem(activity.getString(R.string.App_Open_browser),
                        R.drawable.icon_browser, MenuItemType.MENU_BROWSER, 24))
            }
            //分享
            if (news.canShare()) {
                mMenus.add(
                    MenuItem(activity.getString(R.string.App_Share1), R.drawable.ic_share,
                        MenuItemType.MENU_SHARE, 24))
            }
            // 收藏
            mMenus.add(
                MenuItem(activity.getString(R.string.App_Favor), R.drawable.icon_collection_line,
                    MenuItemType.MENU_BOOK_MARK, 24))
            // 日夜间
            if (NewsApplication.isDayNightModeEnabled()) {
                mMenus.add(MenuItem(activity.getString(R.string.App_Menu_Day), R.drawable.icon_day,
                    MenuItemType.MENU_DAY_NIGHT, 24))
            } else {
                mMenus.add(
                    MenuItem(activity.getString(R.string.App_Menu_DayNight), R.drawable.icon_sleep,
                        MenuItemType.MENU_DAY_NIGHT, 24))
            }
            // 举报
            val user: User? = UserManager.getUser()
            // Report is hidden only when a logged-in user views their own post or discussion. For
            // example, user id 5 on a post whose realPostContent.userId is 5 gives false. Null
            // content falls through to ?: false, which keeps the flag true.
            var isShowReport = true
            if (user != null) {
                // 登录了
                if (news.objType == ObjTypeEnum.Post.type) {
                    isShowReport = !(news.realPostContent?.let {
                        user.id == it.userId
                    } ?: false) //不是自己的作品
                } else if (news.objType == ObjTypeEnum.Discuss.type) {
                    isShowReport = !(news.realElectionContent?.let {
                        user.id == it.userId
                    } ?: false) //不是自己的作品

                }
            }
            if (isShowReport) {
                mMenus.add(
                    MenuItem(activity.getString(R.string.App_Menu_Report),
                        R.drawable.ic_fake_news, MenuItemType.MENU_REPORT, 24))
            }
        } else {
            mMenus.add(
                MenuItem(activity.getString(R.string.App_TypeFace_Font_Size),
                    R.drawable.icon_typeface_size,
                    MenuItemType.MENU_FONT_SIZE, 24))
            // Outside detail mode, null news is allowed; the browser entry depends on it only
            // through hasLink.
            if (news != null && hasLink) {
                mMenus.add(
                    MenuItem(
                        activity.getString(R.string.App_Open_browser),
                        R.drawable.icon_browser,
                        MenuItemType.MENU_BROWSER, 24
                    )
                )
            }

        }


        val instance = MenuPopup(activity, mMenus,
            NewsDetailMenuListener(
                activity,
                news,
                onClickLister,
                isDarkMode))

        // The popup is returned even when the activity is finishing or destroyed and showAnchored
        // is skipped.
        if (!activity.isFinishing && !activity.isDestroyed) instance.showAnchored(view)
        return instance
    }


}
