package com.telrenia.android.localnews.ui.news.detail

import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.UnlockScreenEvent
import com.telrenia.android.localnews.ui.splash.SplashActivity
import com.tencent.mmkv.MMKV
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import hm.AppSwitches
import kotlinx.coroutines.Dispatchers
import viewmodel.events.EventViewModelProvider
import yj.AutoLoadManagers

class NewsDetailActivity2 : NewsDetailActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Show above the lock screen and wake the display
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val mKeyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            mKeyguardManager.isKeyguardSecure
            mKeyguardManager.isKeyguardLocked
            mKeyguardManager.isDeviceLocked
            mKeyguardManager.isDeviceSecure
            // The keyguard is dismissed only when it is neither secure nor locked, so a secure
            // lock stays in place and the activity just shows over it.
            if (!mKeyguardManager.isKeyguardSecure && !mKeyguardManager.isKeyguardLocked) {
                val keyguardManager: KeyguardManager =
                    getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                keyguardManager.requestDismissKeyguard(this, null)
            }
        } else {
            val mKeyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            mKeyguardManager.isKeyguardSecure
            mKeyguardManager.isKeyguardLocked
            mKeyguardManager.isDeviceLocked
            mKeyguardManager.isDeviceSecure
            // Before API 27 the same rule uses window flags: a secure or locked keyguard only gets
            // show-when-locked and screen-on, without the dismiss flag.
            if (mKeyguardManager.isKeyguardSecure || mKeyguardManager.isKeyguardLocked) {
                getWindow().addFlags((WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON) as Int)
            } else {
                getWindow().addFlags((WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD) as Int)
            }
        }
        // Every auto loader is stopped first; on a cold start they stay stopped, and on a warm
        // start they restart below only if the conditions pass.
        AutoLoadManagers.autoLoad1.stopAutoLoad()
        AutoLoadManagers.autoLoad2.stopAutoLoad()
        AutoLoadManagers.autoLoad3.stopAutoLoad()
        AutoLoadManagers.autoLoad4.stopAutoLoad()
        AutoLoadManagers.autoLoad5.stopAutoLoad()
        AutoLoadManagers.autoLoad6.stopAutoLoad()
        AutoLoadManagers.autoLoad7.stopAutoLoad()
        AutoLoadManagers.autoLoad8.stopAutoLoad()
        AutoLoadManagers.autoLoad9.stopAutoLoad()
        if (!LocalNewsActivityLifecycle.isColdStart) {
            try {
                MMKV.defaultMMKV().decodeInt("boot_time")
            } catch (e: Exception) {
                e.toString()
            }
            var bootTime = 0
            var isNotifyEnabled =
                (NewsApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()
            if (isNotifyEnabled) {
                AutoLoadManagers.startAutoLoad()
                AutoLoadManagers.refreshAutoLoad()
            } else if (!isNotifyEnabled) {
                // Without notifications, resume auto load only after more than one boot
                try {
                    bootTime = MMKV.defaultMMKV().decodeInt("boot_time")
                } catch (e: Exception) {
                    e.toString()
                }
                // If the read fails, bootTime stays 0 and auto load stays stopped; a stored value
                // of 2 or more restarts it.
                if (bootTime > 1) {
                    AutoLoadManagers.startAutoLoad()
                    AutoLoadManagers.refreshAutoLoad()
                }
            }
        }
        // The subscription follows this activity's lifecycle from CREATED, and an
        // UnlockScreenEvent finishes the activity on the main thread.
        EventViewModelProvider.getEventViewModel()?.observeEvent(
            this, UnlockScreenEvent::class.java.name,
            Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: UnlockScreenEvent ->
            this@NewsDetailActivity2.finish()
        }
    }

    fun jumpToSplash() {
        // The splash screen opens only when the switch value is exactly 1; any other value does
        // nothing.
        if (AppSwitches.splashSwitch.value() == 1) {
            val intent = Intent(this@NewsDetailActivity2, SplashActivity::class.java)
            intent.putExtra("intent_param_from", 100021)
            startActivity(intent)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()

    }

}
