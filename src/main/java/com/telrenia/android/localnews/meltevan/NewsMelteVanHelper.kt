package com.telrenia.android.localnews.meltevan

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.visibility.AppContextHolder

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
    enum class WidgetOrigin { Me, GoogleTrend, NewsDetail, TopNews, Weather, WidgetPopNews, CrimeMap, Safety_Map }

    /**
     * Asks the launcher to place a widget of [provider] on the home screen; false where the
     * launcher can't pin widgets.
     */
    @JvmStatic
    fun addWidget(activity: Activity, provider: Class<*>, origin: WidgetOrigin): Boolean {
        val manager = AppWidgetManager.getInstance(activity) ?: return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !manager.isRequestPinAppWidgetSupported) {
            return false
        }
        return manager.requestPinAppWidget(ComponentName(activity, provider), null, null)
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

    /** getBitmap under the name the small weather widget calls. */
    @JvmStatic
    fun loadResourceBitmap(context: Context, resId: Int, width: Int, height: Int): Bitmap? =
        getBitmap(context, resId, width, height)

    private var requestCode = 0

    // GUESS: the tree holds no body for this; only its call site (MinWeatherLayoutCoroutine)
    /** A new request code for each widget tap PendingIntent. */
    @JvmStatic
    fun nextRequestCode(): Int = ++requestCode

    // GUESS: the tree holds no body for this; only its call site (MinWeatherLayoutCoroutine)
    /** The weather widget's tap intent: opens the app. */
    @JvmStatic
    fun createWeatherIntent(context: Context): Intent =
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
}
