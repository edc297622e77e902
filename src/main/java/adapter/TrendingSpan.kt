/*
 * Makes a span of trending text clickable so that a click opens a dialog about adding a trends
 * widget. The span holds the trend item it was made for. On a click it looks up the
 * FragmentActivity behind its context and hands the item's data, serialized to JSON, to the dialog
 * as an argument.
 */
package adapter

import android.content.Context
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo
import com.telrenia.android.localnews.ui.dialog.AddTrendsWidgetTipDialog
import app.json.JsonUtils
import app.util.ContextUtils
import adapter.TrendAdapter.TrendItem

class TrendingSpan(
    private val context: Context,
    private val trendingItem: TrendItem.Trend
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // If the context does not lead to a FragmentActivity, the click does nothing.
        ContextUtils.findActivity(context)?.run {
            if (this is FragmentActivity) {
                val data = trendingItem.data
                titleClick(this, data)
            }
        }
    }

    private fun titleClick(activity: FragmentActivity, data: DailyTrendingNewsInfo) {
        val f = AddTrendsWidgetTipDialog()
        val bundle = Bundle()
        // The trending info travels as a JSON string under this key, so the dialog must read the
        // same key.
        bundle.putString("EX_KEY_TRENDING_NEWS_INFO", JsonUtils.toJson(data))
        f.arguments = bundle

        f.showDialog(
            activity.supportFragmentManager
        )
    }
}
