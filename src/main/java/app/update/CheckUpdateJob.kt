/*
 * Asks the server whether a newer app version exists and, if so, stores forced-update data, starts
 * the forced-update flow and posts an update notification. checkUpdate first asks
 * UpdateCheckUtils.isUpdateCheckDue, then runs a version request through ImmersiveReadRepository
 * with a retry policy. The response callback repeats the due check before writing the two
 * timestamps that isUpdateCheckDue reads on the next call. When there is no new version, or the
 * version info does not ask for a notice, the notification with id 10000 is cancelled through
 * UpdateCheckUtils. The notification is posted only when system notifications are enabled and the
 * stored permission flag holds.
 */
package app.update

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationManagerCompat
import app.api.ImmersiveReadRepository
import app.api.request as execute
import app.api.UserManager
import app.network.requestFlow as apiFlow
import app.store.ForceUpdateHelper
import app.store.MmkvStore
import app.util2.BadgeUtils
import app.util2.DateUtils
import app.util2.LaunchIntentHelper
import app.util2.MmkvHelper
import app.util2.NotificationChannelHelper
import app.util2.ThemeColorHelper
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.network.rsp.VersionResp
import com.telrenia.android.localnews.ui.MainActivity
import com.tencent.mmkv.MMKV
import h0.NotificationBuilder
import java.util.Locale
import java.util.concurrent.CancellationException
import app.retry.ExceptionFilter
import app.retry.RetryPolicy

/**
 * Returns at once, without building a request, when the check is not due.
 */
suspend fun checkUpdate() {
    if (!UpdateCheckUtils.isUpdateCheckDue()) return
    val flow =
        ImmersiveReadRepository.apiFlow {
            checkVersion()
        }

    // Runs the flow with a RetryPolicy whose filter matches only CancellationException; how the
    // true flag and the filter steer retries is decided inside RetryPolicy. Errors go to the
    // repository's shared apiExceptionHandler, and the trailing lambda receives the parsed
    // VersionResp.
    ImmersiveReadRepository.execute(
        flow,
        RetryPolicy(true, object : ExceptionFilter {
            override fun filter(e: Throwable): Boolean {
                return e is CancellationException
            }
        }),
        ImmersiveReadRepository.apiExceptionHandler,
    ) { value: VersionResp ->
        if (!UpdateCheckUtils.isUpdateCheckDue()) {
            // The due check is repeated because time passes while the request runs and the app may
            // come to the foreground meanwhile; returning here skips both timestamp writes and
            // every notification change.
            return@execute
        }
        // Both stamps are needed by isUpdateCheckDue: the millisecond value drives its 24-hour
        // rule and the formatted date drives its same-day rule. They are written before the
        // version is inspected, so a response with no new version still counts as a completed
        // check.
        MmkvHelper.putLong(System.currentTimeMillis(), "last_check_update_time_show")
        MmkvHelper.putString(
            "last_check_update_time",
            DateUtils.formatDate(System.currentTimeMillis())
        )
        if (value.hasNewVersion()) {
            val versionInfo = value.info
            // A new version with null info changes nothing further: no notice is shown and nothing
            // is cancelled.
            if (versionInfo != null) {
                if (versionInfo.showNotice()) {
                    // The title travels through this Bundle and is read back below;
                    // Bundle.getString falls back to the localized update title when the stored
                    // title is null.
                    val args = Bundle()
                    args.putString(
                        "bundle_key_title",
                        versionInfo.title
                    )
                    // Full-force versions are saved as an object under key_force_update_version;
                    // otherwise that key is passed to a call on the MMKV instance, and any
                    // exception from it is ignored.
                    if (versionInfo.isFullForce()) {
                        MmkvHelper.putObject(
                            versionInfo,
                            "key_force_update_version"
                        )
                    } else {
                        try {
                            MMKV.l().u("key_force_update_version")
                        } catch (e: Exception) {
                            e.toString()
                        }
                    }

                    NewsApplication.getApplication();
                    // After these lines pkg and scn each hold either the server's non-empty value
                    // or an empty string, never null.
                    var pkg = if (TextUtils.isEmpty(versionInfo.pkg)) "" else versionInfo.pkg
                    var scn = if (TextUtils.isEmpty(versionInfo.scn)) "" else versionInfo.scn
                    if (TextUtils.isEmpty(pkg)) {
                        pkg = ""
                    }
                    if (!TextUtils.isEmpty("key_force_update_pkg")) {
                        try {
                            // A failure while storing pkg is ignored so the notice flow continues.
                            MmkvStore.getMmkv().q("key_force_update_pkg", pkg)
                        } catch (e: Throwable) {
                        }
                    }
                    if (TextUtils.isEmpty(scn)) {
                        scn = ""
                    }
                    if (!TextUtils.isEmpty("key_splash_class_name")) {
                        try {
                            MmkvStore.getMmkv().q("key_splash_class_name", scn)
                        } catch (e: Throwable) {
                        }
                    }
                    // Called after pkg and the splash class name are stored, for every version
                    // that asks for a notice, forced or not, and before any notification check.
                    ForceUpdateHelper.launchForceUpdate(NewsApplication.getApplication());

                    val context = NewsApplication.getApplication();
                    val notificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Both conditions must hold: the system reports notifications enabled, and the
                    // call for KEY_HAS_ACCEPT_PERMISSION returns true; an exception from that call
                    // counts as false.
                    val enabled =
                        notificationManager.areNotificationsEnabled() && try {
                            MMKV.l().b("KEY_HAS_ACCEPT_PERMISSION", false)
                        } catch (e: Exception) {
                            e.toString()
                            false
                        }
                    if (enabled) {
                        val context = NewsApplication.getApplication()
                        val notificationManagerHelper = NotificationManagerCompat.from(context)
                        // reminderType picks the tap action: 1 opens directUrl with ACTION_VIEW, 2
                        // opens the app's launch intent, and any other value opens MainActivity's
                        // news-click intent. Any exception while building leaves intent null.
                        val intent: PendingIntent?
                        if (versionInfo.reminderType == 1) {
                            val directUrl = versionInfo.directUrl
                            intent = try {
                                // All three branches use request code 30009 with
                                // FLAG_UPDATE_CURRENT, so a matching earlier PendingIntent gets
                                // its extras replaced; FLAG_IMMUTABLE is added from Android 12
                                // (S), where a mutability flag is required.
                                PendingIntent.getActivity(
                                    context,
                                    30009,
                                    Intent(Intent.ACTION_VIEW, Uri.parse(directUrl)),
                                    (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) 0 else PendingIntent.FLAG_IMMUTABLE) or PendingIntent.FLAG_UPDATE_CURRENT
                                )
                            } catch (throwable: Throwable) {
                                throwable.printStackTrace()
                                null
                            }
                        } else if (versionInfo.reminderType == 2) {
                            intent = try {
                                LaunchIntentHelper.getLaunchIntent(context, context.packageName)
                                PendingIntent.getActivity(
                                    context,
                                    30009,
                                    LaunchIntentHelper.getLaunchIntent(context, context.packageName),
									(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) 0 else PendingIntent.FLAG_IMMUTABLE) or PendingIntent.FLAG_UPDATE_CURRENT
                                )
                            } catch (throwable: Throwable) {
                                throwable.printStackTrace()
                                null
                            }
                        } else {
							intent = try {
								PendingIntent.getActivity(
									context,
									30009,
									MainActivity.IntentFactory.createNewsClickIntent(
										10000,
										1,
										null,
										0,
										0,
										"",
									),
									(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) 0 else PendingIntent.FLAG_IMMUTABLE) or PendingIntent.FLAG_UPDATE_CURRENT
								)
							} catch (throwable: Throwable) {
								throwable.printStackTrace()
								null
							}
                        }
						// The default applies only when the stored title is null.
						val title = args.getString(
							"bundle_key_title", context.getString(R.string.App_Dialog_Update_Title)
						)

                        // r is built on every version; r2 uses the separate _12 layout only on
                        // Android 12 and later, and both show the same title.
                        val r = RemoteViews(context.packageName, R.layout.layout_update_notification)
                        r.setTextViewText(R.id.tv_content, title)
						var r2: RemoteViews? = null
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
							r2 = RemoteViews(context.packageName, R.layout.layout_update_notification_12)
							r2.setTextViewText(R.id.tv_content, title)
						}
                        // Below Android 10 (Q) the text color of both views is set from
                        // ThemeColorHelper.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            val themeColors = ThemeColorHelper.from(context)
                            r.setTextColor(R.id.tv_content, themeColors.textColor)
							r2?.setTextColor(R.id.tv_content, ThemeColorHelper.from(context).textColor)
                        }

                        val user = UserManager.getUser()
                        // The channel is created before the notification is built, since from
                        // Android 8 a notification is shown only on an existing channel; the last
                        // argument is the user's isMute flag, or false when getUser returns null.
                        NotificationChannelHelper.createChannel(
                            context,
                            "update_push",
                            "Update Push",
                            NotificationManager.IMPORTANCE_HIGH,
                            user?.isMute ?: false
                        )

                        val builder = NotificationBuilder(
							context,
                            "update_push"
                        )
                        builder.setPriority(1)
						builder.setSmallIcon(R.mipmap.ic_notice)
						builder.setColor(context.getColor(R.color.c5))
                        // During the window reported by isDndTime the notification is posted
                        // silently.
                        if (NotificationChannelHelper.isDndTime()) {
							builder.setSilent(true)
                        }
                        // A nonzero forceUpdate makes the notification ongoing and not cancelled
                        // on tap; zero makes it dismissible and cancelled on tap.
                        builder.setOngoing(versionInfo.forceUpdate != 0)
                        builder.setAutoCancel(versionInfo.forceUpdate == 0)
						// The group key includes the current time, so each post gets its own
						// group.
						builder.setGroup("push_" + System.currentTimeMillis())

                        // On Android 12 and later r2 serves both collapsed and expanded views;
                        // earlier versions use r for the collapsed view only.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && r2 != null) {
							builder.setCustomBigContentView(r2)
							builder.setCustomContentView(r2)
                        } else {
							builder.setCustomContentView(r)
                        }
                        builder.setContentIntent(intent)


                        val n = builder.build()
                        // Sets a launcher badge count of 1 through the method matching the
                        // lowercased Build.BRAND; brands not listed get no badge, and any
                        // exception here is ignored so the notification is still posted.
                        try {
                            val brand: String = Build.BRAND
                            val brandLowerCase: String = brand.lowercase(Locale.getDefault())
                            when (brandLowerCase) {
                                "xiaomi" -> BadgeUtils.updateMiuiBadge(
                                    context, n
                                )

                                "huawei", "honor" -> BadgeUtils.updateHuaweiBadge(
                                    context
                                )

                                "vivo" -> BadgeUtils.updateNotificationNumBadge(
                                    context
                                )

                                "oppo" -> try {
                                    val bundle = Bundle()
                                    bundle.putInt("app_badge_count", 1)
                                    context.contentResolver.call(
                                        Uri.parse("content://com.android.badge/badge"),
                                        "setAppBadgeCount",
                                        1.toString(),
                                        bundle
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                "lenovo" -> try {
                                    val bundle = Bundle()
                                    bundle.putStringArrayList(
                                        "app_shortcut_custom_id",
                                        ArrayList()
                                    )
                                    bundle.putInt("app_badge_count", 1)
                                    val uri = Uri.parse("content://com.android.badge/badge")
                                    context.contentResolver
                                        .call(uri, "setAppBadgeCount", null, bundle)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                "samsung" -> BadgeUtils.updateBadgeCountBroadcast(
                                    context
                                )

                                "htc" -> BadgeUtils.updateHtcBadge(
                                    context
                                )

                                "sony" -> BadgeUtils.updateSonyBadge(
                                    context
                                )

                                "zte" -> {
                                    // The unread-count call is made only when a launcher activity
                                    // name is found.
                                    val className: String? =
                                        BadgeUtils.getLauncherActivityName(context)
                                    if (!TextUtils.isEmpty(className)) {
                                        val bundle = Bundle()
                                        bundle.putInt("app_badge_count", 1)
                                        bundle.putString("app_badge_component_name", className)
                                        context.contentResolver.call(
                                            Uri.parse("content://com.android.launcher3.cornermark.unreadbadge"),
                                            "setAppUnreadCount",
                                            null,
                                            bundle
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                        // FLAG_ONGOING_EVENT is also set on the built Notification for nonzero
                        // forceUpdate, matching setOngoing above.
                        if (versionInfo.forceUpdate != 0) {
							n.flags = n.flags or Notification.FLAG_ONGOING_EVENT
                        }
						// Id 10000 is the id cancelUpdateNotification removes, and reusing it
						// replaces any earlier update notification.
						notificationManagerHelper.notify(10000, n)
                    }
                } else {
                    value.info?.version
                    // A new version that does not ask for a notice removes any earlier update
                    // notification.
                    UpdateCheckUtils.cancelUpdateNotification()
                }
            }
        } else {
            // No new version also removes any earlier update notification.
            UpdateCheckUtils.cancelUpdateNotification()
        }
    }
}
