/*
 * Builds the safety map's click listeners: a no-network retry that reloads when the network is
 * back or else opens wireless settings, a snackbar action that dismisses after its listener runs,
 * and a news title click that marks the item read.
 */
package app.zalvevan

import android.content.Intent
import android.provider.Settings
import android.view.View
import net.NetworkUtils
import app.news.view.ClickEventType
import app.newsfeed.holder.NewsTitleViewHolder
import app.localnews.widget.NoNetworkView
import com.google.android.material.snackbar.Snackbar
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity

inline fun NoNetworkView.click(zalveVanActivity: ZalveVanActivity) =
    View.OnClickListener { _ ->
        when (NetworkUtils.isNetworkAvailable(context)) {
            true -> {
                visibility = View.GONE
                zalveVanActivity.loadData()
            }
            else -> {
                zalveVanActivity.let {
                    // openedNetworkSettings is set before the intent is checked, so it holds even
                    // when no settings activity exists.
                    it.openedNetworkSettings = true
                    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    // Starting an intent with no matching activity would throw, so it is started
                    // only when one resolves.
                    if (intent.resolveActivity(it.packageManager) != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        it.startActivity(intent)
                    }
                }
            }
        }
    }

inline fun Snackbar.actionClick(listener: View.OnClickListener) =
    View.OnClickListener { view ->
        listener.onClick(view)
        // The wrapped action runs first, then the snackbar is dismissed.
        dismiss()
    }

inline fun News.click(newsTitleViewHolder: NewsTitleViewHolder) =
    View.OnClickListener { view ->
        newsTitleViewHolder.run {
            // isRead is set on the news object itself before the title is rebound, so the rebound
            // title uses isRead = 1.
            bindTitle(this@click.apply { isRead = 1 })
            onClickListener(view, this@click, ClickEventType.CLICK_NEW)
        }
    }

/** The safety map's no-network retry (LazyActionDispatcher builds it with kind 0): click(activity) of the view. */
class ZalveVanClickListener(
    private val kind: Int,
    private val view: NoNetworkView,
    private val activity: ZalveVanActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A new listener is built on each click and called at once with the same view.
        view.click(activity).onClick(v)
    }
}
