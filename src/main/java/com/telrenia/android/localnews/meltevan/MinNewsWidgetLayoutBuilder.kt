/*
 * Builds the widget's RemoteViews for a single news story: it first hands the current time to
 * MMKV, then fetches a news list on the IO dispatcher and fills one of two panels. An empty list
 * shows a no-data panel, and tapping it sends a REFRESH_WIDGET request for this widget to
 * MelteVanService. Otherwise the first story's cover, title and media badge are shown, and tapping
 * opens its detail screen. Nothing appears on screen until the caller pushes the returned views.
 */
package com.telrenia.android.localnews.meltevan

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import app.ads.support.AdHelper
import app.display.AppUtils

import com.telrenia.android.localnews.R.drawable.ic_audio_frequency_list
import com.telrenia.android.localnews.R.drawable.ic_newspaper
import com.telrenia.android.localnews.R.drawable.ic_no_network
import com.telrenia.android.localnews.R.drawable.icon_video
import com.telrenia.android.localnews.R.id.iv_flg
import com.telrenia.android.localnews.R.id.iv_news_cover
import com.telrenia.android.localnews.R.id.iv_no_data
import com.telrenia.android.localnews.R.id.ll_no_data
import com.telrenia.android.localnews.R.id.rl_content
import com.telrenia.android.localnews.R.id.rootView
import com.telrenia.android.localnews.R.id.tv_news_title
import com.telrenia.android.localnews.R.id.tv_no_data
import com.telrenia.android.localnews.R.layout.view_min_news_desk_widget
import com.telrenia.android.localnews.R.string.App_Comment_Failed_Network
import com.telrenia.android.localnews.R.string.App_Loading_News
import com.telrenia.android.localnews.R.string.App_NoData
import com.tencent.mmkv.MMKV

import kotlinx.coroutines.Dispatchers
import com.telrenia.android.localnews.meltevan.ShowNewsListContinuation as NewsListFetchSuspend
import kotlinx.coroutines.withContext

/**
 * appWidgetId serves as both the refresh PendingIntent's request code and its extra, so each
 * widget instance keeps its own refresh intent.
 */
class MinNewsWidgetLayoutBuilder(private val context: Context, private val appWidgetId: Int) {
    /**
     * On API 31 and up FLAG_IMMUTABLE is added to FLAG_UPDATE_CURRENT; below that only
     * FLAG_UPDATE_CURRENT is passed.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    suspend fun build(): RemoteViews {
        //记录小组件刷新时间戳
        val lastUpdateTimeKey = "last_up_desk_widget_time_" + MinNewsMelteVan::class.java.name
        // Any exception from the MMKV call is caught and dropped, so the widget is still built.
        try {
            val newTm = System.currentTimeMillis()
            MMKV.l().p(newTm, lastUpdateTimeKey)
        }catch (e: Exception){
            e.toString()
        }

        val remoteViews = RemoteViews(context.packageName, view_min_news_desk_widget)

        // The cover is fixed at 144 by 144 dp with 20 dp corners, converted through
        // AppUtils.dpToPx before the bitmap is requested.
        val evaluatedWidth = 144
        val evaluatedHeight = 144
        val widthPx = AppUtils.dpToPx(evaluatedWidth.toFloat())
        val heightPx = AppUtils.dpToPx(evaluatedHeight.toFloat())
        val corner = AppUtils.dpToPx(20.toFloat()).toFloat()
        // The loading text only survives on the empty path, where rl_content is hidden anyway; the
        // success path overwrites it with the title.
        remoteViews.setTextViewText(tv_news_title, context.getString(App_Loading_News))


        // build suspends here while the fetch runs on Dispatchers.IO.
        val newsList = withContext(Dispatchers.IO) { NewsListFetchSuspend(1).run() }
        if (newsList.isEmpty()) {
            remoteViews.setViewVisibility(rl_content, View.GONE)
            remoteViews.setViewVisibility(ll_no_data, View.VISIBLE)
            // With a network the list is just empty; without one, the network-failure icon and
            // string are shown instead.
            if (AdHelper.isNetworkAvailable(context)) {
                remoteViews.setImageViewResource(iv_no_data, ic_newspaper)
                remoteViews.setTextViewText(tv_no_data, context.getString(App_NoData))
            } else {
                remoteViews.setImageViewResource(iv_no_data, ic_no_network)
                remoteViews.setTextViewText(tv_no_data, context.getString(App_Comment_Failed_Network))
            }

            val intent = Intent(context, MelteVanService::class.java)
            intent.action = "REFRESH_WIDGET"
            intent.putExtra("EXTRA_KEY_APP_WIDGET_ID", appWidgetId)
            intent.putExtra("EXTRA_KEY_WIDGET_TYPE", 1)
            // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent, and the
            // per-widget request code keeps two widgets from sharing them.
            val pendingIntent = PendingIntent.getService(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
                    .or(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
            )
            remoteViews.setOnClickPendingIntent(rootView, pendingIntent)

            return remoteViews
        }

        // Only the first item is displayed.
        val news = newsList[0]
        val bitmap = NewsMelteVanHelper.getNewsCoverBitmap(context, news, widthPx, heightPx, corner)
        remoteViews.setViewVisibility(rl_content, View.VISIBLE)
        remoteViews.setViewVisibility(ll_no_data, View.GONE)
        remoteViews.setImageViewBitmap(iv_news_cover, bitmap)
        remoteViews.setTextViewText(tv_news_title, news.title)
        // Voice is checked before video, so a story flagged as both gets the audio badge.
        if (news.isVoiceNews) {
            remoteViews.setViewVisibility(iv_flg, View.VISIBLE)
            remoteViews.setImageViewResource(iv_flg, ic_audio_frequency_list)
        }else if (news.isVideoNews) {
            remoteViews.setViewVisibility(iv_flg, View.VISIBLE)
            remoteViews.setImageViewResource(iv_flg, icon_video)
        }else {
            remoteViews.setViewVisibility(iv_flg, View.GONE)
        }

        val intent: Intent = NewsMelteVanHelper.getNewsDetailIntent(context, news.id, news.newsId)
        // Unlike the refresh intent, this request code comes from NewsMelteVanHelper rather than
        // appWidgetId.
        val requestCode = NewsMelteVanHelper.getRequestCode()
        val pendingIntent = PendingIntent.getActivity(context,
            requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT.or(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0))
        remoteViews.setOnClickPendingIntent(rootView, pendingIntent)
        return remoteViews
    }
}
