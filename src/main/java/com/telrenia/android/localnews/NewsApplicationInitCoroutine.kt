/*
 * Runs the application's startup work as four coroutines on a supplied scope: it applies the
 * weather unit, starts Firebase crash reporting, switches off and saves a stored setting, and
 * refreshes the launcher shortcuts. The launches share no state and run in no set order, so each
 * one must work whether the others run before, after or alongside it. The shortcut work is gated
 * by flags read through MMKV.
 */
package com.telrenia.android.localnews

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.text.TextUtils

import androidx.core.graphics.drawable.IconCompat

import com.google.firebase.FirebaseApp
import com.tencent.mmkv.MMKV

import app.fensatix.CrashGuard
import listener.ShortcutListener
import app.location.applyWeatherUnit
import platform.ResourceIds
import app.resource.DrawableIds
import app.resource.StringRes
import settings.SettingsManager
import shortcuts.ShortcutItem
import shortcuts.ShortcutManagerHelper
import app.util2.AppShortcutHelper
import app.util2.CrashLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the scope and application used by invokeSuspend. Nothing starts until invokeSuspend is
 * called.
 */
public class NewsApplicationInitCoroutine(private val coroutineScope: CoroutineScope,
  private val application: NewsApplication) {
  /**
   * Returns as soon as the coroutines are launched and does not wait for any of them.
   */
  public fun invokeSuspend() {
    coroutineScope.launch {
      applyWeatherUnit()
    }

    coroutineScope.launch {
      // The flag is set only after initializeApp returns, so a throw there leaves reporting off
      // and lets a later call try again.
      if (!CrashLogger.reportingEnabled) {
        FirebaseApp.initializeApp(NewsApplication.application)
        CrashLogger.reportingEnabled = true
      }
    }

    coroutineScope.launch {
      // Switches the local setting off, then stores it or initializes the store first
      if (!CrashGuard.isIgnored(SettingsManager::class.java)) {
        try {
          val setting = SettingsManager.setting
          setting.value = false
          setting.lastTimestamp = System.currentTimeMillis()
          // When the store is not initialized, initialize() runs instead of writeSetting, so this
          // code does not write the value and timestamp set just above.
          if (SettingsManager.initialized.get()) {
            SettingsManager.writeSetting(setting)
          } else {
            SettingsManager.initialize()
          }
        } catch (e: Throwable) {
          CrashGuard.handleCrash(SettingsManager::class.java, e)
        }
      }
    }

    coroutineScope.launch {
      val context: Context = application
      ResourceIds.initialize(NewsApplication.application, ShortcutListener())
      // An exception from this read counts as false, which skips the version check.
      val hasTriedAddShortcut = try {
        MMKV.l().b("key_has_try_add_app_short_cut", false)
      } catch (e: Exception) {
        e.toString()
        false
      }
      if (hasTriedAddShortcut) {
        // 应用升级，根据记录值判断是否需要再次添加
        val lastVersionCode = try {
          MMKV.l().f(0, "key_last_add_app_short_cut_version_code")
        } catch (e: Exception) {
          e.toString()
          0
        }
        // A failed read gives 0, which differs from the constant, so the app shortcut is added
        // again. Only a stored value equal to 10221000 skips it.
        if (lastVersionCode != 10221000) {
          AppShortcutHelper.addAppShortcut(context)
        }
      }

      // Catches every Throwable, including the IllegalArgumentException checks below, and only
      // prints it. The update flag then stays unset.
      try {
        val shortcutsUpdated = try {
          MMKV.l().b("mmkv_create_short_cut_update", false)
        } catch (e: Exception) {
          e.toString()
          false
        }
        // The flag is written only after all three shortcuts are added, so any failure before that
        // makes the whole refresh run again on the next start.
        if (!shortcutsUpdated) {
          var oldList = arrayListOf(
            "weather",
            "top",
            "shorts",
            "local",
            "foryou"
          )
          val appContext: Context = NewsApplication.application
          val shortcutManager = appContext.getSystemService(ShortcutManager::class.java)
          // Removes all five old dynamic ids, but only shorts, local and foryou are added back
          // below, so weather and top stay removed.
          shortcutManager.removeDynamicShortcuts(oldList)

          ShortcutManagerHelper.getShortcutManager(appContext)
          val pinnedShortcuts = ShortcutManagerHelper.getPinnedShortcuts(appContext)
          for (shortcutInfo in pinnedShortcuts) {
            shortcutInfo.id
          }

          // Each item uses one string for both labels and an explicit intent to the splash
          // activity. The action string alone tells the three entry points apart.
          val shortsShortcut = ShortcutItem().apply {
            this.context = context
            id = "shorts"
            shortLabel = context.getString(StringRes.App_Home_Video)
            longLabel = context.getString(StringRes.App_Home_Video)
            icon = IconCompat.createWithResource(context, DrawableIds.shortcut_shorts)
            intents = arrayOf(Intent().apply {
              action = "com.telrenia.localnews.en.intent.shorts"
              setClassName("com.telrenia.localnews.en",
                "com.telrenia.android.localnews.ui.splash.SplashActivity")
            })
          }
          // All three items are checked before any is added, so a bad label or intent here means
          // none of them is added.
          if (TextUtils.isEmpty(shortsShortcut.shortLabel)) {
            throw IllegalArgumentException("Shortcut must have a non-empty label")
          }
          val shortsIntents = shortsShortcut.intents
          if (shortsIntents == null || shortsIntents.isEmpty()) {
            throw IllegalArgumentException("Shortcut must have an intent")
          }

          val localShortcut = ShortcutItem().apply {
            this.context = context
            id = "local"
            shortLabel = context.getString(StringRes.App_Name)
            longLabel = context.getString(StringRes.App_Name)
            icon = IconCompat.createWithResource(context, DrawableIds.shortcut_localnews)
            intents = arrayOf(Intent().apply {
              action = "com.telrenia.localnews.en.intent.local"
              setClassName("com.telrenia.localnews.en",
                "com.telrenia.android.localnews.ui.splash.SplashActivity")
            })
          }
          if (TextUtils.isEmpty(localShortcut.shortLabel)) {
            throw IllegalArgumentException("Shortcut must have a non-empty label")
          }
          val localIntents = localShortcut.intents
          if (localIntents == null || localIntents.isEmpty()) {
            throw IllegalArgumentException("Shortcut must have an intent")
          }

          val forYouShortcut = ShortcutItem().apply {
            this.context = context
            id = "foryou"
            shortLabel = context.getString(StringRes.App_Home_Foryou)
            longLabel = context.getString(StringRes.App_Home_Foryou)
            icon = IconCompat.createWithResource(context, DrawableIds.shortcut_foryou)
            intents = arrayOf(Intent().apply {
              action = "com.telrenia.localnews.en.intent.foryou"
              setClassName("com.telrenia.localnews.en",
                "com.telrenia.android.localnews.ui.splash.SplashActivity")
            })
          }
          if (TextUtils.isEmpty(forYouShortcut.shortLabel)) {
            throw IllegalArgumentException("Shortcut must have a non-empty label")
          }
          val forYouIntents = forYouShortcut.intents
          if (forYouIntents == null || forYouIntents.isEmpty()) {
            throw IllegalArgumentException("Shortcut must have an intent")
          }

          // If a later add throws, the earlier ones stay added while the flag stays false.
          ShortcutManagerHelper.addShortcut(context, shortsShortcut)
          ShortcutManagerHelper.addShortcut(context, localShortcut)
          ShortcutManagerHelper.addShortcut(context, forYouShortcut)

          try {
            // A failure to store the flag is swallowed, so the refresh repeats on the next start.
            MMKV.l().r("mmkv_create_short_cut_update", true)
          } catch (e: Exception) {
            e.toString()
          }
        }
      } catch (e: Throwable) {
        e.printStackTrace()
      }
    }
  }
}
