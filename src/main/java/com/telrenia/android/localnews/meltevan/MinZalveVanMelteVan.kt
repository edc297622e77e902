/*
 * Builds a city map-report widget directly as RemoteViews. On the IO dispatcher it records the
 * update time and renders a night-mode background. It then asks NewsMelteVanHelper for a city
 * report and fills either the content panel or the no-data panel. The finished views are pushed to
 * AppWidgetManager on the main dispatcher. Each branch sets its own tap action: with data a tap
 * opens SplashActivity, and without data a tap sends a refresh request to MelteVanService.
 */
package com.telrenia.android.localnews.meltevan

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.app.PendingIntent
import android.os.Build
import android.util.SizeF
import android.view.View
import android.widget.RemoteViews
import app.syvonex.BaseWidgetProvider
import app.locale.LanguageManager
import app.util2.isNetworkAvailable
import app.resource.DrawableIds
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.util2.ImageProcessor
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper as MelteVanHelper
import app.util2.dpToPx
import com.telrenia.android.localnews.ui.splash.SplashActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MinZalveVanMelteVan : BaseWidgetProvider() {

    override suspend fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: SizeF?
    ) {
        setMinZalveVanMelteVanLayout(context, appWidgetManager, appWidgetId)
    }

    companion object {

        suspend fun setMinZalveVanMelteVanLayout(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            val wrapContext = LanguageManager.wrapContext(context)
            val targetContext = wrapContext ?: context

            // 开始更新插件
            withContext(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                // 记录插件最后更新时间
                val key = "last_up_desk_widget_time_" + MinZalveVanMelteVan::class.java.name
                val currentTimeMillis = System.currentTimeMillis()
                // The timestamp goes into the default MMKV instance under a key ending in this
                // provider's class name, so this provider keeps its own entry. A failed write is
                // caught, and the layout is still built.
                try {
                    MMKV.defaultMMKV().encode(key, currentTimeMillis)
                } catch (e: Exception) {
                    e.toString()
                }

                val remoteViews = RemoteViews(
                    targetContext.packageName,
                    LayoutRes.view_min_safety_map_desk_widget
                ).apply {
                    // Loading text is set first. The report branch replaces it, and the no-data
                    // branch leaves it untouched.
                    setTextViewText(
                        ResourceIds.tv_total,
                        targetContext.getString(StringRes.App_Loading_News)
                    )

                    // 以夜间模式加载背景图
                    val configuration = Configuration(targetContext.resources.configuration)
                    // The night bits of a copied configuration are cleared and UI_MODE_NIGHT_YES
                    // is set. The drawable then resolves from night resources whatever the device
                    // theme is, and the context's own configuration is not altered.
                    configuration.uiMode =
                        (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_YES
                    val drawable = targetContext.createConfigurationContext(configuration).resources
                        .getDrawable(DrawableIds.set_your_primary_location, null)!!
                    // The drawable is drawn into a 144dp by 144dp bitmap, with 14dp as the last
                    // argument. On a null result, iv_bg keeps whatever the layout gives it.
                    val rounded = ImageProcessor.drawableToBitmap(
                        drawable,
                        144.dpToPx().toInt(),
                        144.dpToPx().toInt(),
                        14.dpToPx()
                    )
                    if (rounded != null) {
                        setImageViewBitmap(ResourceIds.iv_bg, rounded)
                    }

                    val reportResp = MelteVanHelper.queryCityReport()
                    // A non-null report shows the content panel and hides the no-data panel. A
                    // null report does the reverse.
                    if (reportResp != null) {
                        setViewVisibility(ResourceIds.rl_content, View.VISIBLE)
                        setViewVisibility(ResourceIds.ll_no_data, View.GONE)

                        setTextViewText(
                            ResourceIds.tv_total,
                            targetContext.getString(StringRes.App_Map_Report_Sum)
                        )
                        setTextViewText(
                            ResourceIds.tv_total_count,
                            reportResp.count1.toString()
                        )

                        val intent = Intent(targetContext, SplashActivity::class.java)
                        intent.putExtra("intent_param_from", 100023)
                        // FLAG_IMMUTABLE is added only from Android 12 (API 31, S), where a
                        // mutability flag is required. Older versions get FLAG_UPDATE_CURRENT
                        // alone.
                        val pendingIntent = PendingIntent.getActivity(
                            targetContext,
                            MelteVanHelper.getRequestCode(),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) 0 else PendingIntent.FLAG_IMMUTABLE)
                        )
                        setOnClickPendingIntent(ResourceIds.notice_root, pendingIntent)
                    } else {
                        setViewVisibility(ResourceIds.rl_content, View.GONE)
                        setViewVisibility(ResourceIds.ll_no_data, View.VISIBLE)

                        // The empty state depends on connectivity. With a network, the newspaper
                        // icon and no-data text appear. Without one, the offline icon and
                        // network-failure text appear.
                        if (targetContext.isNetworkAvailable()) {
                            setImageViewResource(
                                ResourceIds.iv_no_data,
                                DrawableIds.ic_newspaper
                            )
                            setTextViewText(
                                ResourceIds.tv_no_data,
                                targetContext.getString(StringRes.App_NoData)
                            )
                        } else {
                            setImageViewResource(
                                ResourceIds.iv_no_data,
                                DrawableIds.ic_no_network
                            )
                            setTextViewText(
                                ResourceIds.tv_no_data,
                                targetContext.getString(StringRes.App_Comment_Failed_Network)
                            )
                        }
                        // A tap in this state sends REFRESH_WIDGET to MelteVanService, carrying
                        // this widget's id and the type value 9.
                        val intent = Intent(targetContext, MelteVanService::class.java)
                        intent.action = "REFRESH_WIDGET"
                        intent.putExtra(
                            "EXTRA_KEY_APP_WIDGET_ID",
                            appWidgetId
                        )
                        intent.putExtra(
                            "EXTRA_KEY_WIDGET_TYPE",
                            9
                        )
                        // Using appWidgetId as the request code keeps the PendingIntents of
                        // different instances apart, because extras are ignored when intents are
                        // compared. For example, widgets 5 and 7 get request codes 5 and 7, so
                        // FLAG_UPDATE_CURRENT on one does not overwrite the other's id extra.
                        val pendingIntent = PendingIntent.getService(
                            targetContext,
                            appWidgetId,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) 0 else PendingIntent.FLAG_IMMUTABLE)
                        )
                        setOnClickPendingIntent(ResourceIds.rootView, pendingIntent)
                    }
                }
                // The built views are the result of the IO block and feed the main-thread update
                // that follows.
                remoteViews
            }.let { remoteViews ->
                withContext(Dispatchers.Main + NewsCoroutines.exceptionHandler) {
                    // do update
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
                }
            }
        }
    }
}
