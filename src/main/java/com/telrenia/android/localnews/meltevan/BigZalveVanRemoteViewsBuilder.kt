/*
 * Builds the RemoteViews for the big safety-map widget of one app widget id. It records the update
 * time in MMKV and paints a rounded night-themed background. It then branches on the cached city
 * report. With a report it shows totals, a trend comparing count1 against count2, and a tap into
 * SplashActivity. Without one it shows a no-data or no-network notice and a tap that asks
 * MelteVanService to refresh this widget. Any thrown failure yields the bare layout.
 */
package com.telrenia.android.localnews.meltevan

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.SizeF
import android.view.View
import android.widget.RemoteViews
import app.ads.support.AdHelper
import app.resource.DrawableIds
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.util2.ImageProcessor.drawRoundedBitmap
import app.util2.dpToPx
import com.telrenia.android.localnews.ui.maps.SafetyReportActivity
import com.telrenia.android.localnews.ui.splash.SplashActivity
import com.tencent.mmkv.MMKV

class BigZalveVanRemoteViewsBuilder(
	private val context: Context,
	private val size: SizeF?,
	private val appWidgetId: Int,
) {
	suspend operator fun invoke(): RemoteViews = kotlin.runCatching {
		try {
			// Stores the current time under a key built from BigZalveVanMelteVan's class name, and
			// a failed write is swallowed so the build still proceeds.
			MMKV.l().p(
				System.currentTimeMillis(),
				"last_up_desk_widget_time_${BigZalveVanMelteVan::class.java.name}"
			)
		} catch (e: Exception) {
			e.toString()
		}
		RemoteViews(context.packageName, LayoutRes.view_big_safety_map_desk_widget).apply {
			setTextViewText(ResourceIds.tv_total, context.getString(StringRes.App_Loading_News))
			var drawable: Drawable
			// Clears the night bits of a copied configuration and sets night-yes, so the
			// background drawable resolves from night resources whatever the device theme is.
			context.createConfigurationContext(Configuration(context.resources.configuration).apply {
				uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv())
				uiMode = uiMode or Configuration.UI_MODE_NIGHT_YES
			}).resources.getDrawable(DrawableIds.set_your_primary_location, null).also {
				drawable = it
			}
			// Without a known size the bitmap is 304 by 193 dp with 14 dp corners, and a null
			// bitmap leaves iv_bg unset.
			drawRoundedBitmap(
				drawable,
				(size?.width ?: dpToPx(304)).toInt(),
				(size?.height ?: dpToPx(193)).toInt(),
				dpToPx(14).toFloat()
			)?.let {
				setImageViewBitmap(ResourceIds.iv_bg, it)
			}
			val report = NewsMelteVanHelper.loadCityReport()
			if (null != report) {
				setViewVisibility(ResourceIds.rl_content, View.VISIBLE)
				setViewVisibility(ResourceIds.ll_no_data, View.GONE)
				setTextViewText(
					ResourceIds.tv_total,
					context.getString(StringRes.App_Map_Report_Sum) + ": " + report.count1
				)
				var cityName = report.cityName
				// An empty city name falls back to the admin name.
				if (cityName.isEmpty()) {
					cityName = report.adminName
				}
				// This is the percent change relative to count2, using integer division. For
				// example, count1 15 and count2 10 give 50, count1 5 and count2 10 also give 50,
				// and count1 7 and count2 3 give 133. With count2 at 0 it is 0 if count1 is 0,
				// else 100.
				val rate =
					if (report.count2 > 0) if (report.count1 >= report.count2) (report.count1 - report.count2) * 100 / report.count2 else (report.count2 - report.count1) * 100 / report.count2 else if (report.count1 == 0) 0 else 100
				// The decrease text is chosen only when count2 is positive and count1 is below it.
				val trend = if (report.count2 > 0) if (report.count1 >= report.count2) {
					context.getString(StringRes.App_Map_Report_increase)
				} else {
					context.getString(StringRes.App_Map_Report_decrease)
				} else {
					context.getString(StringRes.App_Map_Report_increase)
				}
				val detail1 = context.getString(
					StringRes.App_Map_Report_Detail1,
					context.getString(StringRes.App_Map_Day2),
					cityName,
					" ${report.count1} "
				)
				val detail2 = context.getString(
					StringRes.App_Map_Report_Detail2,
					context.getString(StringRes.App_Map_Day2),
					" ${report.count2} ",
					trend,
					"$rate%"
				)
				// The bold targets repeat the exact space-padded strings that were fed into the
				// formatted text.
				setTextViewText(
					ResourceIds.tv_detail1,
					SafetyReportActivity.BoldSpanHelper.buildBoldText(
						detail1,
						" ${report.count1} "
					)
				)
				setTextViewText(
					ResourceIds.tv_detail2,
					SafetyReportActivity.BoldSpanHelper.buildBoldText(
						detail2,
						" ${report.count2} ",
						"$rate%"
					)
				)
				val i = Intent(context, SplashActivity::class.java).apply {
					putExtra("intent_param_from", 100023)
				}
				val p1 = PendingIntent.getActivity(
					context,
					NewsMelteVanHelper.requestCode(),
					i,
					(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
						PendingIntent.FLAG_IMMUTABLE
					} else {
						0
					}) or PendingIntent.FLAG_UPDATE_CURRENT
				)
				setOnClickPendingIntent(ResourceIds.notice_root, p1)
			} else {
				setViewVisibility(ResourceIds.rl_content, View.GONE)
				setViewVisibility(ResourceIds.ll_no_data, View.VISIBLE)
				if (AdHelper.isNetworkAvailable(context)) {
					setImageViewResource(ResourceIds.iv_no_data, DrawableIds.ic_newspaper)
					setTextViewText(ResourceIds.tv_no_data, context.getString(StringRes.App_NoData))
				} else {
					setImageViewResource(ResourceIds.iv_no_data, DrawableIds.ic_no_network)
					setTextViewText(
						ResourceIds.tv_no_data,
						context.getString(StringRes.App_Comment_Failed_Network)
					)
				}
				// intent click
				val p2 = PendingIntent.getService(
					context, appWidgetId,
					Intent(context, MelteVanService::class.java).apply {
						// appWidgetId doubles as the request code, so each widget gets its own
						// PendingIntent carrying its id and widget type 10.
						action = "REFRESH_WIDGET"
						putExtra("EXTRA_KEY_APP_WIDGET_ID", appWidgetId)
						putExtra(
							"EXTRA_KEY_WIDGET_TYPE",
							10
						)
					},
					(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
						PendingIntent.FLAG_IMMUTABLE
					} else {
						0
					}) or PendingIntent.FLAG_UPDATE_CURRENT
				)
				setOnClickPendingIntent(
					ResourceIds.rootView,
					p2
				)
			}
		}
	}.getOrElse {
		RemoteViews(context.packageName, LayoutRes.view_big_safety_map_desk_widget)
	}
}
