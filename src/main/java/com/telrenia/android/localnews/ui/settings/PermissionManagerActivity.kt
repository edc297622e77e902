/*
 * Shows a settings screen of permission rows (notifications, location, auto-start, photos, exact
 * alarms, full-screen intents, calendar), each a toggle that mirrors the current grant state.
 * Switching a row on opens the matching system settings page or runtime permission request through
 * an Activity Result launcher, and that launcher's callback re-reads the state for its row.
 * onResume re-reads every row, so changes made outside the screen also show up. The auto-start row
 * is read from a stored MMKV flag, while the other rows are read from the system. A location grant
 * can post an all-permissions event and start PermissionGuard.
 */
package com.telrenia.android.localnews.ui.settings

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import activitybase.BaseActivity
import com.facebook.internal.XiaomiCheck
import com.telrenia.android.localnews.core.eventbus.AllPermissionOpenEvent
import com.telrenia.android.localnews.ui.settings.guide.autostart.HWAutoStartGuideActivity
import com.telrenia.android.localnews.ui.settings.guide.autostart.OppoAutoStartGuideActivity
import com.telrenia.android.localnews.R
import com.tencent.mmkv.MMKV
import databinding.PermissionManagerBinding
import dialog.AutoStartConfirmDialog
import eventbus.EventBusCore as EventBus
import eventbus.ServiceLocator
import guard.PermissionGuard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.AutoStartSwitchListener
import listener.PermissionCheckResultListener
import permission.PermissionRequester
import app.util2.Analytics
import utils.BrandUtils
import utils.OemPermissionHelper
import utils.miuiAutoStartGuide
import utils.vivoAutoStartGuide

class PermissionManagerActivity : BaseActivity<PermissionManagerBinding>() {

    /**
     * Launchers are null until init assigns them; every launch uses ?. so a toggle handled before
     * init opens nothing.
     */
    private var notificationSettingsLauncher: ActivityResultLauncher<Intent>? = null
    private var locationPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var autoStartLauncher: ActivityResultLauncher<Intent>? = null
    private var exactAlarmLauncher: ActivityResultLauncher<Intent>? = null
    private var fullScreenLauncher: ActivityResultLauncher<Intent>? = null
    private var settingsLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, so init has to
     * run before that point; the callbacks ignore the result payload and re-query the real state
     * instead.
     */
    @SuppressLint("InlinedApi")
    override fun init() {
        notificationSettingsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                refreshNotification()
            }
        // Empty callback: the auto-start row is re-synced by refreshAutoStart in onResume when the
        // user comes back.
        autoStartLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
        // The granted-permissions map is ignored; trackLocationPermission checks the grant again
        // itself.
        locationPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                trackLocationPermission()
            }
        settingsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                refreshAutoStart()
            }
        exactAlarmLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                refreshAlarm()
            }
        fullScreenLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                refreshFullScreen()
            }
        // The alarm row appears only from API 31 and the full-screen row only from API 34, the
        // levels where ACTION_REQUEST_SCHEDULE_EXACT_ALARM and
        // ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT exist; InlinedApi is suppressed because these
        // constants are referenced on older builds.
        binding.permissionAlarm.isVisible = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        binding.permissionFullScreen.isVisible = Build.VERSION.SDK_INT >= 34
    }

    /**
     * Re-reads all rows every time the screen returns to the foreground, which also covers screens
     * opened with plain startActivity (Huawei and Oppo guides) that have no result callback.
     */
    override fun onResume() {
        super.onResume()
        refreshNotification()
        refreshLocation()
        refreshAutoStart()
        refreshMediaPermission()
        refreshAlarm()
        refreshFullScreen()
        refreshCalendar()
    }

    @SuppressLint("InlinedApi")
    private fun refreshAlarm() {
        binding.permissionAlarm.toggleOn(OemPermissionHelper.canScheduleExactAlarms(this))
    }

    @SuppressLint("InlinedApi")
    private fun refreshFullScreen() {
        binding.permissionFullScreen.toggleOn(OemPermissionHelper.canUseFullScreenIntent(this))
    }

    override fun createBinding(parent: ViewGroup?) =
        PermissionManagerBinding.inflate(layoutInflater, parent, false)

    override fun setupViews() {
        setToolbarTitle(getString(R.string.App_PermissionManagement_Necessary))
        mToolbarBinding.actionRightMainMenu.isVisible = false
        // Fragment results posted under this exact key are delivered to
        // PermissionCheckResultListener while this activity is at least STARTED; the key must
        // match whatever sets the result.
        supportFragmentManager.setFragmentResultListener(
            "permission_user_check_request_key",
            this,
            PermissionCheckResultListener(this)
        )

        // Only switching on does anything; switching off launches nothing, and the next refresh
        // sets the row back to the real system value.
        binding.permissionNotification.setOnToggle { _, on ->
            if (on) {
                Analytics.onEventWithParam("AllowNotice_Permission_Click", "location", "PermissionManage")
                notificationSettingsLauncher?.launch(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                            putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                        }
                    } else {
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                            putExtra("app_package", packageName)
                            putExtra("app_uid", applicationInfo.uid)
                        }
                    }
                )
            }
        }
        binding.permissionLocation.setOnToggle { _, on ->
            if (on) {
                Analytics.onEventWithParam("Location_Permission_Click", "location", "PermissionManage")
                // Both fine and coarse are requested, but refreshLocation checks only fine, so a
                // coarse-only grant still shows the row as off.
                locationPermissionLauncher?.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
        }

        // Runs on both on and off. Brands are checked in order Xiaomi, Huawei, Vivo, Oppo, and
        // OemPermissionHelper.brand is set first so the analytics below can report it. On any
        // other brand no screen opens, yet the analytics and confirm dialog still run with brand
        // left at its previous value.
        binding.permissionAutoStart.setOnToggle { _, on ->
            if (XiaomiCheck.isXiaomi(this)) {
                // If building or launching the MIUI intent throws, for example
                // ActivityNotFoundException, the generic settings intent from OemPermissionHelper
                // is launched instead.
                try {
                    OemPermissionHelper.brand = "MI"
                    autoStartLauncher?.launch(OemPermissionHelper.miuiAutoStartIntent())
                } catch (e: Exception) {
                    autoStartLauncher?.launch(OemPermissionHelper.settingsIntent(this))
                }
                // The guide runs on an IO coroutine tied to the activity lifecycle and is not
                // awaited, so it runs alongside the settings screen.
                lifecycleScope.launch(Dispatchers.IO) {
                    miuiAutoStartGuide(this@PermissionManagerActivity, "PermissionManage")
                }
            } else if (BrandUtils.isHuawei()) {
                OemPermissionHelper.brand = "HUAWEI"
                // Huawei and Oppo open in-app guide activities rather than system pages; Huawei's
                // guide receives the origin screen and brand as extras.
                val intent = Intent(this, HWAutoStartGuideActivity::class.java)
                intent.putExtra("intent_from", "PermissionManage")
                intent.putExtra("intent_brand", OemPermissionHelper.brand)
                startActivity(intent)
            } else if (BrandUtils.isVivo()) {
                OemPermissionHelper.brand = "VIVO"
                try {
                    autoStartLauncher?.launch(OemPermissionHelper.vivoAutoStartIntent(this))
                } catch (e: Exception) {
                    autoStartLauncher?.launch(OemPermissionHelper.settingsIntent(this))
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    vivoAutoStartGuide(this@PermissionManagerActivity, "PermissionManage")
                }
            } else if (BrandUtils.isOppo()) {
                OemPermissionHelper.brand = "OPPO"
                startActivity(Intent(this, OppoAutoStartGuideActivity::class.java))
            }

            Analytics.onEventWithParams(
                "AutoStart_Permission_Click",
                "location",
                "PermissionManage",
                "Brand",
                OemPermissionHelper.brand,
                "SysVersion",
                Build.VERSION.RELEASE
            )
            // The dialog is shown right after the settings page or guide is launched, under the
            // fragment tag "check".
            AutoStartConfirmDialog().showDialog(
                supportFragmentManager,
                "check"
            )

            Analytics.onEventWithParams(
                "AutoStart_Permission_Confirm_Show",
                "location",
                "PermissionManage",
                "Brand",
                OemPermissionHelper.brand,
                "SysVersion",
                Build.VERSION.RELEASE
            )

        }
        // Requests READ_MEDIA_IMAGES whether the toggle went on or off; the row's state comes back
        // through MediaPermissionCallback and refreshMediaPermission.
        binding.permissionAlbums.setOnToggle { _, _ ->
            PermissionRequester(this).apply {
                request(Manifest.permission.READ_MEDIA_IMAGES)
                onResult(MediaPermissionCallback(this@PermissionManagerActivity))
            }
        }
        binding.permissionFullScreenNotice.setOnCheckedChangeListener(
            AutoStartSwitchListener(this)
        )

        // The click is logged for both directions, but the settings page opens only when switching
        // on.
        binding.permissionAlarm.setOnToggle { _, on ->
            Analytics.onEvent("PermissionManage_ExactAlarm_Click")
            if (on) {
                exactAlarmLauncher?.launch(Intent().apply {
                    action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                    putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                })
            }
        }
        binding.permissionFullScreen.setOnToggle { _, on ->
            Analytics.onEvent("PermissionManage_FullScreen_Click")
            if (on) {
                try {
                    fullScreenLauncher?.launch(Intent().apply {
                        action = Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT
                        putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                    })
                } catch (e: ActivityNotFoundException) {
                    // Fall back to the notification settings when the full screen page is missing
                    fullScreenLauncher?.launch(Intent().apply {
                        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                        // This fallback intent also returns to fullScreenLauncher, so
                        // refreshFullScreen still runs afterwards.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                }
            }
        }
        binding.permissionCalendar.setOnToggle { _, on ->
            Analytics.onEvent("PermissionManage_Calerdar_Click")
            if (on) {
                // The same write and read pair is checked in refreshCalendar.
                PermissionRequester(this).apply {
                    request(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                    onResult(CalendarPermissionCallback(this@PermissionManagerActivity))
                }
            }
        }

    }

    /**
     * Runs after the location request returns. Only when fine location is granted does it log the
     * grant and, if OemPermissionHelper reports every permission granted, post
     * AllPermissionOpenEvent on bus channel false keyed by the event's class name. A null bus
     * skips the post.
     */
    private fun trackLocationPermission() {
        if (OemPermissionHelper.isLocationGranted(this)) {
            if (OemPermissionHelper.isAllPermissionGranted(this)) {
                val event = AllPermissionOpenEvent()
                (ServiceLocator.bus.get() as EventBus?)?.channel(false)
                    ?.post(AllPermissionOpenEvent::class.java.name, event)
            }
            Analytics.updateUserProperties()
            Analytics.onEventWithParam(
                "Location_Permission_Opened",
                "location",
                "PermissionManage"
            )
        }
        // The guard is started even when location was denied; the isStarted check keeps a second
        // request from starting it twice.
        val guard = PermissionGuard
        if (!guard.isStarted()) {
            guard.start(this)
        }
        refreshLocation()
    }

    private fun refreshMediaPermission() {
        var isAlbumReady = PermissionRequester.isGranted(this, Manifest.permission.READ_MEDIA_IMAGES)
        binding.permissionAlbums.toggleOn(isAlbumReady)
    }

    /**
     * The row is visible only on Xiaomi, Vivo, Oppo or Huawei, and its state is the stored MMKV
     * boolean rather than a system query. A missing key, or any exception such as MMKV not being
     * initialised, leaves it off.
     */
    private fun refreshAutoStart() {
        if (XiaomiCheck.isXiaomi(this) || BrandUtils.isVivo() || BrandUtils.isOppo() || BrandUtils.isHuawei()) {
            binding.permissionAutoStart.isVisible = true
            var result = false
            try {
                result = MMKV.defaultMMKV().decodeBool(KEY_AUTO_START_SWITCH, false)
            } catch (e: Exception) {
                e.toString()
            }
            binding.permissionAutoStart.toggleOn(result)
        } else {
            binding.permissionAutoStart.isVisible = false
        }
    }

    private fun refreshCalendar() {
        binding.permissionCalendar.toggleOn(
            PermissionRequester.isGranted(
                this,
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR
            )
        )
    }

    private fun refreshLocation() {
        // Only ACCESS_FINE_LOCATION counts toward the location row.
        binding.permissionLocation.toggleOn(
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        )
    }

    private fun refreshNotification() {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // areNotificationsEnabled reports the app-wide notification switch, not the state of
        // individual channels.
        val isAreNotificationsEnabled = notificationManager.areNotificationsEnabled()
        binding.permissionNotification.toggleOn(isAreNotificationsEnabled)
    }

    companion object {
        /**
         * MMKV key for the stored auto-start boolean; when the key is absent it reads as false.
         */
        private const val KEY_AUTO_START_SWITCH = "auto_start_switch"
    }

}
