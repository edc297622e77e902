/*
 * Single callback for NewsDetailActivity whose behaviour is fixed by kind. With kind 0 the
 * argument is a menu item id that opens the font dialog, toggles the favourite through the view
 * model, forwards an action to the activity or opens the author page. Any other kind takes a
 * clicked view and runs newsDetailAction for the current news in a background coroutine.
 */
package app.newsdetail

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.news.view.ClickEventType
import app.popup.MenuItemType
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.ui.dialog.TypeFaceFontDialogFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callbacks of [NewsDetailActivity]; [kind] 0 handles a menu item id, any other value handles a view click.
 */
class NewsDetailMenuListener(
    private val activity: NewsDetailActivity,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(any: Any?) {
        when (this.kind) {
            0 -> {
                // Kind 0 requires an Int argument; anything else throws ClassCastException.
                val itemId = any as Int
                val menuItem: MenuItemType = MenuItemType.MENU_ADD_POST
                // Item ids other than 1, 4, 3, 6 and 15 do nothing.
                if (itemId == 1) {
                    AnalyticsReporter.reportEvent("Sum_NewsDetail_Menu_ChangeSize_Click")
                    // The dialog is created on first use and kept on the activity, so later taps
                    // reuse the same instance.
                    if (this.activity.fontDialog == null) {
                        this.activity.fontDialog = TypeFaceFontDialogFragment()
                    }
                    val dialogFragment = this.activity.fontDialog
                    dialogFragment?.let {
                        it.showDialog(this.activity.supportFragmentManager)
                    }
                } else if (itemId == 4) {
                    AnalyticsReporter.reportEvent("Sum_NewsDetail_Menu_Collection_Click")
                    // When news is null, null id and type are passed.
                    this.activity.viewModel.favorNews(
                        this.activity.news?.newsId,
                        this.activity.news?.objType,
                        this.activity.favorState()
                    )
                } else if (itemId == 3) {
                    val clickEventType: ClickEventType = ClickEventType.CLICK_BOTTOM
                    this.activity.onMenuAction(49)
                } else if (itemId == 6) {
                    val clickEventType2: ClickEventType = ClickEventType.CLICK_BOTTOM
                    this.activity.onMenuAction(50)
                } else if (itemId == 15) {
                    this.activity.contentFragment?.let {
                        it.openAuthorPage()
                    }
                }
            }

            else -> {
                // The view itself is not used; the cast only fails for a non-View argument.
                any as View
                // Without loaded news the click is ignored. The launch is tied to the activity's
                // lifecycle scope, so it is cancelled when the activity is destroyed, and uncaught
                // errors go to NewsCoroutines.exceptionHandler.
                this.activity.news?.let { news ->
                    this.activity.lifecycleScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                        newsDetailAction(news, this@NewsDetailMenuListener.activity)
                    }
                }
            }
        }
    }
}
