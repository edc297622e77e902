package com.telrenia.android.localnews.meltevan

import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.SizeF
import app.syvonex.BaseWidgetProvider
import app.locale.LanguageManager
import app.resource.LayoutRes
import resource.ResourceIds
import app.util2.NewsCoroutines
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.widget.RemoteViews

class BigZalveVanMelteVan : BaseWidgetProvider() {

    companion object {
        /**
         * The safety report's widget: the suspend function that BigZalveVanLayoutContinuation
         * (compiler-made, out) resumes. Builds the report views on IO, then puts them on the widget.
         */
        suspend fun setBigZalveVanMelteVanLayout(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int,
            size: SizeF?
        ) {
            val c = LanguageManager.wrapContext(context) ?: context
            val remoteViews = withContext(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                BigZalveVanRemoteViewsBuilder(c, size, appWidgetId)()
            }
            withContext(Dispatchers.Main + NewsCoroutines.exceptionHandler) {
                BigZalveVanLayoutUpdate(appWidgetManager, appWidgetId, remoteViews)()
            }
        }

        suspend fun loadAndUpdate(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int,
            size: SizeF?
        ) {
            val c = LanguageManager.wrapContext(context) ?: context
            val remoteViews = withContext(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                buildRemoteViews(c, size, appWidgetId)
            }

            withContext(Dispatchers.Main + NewsCoroutines.exceptionHandler) {
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            }
        }

        private suspend fun buildRemoteViews(
            context: Context,
            size: SizeF?,
            appWidgetId: Int
        ): RemoteViews {
            // A given size decides orientation: taller than wide is portrait, so a square counts
            // as landscape. A null size, as sent by MelteVanService, falls back to the stored
            // widget options.
            val isPortrait =
                size?.run { height > width } ?: appWidgetOptions.isPortrait(context, appWidgetId)

            // GUESS: the tree holds no item_big_safety_map_portrait / _landscape layouts; the big
            // safety map widget's layout stands for both
            val remoteViews = if (isPortrait) {
                context.createPortraitRemoteViews(appWidgetId, LayoutRes.view_big_safety_map_desk_widget)
            } else {
                context.createLandscapeRemoteViews(appWidgetId, LayoutRes.view_big_safety_map_desk_widget)
            }
            // The title is attached the same way for both orientations.
            RemoteViewsHelper.attachTitle(
                remoteViews,
                appWidgetId,
                // GUESS: the tree holds no safety_map_context view; the layouts' title view stands for it
                ResourceIds.tv_title,
                ZalveVanService::class.java
            )

            // build news
            val newsAdapter = RemoteViewsHelper.createNewsAdapter(remoteViews, appWidgetId)

            // withIndex yields (index, value), so text is the item's position and news is the item
            // itself.
            for ((text, news) in newsAdapter.buildItemViewTexts().withIndex()) {
                // The entry and the text are set before the cover is loaded, so an item still
                // shows its text when no image arrives.
                newsAdapter.createItemViewEntry(text, news, appWidgetId)
                newsAdapter.setItemViewText(text, remoteViews, appWidgetId)
                val bitmap =
                    loadCoverImage(
                        context = context,
                        url = newsAdapter.getCoverImageUrl(news),
                        width = newsAdapter.itemWidth,
                        height = newsAdapter.itemHeight,
                        placeholder = newsAdapter.getCoverPlaceholder()
                    )
                // A null bitmap leaves that item's cover untouched.
                if (bitmap != null) {
                    newsAdapter.setBitmap(text, bitmap, remoteViews, appWidgetId)
                }
            }

            return remoteViews
        }
    }

    override suspend fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        size: SizeF?
    ) {
        setBigZalveVanMelteVanLayout(context, appWidgetManager, appWidgetId, size)
    }
}
