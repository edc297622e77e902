/*
 * Splash screen that, on launch or when reused with a new intent, lets the force-update helper
 * redirect first and otherwise starts deep-link and share preload coroutines for a data URI.
 * onCreate then passes first-open and last-open times to MMKV and clears MainActivity's
 * pending-action flag. onNewIntent resets the base class's progress flags and views and restarts
 * the page animation.
 */
package com.telrenia.android.localnews.ui.splash

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.splash.BaseSplashActivity
import app.splash.DeepLinkPreloader
import app.splash.PreShareNewsTask
import app.splash.PageSupplier
import news.repository.DbNewsRepository
import com.telrenia.android.localnews.ui.MainActivity
import com.tencent.mmkv.MMKV
import app.util2.DateUtils
import kotlinx.coroutines.launch
import app.store.ForceUpdateHelper

class SplashActivity : BaseSplashActivity() {

    @Suppress("UNCHECKED_CAST")
    val newsRepository = lazy(PageSupplier(0) as () -> DbNewsRepository)

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private fun handleIntent(intent: Intent?) {
        if (ForceUpdateHelper.relaunchTarget(this)) {
            Log.e("APP_STOP", "APP_STOP: jumpToNewApp")
            return
        }

        if (intent == null){
            return
        }

        val uri = intent.data
        // The share task below reads the same data URI, so any URI starts both coroutines;
        // lifecycleScope cancels them when the activity is destroyed.
        if (uri != null) {
            lifecycleScope.launch {
                DeepLinkPreloader(this@SplashActivity, intent, uri).run()
            }
        }

        val shareUri = intent.data
        if (shareUri != null) {
            lifecycleScope.launch {
                PreShareNewsTask(shareUri, this@SplashActivity, intent).run()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setIntent(intent)
        handleIntent(intent)
        super.onCreate(savedInstanceState)
        // 首次启动时间
        val time: Long = try {
            MMKV.l().i("first_open_app_time")
        } catch (e: Exception) {
            e.toString()
            0L
        }
        if (time == 0L) {
            try {
                MMKV.l().p(System.currentTimeMillis(), "first_open_app_time")
            } catch (e: Exception) {
                e.toString()
            }
        }
        try {
            MMKV.l().q(
                "last_open_app_time",
                DateUtils.formatDate(System.currentTimeMillis())
            )
        } catch (e: Exception) {
            e.toString()
        }
        MainActivity.hasPendingAction = false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (ForceUpdateHelper.relaunchTarget(this)) {
            Log.e("APP_STOP", "APP_STOP: jumpToNewApp")
            return
        }

        setIntent(intent)

        val onClickPushOrDeeplink = intent?.getIntExtra("intent_param_from", -1)
        handleIntent(intent)

        // 初始 flag 状态
        hasStarted = false
        hasLoaded = false
        hasShown = false
        hasJumped = false
        hasFinished = false
        pendingTarget = null
        loadProgress = 0
        isRestarted = false

        // 重置所有View状态
        splashBinding?.run {
            loadBar.visibility = View.INVISIBLE
            tvLoading.visibility = View.INVISIBLE
            loadBar.progress = 0

            val views = listOf(tvAppOpening, tvAppOpen, tvAppOpening2, llAppOpening, tvAppOpening3, tvAppOpening4)
            views.forEach {
                it.visibility = View.INVISIBLE
            }
        }

        startPageAnim()
    }
}
