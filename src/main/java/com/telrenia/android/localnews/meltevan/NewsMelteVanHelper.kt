package com.telrenia.android.localnews.meltevan

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.display.AppUtils
import app.json.JsonUtils
import app.resource.StringRes
import app.syvonex.WeatherProgressBitmapCoroutine
import app.visibility.AppContextHolder
import com.telrenia.android.localnews.receiver.AppWidgetConfiguredReceiver
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.tencent.mmkv.MMKV
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.roundToInt
import kotlinx.coroutines.coroutineScope

/**
 * The app's home-screen widgets (desk widgets).
 */
object NewsMelteVanHelper {

    /**
     * Asks every placed widget of the given provider class to redraw itself. Nothing is sent
     * while none of that kind is on the home screen, unless forceUpdate is set.
     */
    @JvmStatic
    suspend fun updateMelteVan(provider: Class<*>, forceUpdate: Boolean, repeating: Boolean) {
        val context = AppContextHolder.instance.context ?: return
        val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, provider))
        if (ids.isEmpty() && !forceUpdate) {
            return
        }
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context, provider)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        context.sendBroadcast(intent)
    }

    /** True while any of the app's widgets is placed on the home screen. */
    @JvmStatic
    fun isWidgetAdded(): Boolean {
        val context = AppContextHolder.instance.context ?: return false
        val manager = AppWidgetManager.getInstance(context) ?: return false
        return manager.installedProviders
            .filter { it.provider.packageName == context.packageName }
            .any { manager.getAppWidgetIds(it.provider).isNotEmpty() }
    }

    /** Where a request to place a widget comes from. */
    enum class WidgetOrigin {
        Me, GoogleTrend, NewsDetail, TopNews, Weather, WidgetPopNews, CrimeMap, Safety_Map, Task;

        // GUESS: the tree holds no body for this; only its call site (the quick-add screen's
        // "From" event parameter)
        /** The origin's name as reported. */
        val value: String
            get() = name
    }

    /**
     * Asks the launcher to place a widget of [provider] on the home screen; false where the
     * launcher can't pin widgets.
     */
    @JvmStatic
    fun addWidget(activity: Activity, provider: Class<*>, origin: WidgetOrigin): Boolean {
        return pinWidget(activity, ComponentName(activity, provider))
    }

    private fun pinWidget(activity: Activity, component: ComponentName): Boolean {
        val manager = AppWidgetManager.getInstance(activity) ?: return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !manager.isRequestPinAppWidgetSupported) {
            return false
        }
        // Once the widget is placed the launcher sends this back: AppWidgetConfiguredReceiver tells
        // the screens which widget was added (AddWidgetEvent). Mutable, as the launcher adds the
        // new widget's id.
        val added = Intent(activity, AppWidgetConfiguredReceiver::class.java)
            .setAction(AppWidgetConfiguredReceiver.widgetActionLazy.value)
            .putExtra(AppWidgetConfiguredReceiver.extraClassName, component.className)
        val callback = PendingIntent.getBroadcast(
            activity, component.className.hashCode(), added,
            PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
        )
        return manager.requestPinAppWidget(component, null, callback)
    }

    // The quick-add screen's widget ids: the widget type numbers MelteVanService refreshes by.
    const val ID_NEWS_1X1_DESK_WIDGET = 1
    const val ID_NEWS_2X2_DESK_WIDGET = 2
    const val ID_WEATHER_1X1_DESK_WIDGET = 4
    const val ID_WEATHER_2X2_DESK_WIDGET = 5
    const val ID_TRENDS_1X1_DESK_WIDGET = 7
    const val ID_TRENDS_DESK_WIDGET = 8
    const val ID_SAFETY_MAP_1X1_DESK_WIDGET = 9
    const val ID_SAFETY_MAP_DESK_WIDGET = 10

    // GUESS: the tree holds no body for this; only its call site (MelteVanQuickAddActivity)
    /** Asks the launcher to place the widget of quick-add id [id] (the provider MelteVanService refreshes for that type). */
    @JvmStatic
    fun requestAdd(activity: Activity, id: Int): Boolean {
        val provider = when (id) {
            ID_NEWS_1X1_DESK_WIDGET -> "MinNewsMelteVan"
            ID_NEWS_2X2_DESK_WIDGET -> "LongNewsMelteVan"
            ID_WEATHER_1X1_DESK_WIDGET -> "MinWeatherMelteVan"
            ID_WEATHER_2X2_DESK_WIDGET -> "LongWeatherMelteVan"
            ID_TRENDS_1X1_DESK_WIDGET -> "MinGoogleTrendsMelteVan"
            ID_TRENDS_DESK_WIDGET -> "BigGoogleTrendsMelteVan"
            ID_SAFETY_MAP_1X1_DESK_WIDGET -> "MinZalveVanMelteVan"
            ID_SAFETY_MAP_DESK_WIDGET -> "BigZalveVanMelteVan"
            else -> return false
        }
        return pinWidget(activity, ComponentName(activity.packageName, "com.telrenia.android.localnews.meltevan.$provider"))
    }

    // GUESS: the tree holds no body for this; only its call site (MelteVanQuickAddActivity.onResume)
    /** isWidgetAdded under the name the quick-add screen calls. */
    @JvmStatic
    fun isWidgetInUse(): Boolean = isWidgetAdded()

    // GUESS: the tree holds no body for this; only its call site (BaseNewsContentFragment)
    /** True where the launcher lets the app pin widgets. */
    @JvmStatic
    fun hasLauncherManagerAccess(): Boolean {
        val context = AppContextHolder.instance.context ?: return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        return AppWidgetManager.getInstance(context)?.isRequestPinAppWidgetSupported == true
    }

    /**
     * The drawable [resId] drawn into a [width] x [height] bitmap (the widget tips' big weather
     * icon); null when the resource holds no drawable.
     */
    @JvmStatic
    fun getBitmap(context: Context, resId: Int, width: Int, height: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, resId) ?: return null
        return drawable.toBitmap(width, height)
    }

    /** getBitmap under the name the weather widget tip calls. */
    @JvmStatic
    fun loadScaledBitmap(context: Context, resId: Int, width: Int, height: Int): Bitmap? =
        getBitmap(context, resId, width, height)

    /** getBitmap under the name the quick-add screen's small weather preview calls. */
    @JvmStatic
    fun loadBigBitmap(context: Context, resId: Int, width: Int, height: Int): Bitmap? =
        getBitmap(context, resId, width, height)

    /** getBitmap under the names the big and long weather widgets call. */
    @JvmStatic
    fun getWeatherBitmap(context: Context, resId: Int, width: Float, height: Float): Bitmap? =
        getBitmap(context, resId, width.toInt(), height.toInt())

    @JvmStatic
    fun loadWeatherBitmap(context: Context, resId: Int, width: Int, height: Int): Bitmap? =
        getBitmap(context, resId, width, height)

    /** getBitmap under the name the small weather widget calls. */
    @JvmStatic
    fun loadResourceBitmap(context: Context, resId: Int, width: Int, height: Int): Bitmap? =
        getBitmap(context, resId, width, height)

    private var lastRequestCode = 0

    // GUESS: the tree holds no body for this; only its call site (MinWeatherLayoutCoroutine)
    /** A new request code for each widget tap PendingIntent. */
    @JvmStatic
    @Synchronized
    fun nextRequestCode(): Int = ++lastRequestCode

    /** nextRequestCode under the names the other widgets call. */
    @JvmStatic
    fun getRequestCode(): Int = nextRequestCode()

    @JvmStatic
    fun requestCode(): Int = nextRequestCode()

    private const val SPLASH = "com.telrenia.android.localnews.ui.splash.SplashActivity"

    // GUESS: the tree holds no body for this; only its call sites (the news widgets). MainActivity
    // opens the news of intent_param_from 100017 (a widget's news) from these two ids.
    /** Opens the app at the news [id] / [newsId] (the hot news list when they are 0). */
    @JvmStatic
    fun newsIntent(context: Context, id: Long, newsId: Long): Intent = splashNewsIntent(context, 100017, id, newsId)

    @JvmStatic
    fun getNewsDetailIntent(context: Context, id: Long, newsId: Long): Intent = newsIntent(context, id, newsId)

    // GUESS: the tree holds no body for this; only its call sites (the trends widgets). MainActivity
    // opens the news tab's trends for intent_param_from 100022 (a widget's trends).
    /** Opens the app at the news tab's trends. */
    @JvmStatic
    fun createNewsIntent(context: Context, id: Long, newsId: Long): Intent = splashNewsIntent(context, 100022, id, newsId)

    /** The splash with the widget's code ([from]) and its news' two ids. */
    private fun splashNewsIntent(context: Context, from: Int, id: Long, newsId: Long): Intent =
        Intent().setClassName(context, SPLASH)
            .putExtra("intent_param_from", from)
            .putExtra("news_auto_id", id)
            .putExtra("news_id", newsId)

    // GUESS: the tree holds no body for this; only its call site (BigWeatherMelteVan). MainActivity
    // opens the weather for intent_param_from 100018 (a widget's weather).
    /** Opens the app at the current city's weather. */
    @JvmStatic
    fun getOpenAppIntent(context: Context): Intent =
        Intent().setClassName(context, SPLASH).putExtra("intent_param_from", 100018)

    /**
     * The news widgets' record of the news fetched for them (cachedIds) and already shown
     * (shownIds), kept as JSON under key_news_desk_widget_cache_info; read back by
     * app.zalvevan.LazyInitializer, which drops a record of another version.
     */
    class CacheInfo {
        var version: Int = 10221000
        var loadTime: Long = 0L
        var cityKey: String = ""
        var cachedIds: MutableSet<Long> = LinkedHashSet()
        var shownIds: MutableSet<Long> = LinkedHashSet()

        @Transient
        val lock = Any()

        // GUESS: the tree holds no body for this; only its call sites (the widgets' news cache)
        fun save() {
            val json = synchronized(lock) { JsonUtils.toJson(this) }
            try {
                MMKV.l().q("key_news_desk_widget_cache_info", json)
            } catch (e: Exception) {
                e.toString()
            }
        }
    }

    // GUESS: the tree holds no body for this; only its call site (MinWeatherLayoutCoroutine)
    /** The weather widget's tap intent: opens the app. */
    @JvmStatic
    fun createWeatherIntent(context: Context): Intent =
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)

    // GUESS: the tree holds no body for this; only its call site (LongWeatherLayoutCoroutine). It
    // fills a widget's day card as AddWeatherWidgetTipDialog.WeatherViewBinder fills the tip's.
    /** Fills one day card; a null [weatherInfo] hides it. */
    @JvmStatic
    fun bindWeatherItem(
        context: Context, index: Int, today: Boolean, weatherInfo: WeatherInfo?, views: RemoteViews,
        rootId: Int, timeId: Int, iconId: Int, temId: Int
    ) {
        if (weatherInfo == null) {
            views.setViewVisibility(rootId, View.GONE)
            return
        }
        views.setViewVisibility(rootId, View.VISIBLE)
        views.setTextViewText(timeId, dayLabel(context, index, today, weatherInfo))
        views.setImageViewResource(iconId, weatherInfo.resId)
        views.setTextViewText(temId, weatherInfo.main?.rangTempDesOneUnit)
    }

    /** Today / Tomorrow / the weekday of the [index]th day, shifted by a day where [today] is false. */
    private fun dayLabel(context: Context, index: Int, today: Boolean, weatherInfo: WeatherInfo): String =
        when (index) {
            0 -> context.getString(if (today) StringRes.App_Date_Today else StringRes.App_Date_Tomorrow)
            1 -> if (today) context.getString(StringRes.App_Date_Tomorrow) else context.getString(weatherInfo.showWeekDayResId)
            else -> context.getString(weatherInfo.showWeekDayResId)
        }

    // GUESS: the tree holds no body for this; only its call site (BigWeatherMelteVan)
    /** Fills one hourly cell (its time, icon and temperature); a null [weatherInfo] hides it. */
    @JvmStatic
    fun setHourlyView(
        context: Context, views: RemoteViews, index: Int, weatherInfo: WeatherInfo?,
        rootId: Int, timeId: Int, iconId: Int, temId: Int
    ) {
        if (weatherInfo == null) {
            views.setViewVisibility(rootId, View.GONE)
            return
        }
        views.setViewVisibility(rootId, View.VISIBLE)
        views.setTextViewText(timeId, weatherInfo.currentTime)
        views.setImageViewResource(iconId, weatherInfo.resId)
        views.setTextViewText(temId, weatherInfo.tempStr)
    }

    // GUESS: the tree holds no body for this; only its call site (BigWeatherMelteVan) and the bar
    // app.syvonex.WeatherProgressBitmapCoroutine draws for it (a yellow 80 x 4 dp bar placed by pixels).
    /**
     * Fills one day row: its label, icon, lowest and highest temperature, and a bar spanning the
     * day's range within [minTem]..[maxTem]. A null [weatherInfo] leaves the row as it is.
     */
    @JvmStatic
    suspend fun setDayView(
        context: Context, views: RemoteViews, index: Int, today: Boolean, weatherInfo: WeatherInfo?,
        maxTem: Int, minTem: Int, timeId: Int, iconId: Int, minId: Int, barId: Int, maxId: Int
    ) {
        weatherInfo ?: return
        views.setTextViewText(timeId, dayLabel(context, index, today, weatherInfo))
        views.setImageViewResource(iconId, weatherInfo.resId)
        views.setTextViewText(minId, weatherInfo.onlyMinTempStr)
        views.setTextViewText(maxId, weatherInfo.maxTempStr)
        val width = AppUtils.dpToPx(80f)
        val range = (maxTem - minTem).toFloat()
        val low = weatherInfo.main?.tempMin?.roundToInt() ?: 0
        val high = weatherInfo.main?.tempMax?.roundToInt() ?: 0
        val progress = if (range > 0) (low - minTem) / range * width else 0f
        val barWidth = if (range > 0) (high - low) / range * width else width.toFloat()
        // The bar's lambda draws without suspending, so it hands its bitmap straight back.
        val bitmap = coroutineScope {
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                WeatherProgressBitmapCoroutine(progress, barWidth, null).invoke(this, continuation)
            }
        } as? Bitmap
        views.setImageViewBitmap(barId, bitmap)
    }
}
