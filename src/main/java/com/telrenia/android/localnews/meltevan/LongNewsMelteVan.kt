/*
 * Drives the long news widget, which is backed by a scrolling collection. loadAndUpdate builds the
 * outer RemoteViews on IO and applies them on Main. buildRemoteViews fetches three news, stores
 * them in the shared newsList, shows either the grid or the loading text, and binds the collection
 * to MyWidgetService. That service hands out NewsRemoteViewsFactory, which reads newsList under
 * its lock to give one row per news. newsList and bitmapCache sit in the companion, so every
 * widget id and every factory shares them, and the rows stay empty until an update has filled the
 * list.
 */
package com.telrenia.android.localnews.meltevan

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.LruCache
import android.util.SizeF
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.syvonex.BaseWidgetProvider
import app.locale.LanguageManager
import app.resource.DrawableIds
import app.resource.LayoutRes
import com.telrenia.android.localnews.R.id as ResourceIds
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LongNewsMelteVan : BaseWidgetProvider() {

    companion object {
        /**
         * Each entry counts as 1 in sizeOf, so the capacity of 3 is a number of bitmaps, not
         * bytes. A fourth put evicts the least recently used cover. getViewAt looks entries up by
         * news.firstImg.
         */
        val bitmapCache = object : LruCache<String, Bitmap>(3) {
            override fun sizeOf(key: String, value: Bitmap): Int {
                return 1
            }
        }

        /**
         * One list serves all widgets of this type: each update replaces its contents, so every
         * widget shows the latest fetch. Every access locks the list itself, because the update
         * coroutine writes to it while the factory reads it from the service's threads.
         */
        internal val newsList = ArrayList<News>()

        suspend fun loadAndUpdate(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            val c = LanguageManager.wrapContext(context) ?: context
            val remoteViews = withContext(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                buildRemoteViews(c, appWidgetId)
            }

            withContext(Dispatchers.Main + NewsCoroutines.exceptionHandler) {
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            }
        }

        private suspend fun buildRemoteViews(
            context: Context,
            appWidgetId: Int
        ): RemoteViews {
            // Orientation comes only from the stored widget options. Both branches use the same
            // item layout and differ only in the portrait or landscape helper.
            val remoteViews = if (appWidgetOptions.isPortrait(context, appWidgetId)) {
                context.createPortraitRemoteViews(appWidgetId, LayoutRes.item_long_news_desk_widget)
            } else {
                context.createLandscapeRemoteViews(appWidgetId, LayoutRes.item_long_news_desk_widget)
            }
            RemoteViewsHelper.attachTitle(
                remoteViews,
                appWidgetId,
                // GUESS: the tree holds no long_news_title_1 view; the layouts' title view stands for it
                ResourceIds.tv_title,
                NewsService::class.java
            )

            // data
            val gridAdapter = RemoteViewsHelper.createNewsAdapter(remoteViews, appWidgetId)

            // The rows' news, refilled on each update (as the first commit's long widget layout,
            // SetLongNewsMelteVanLayoutLambda, fills it: three news).
            val fetched = ShowNewsListContinuation.fetch(3)
            // Clear and addAll run inside one lock, so a reader never sees a half-filled list. The
            // fetch happens before the lock is taken, so readers do not wait on it.
            synchronized(newsList) {
                newsList.clear()
                newsList.addAll(fetched)
            }
            // With zero news fetched, gridView becomes GONE and load_text_tv VISIBLE. With one or
            // more news it is the other way round.
            val hasData = newsList.isNotEmpty()
            remoteViews.setViewVisibility(ResourceIds.gridView, if (hasData) View.VISIBLE else View.GONE)
            remoteViews.setViewVisibility(
                ResourceIds.load_text_tv,
                if (hasData) View.GONE else View.VISIBLE
            )

            // attach grid adapter
            gridAdapter.attachGridAdapter(
                context,
                remoteViews,
                "com.telrenia.android.localnews.meltevan.extra.mark",
                MyWidgetService::class.java
            )

            // pending intent
            gridAdapter.attachGridPendingIntent(
                remoteViews,
                "com.telrenia.android.localnews.meltevan.extra.mark",
                2,
                SystemUtil.getNewsAdapterClass(context),
            )

            return remoteViews
        }

        /**
         * Serves the rows of the collection from the shared newsList. getCount and getViewAt take
         * the lock separately, so the list can shrink between the two calls. getViewAt allows for
         * this by using getOrNull.
         */
        class NewsRemoteViewsFactory(private val context: Context, intent: Intent) :
            RemoteViewsService.RemoteViewsFactory {

            override fun onCreate() {
            }

            /**
             * Returning null lets the host show its default loading row.
             */
            override fun getLoadingView(): RemoteViews? {
                return null
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            override fun onDataSetChanged() {
                synchronized(newsList) {
                    for (news in newsList) {
                        news.newsId
                        news.showTitle
                    }
                }
            }

            /**
             * Ids are row positions, so an id follows the index, not the news shown there.
             */
            override fun hasStableIds(): Boolean {
                return true
            }

            /**
             * Each row is built fresh from the item layout. If no news exists at the position, the
             * plain layout is returned with nothing bound.
             */
            override fun getViewAt(position: Int): RemoteViews {
                val mView =
                    RemoteViews(context.packageName, LayoutRes.item_long_news_desk_widget)
                val news = synchronized(newsList) { newsList.getOrNull(position) }
                if (news != null) {
                    val id = news.newsId
                    val showTitle = news.showTitle
                    // The cover is set only when it is already cached under firstImg. On a miss,
                    // the layout's own image stays and nothing is loaded here.
                    val bitmapTemp = bitmapCache[news.firstImg]
                    if (bitmapTemp != null) {
                        mView.setImageViewBitmap(ResourceIds.iv_news_cover_1, bitmapTemp)
                    }
                    mView.setTextViewText(ResourceIds.tv_news_title_1, news.title)

                    // Voice is checked first, so a news flagged as both voice and video shows the
                    // audio icon. A news with neither flag hides the flag view.
                    when {
                        news.isVoiceNews -> {
                            mView.setViewVisibility(ResourceIds.iv_flg_1, View.VISIBLE)
                            mView.setImageViewResource(
                                ResourceIds.iv_flg_1,
                                DrawableIds.ic_audio_frequency_list
                            )
                        }

                        news.isVideoNews -> {
                            mView.setViewVisibility(ResourceIds.iv_flg_1, View.VISIBLE)
                            mView.setImageViewResource(
                                ResourceIds.iv_flg_1,
                                DrawableIds.icon_video
                            )
                        }

                        else -> {
                            mView.setViewVisibility(ResourceIds.iv_flg_1, View.GONE)
                        }
                    }

                    // The fill-in extras carry news.id as news_auto_id and news.newsId as news_id.
                    // They are merged into the collection's pending-intent template when ll_news_1
                    // is clicked.
                    val extras = Bundle()
                    extras.putLong("news_auto_id", news.id)
                    extras.putLong("news_id", news.newsId)
                    val fillInIntent = Intent()
                    fillInIntent.putExtras(extras)
                    mView.setOnClickFillInIntent(ResourceIds.ll_news_1, fillInIntent)
                }
                return mView
            }

            override fun getCount(): Int {
                return synchronized(newsList) { newsList.size }
            }

            override fun getViewTypeCount(): Int {
                // Every row uses the same layout, so a single view type is enough.
                return 1
            }

            override fun onDestroy() {
            }
        }

        /**
         * The grid binds to this service through the intent set by attachGridAdapter. Each bind
         * gets a new factory built on the application context, reading the same newsList.
         */
        class MyWidgetService : RemoteViewsService() {
            override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
                return NewsRemoteViewsFactory(this.applicationContext, intent)
            }
        }
    }

    override suspend fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        size: SizeF?
    ) {
        loadAndUpdate(context, appWidgetManager, appWidgetId)
    }
}
