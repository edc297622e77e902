/*
 * Creates Android notification channels with different sound and vibration settings, and picks a
 * channel id from a push config and the current user. Each create method looks the id up first: a
 * missing channel is built, configured and registered, while an existing one keeps its settings
 * and is not passed back to the manager. getChannelId and getMaxChannelId map the needSound and
 * needVibrate flags to an id, then switch to a mute id when the user is muted. isDndTime tests the
 * user's do-not-disturb flag against a fixed night window.
 */
package app.util2

import android.app.NotificationChannel
import app.util2.DateUtils.getMillisSinceMidnight
import android.app.NotificationManager
import android.content.Context
import app.api.UserManager
import com.telrenia.android.localnews.model.PushConfig

object NotificationChannelHelper {
  fun createChannel(context: Context, channelId: String,
      channelName: String, importance: Int, isSilent: Boolean) {
    val notificationManager =
      context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Sound and vibration are set only when the id is new, so calling this again with other
    // settings does not change a channel that already exists.
    var channel: NotificationChannel? = notificationManager.getNotificationChannel(channelId)
    if (channel == null) {
      channel = NotificationChannel(channelId, channelName, importance)
      channel.setShowBadge(true)
      // When isSilent is set, both vibration and sound are turned off, the same as
      // createSilentChannel.
      if (isSilent) {
        channel.enableVibration(false) // disable vibration
        channel.setSound(null, null) // disable sound
      }
      notificationManager.createNotificationChannel(channel)
    } else {
      channel.setShowBadge(true)
    }
  }

  fun createSilentChannel(context: Context, channelId: String, channelName: String,
      importance: Int) {
    val notificationManager =
      context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    var channel: NotificationChannel? = notificationManager.getNotificationChannel(channelId)
    if (channel == null) {
      channel = NotificationChannel(channelId, channelName, importance)
      channel.setShowBadge(true)
      channel.enableVibration(false) // disable vibration
      channel.setSound(null, null) // disable sound
      notificationManager.createNotificationChannel(channel)
    } else {
      channel.setShowBadge(true)
    }
  }

  fun createChannelNoVibration(context: Context, channelId: String, channelName: String,
      importance: Int) {
    val notificationManager =
      context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    var channel = notificationManager.getNotificationChannel(channelId)
    if (channel == null) {
      channel = NotificationChannel(channelId, channelName, importance)
      channel.setShowBadge(true)
      channel.enableVibration(false) // disable vibration
      notificationManager.createNotificationChannel(channel)
    } else {
      channel.setShowBadge(true)
    }
  }

  fun createChannelWithVibration(context: Context, channelId: String, channelName: String,
      importance: Int) {
    val notificationManager =
      context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    var channel = notificationManager.getNotificationChannel(channelId)
    if (channel == null) {
      channel = NotificationChannel(channelId, channelName, importance)
      channel.setShowBadge(true)
      // Durations in ms alternate between off and on: wait 0, vibrate 1000, pause 500, vibrate
      // 1000.
      channel.vibrationPattern = longArrayOf(0, 1000, 500, 1000) // set vibration mode
      notificationManager.createNotificationChannel(channel)
    } else {
      channel.setShowBadge(true)
    }
  }

  fun createVibrateNoSoundChannel(context: Context, channelId: String, channelName: String,
      importance: Int) {
    val notificationManager =
      context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    var channel = notificationManager.getNotificationChannel(channelId)
    if (channel == null) {
      channel = NotificationChannel(channelId, channelName, importance)
      channel.setShowBadge(true)
      channel.vibrationPattern = longArrayOf(0, 1000, 500, 1000) // set vibration mode
      channel.setSound(null, null) // disable sound
      notificationManager.createNotificationChannel(channel)
    } else {
      channel.setShowBadge(true)
    }
  }

  /**
   * The default is the mute max id, so a null config or a flag pair outside the three checked (for
   * example 0/0 or 2/1) gives mute. For example, needSound 1 and needVibrate 1 give
   * notification_sound_vibration_max unless the user is muted.
   */
  fun getMaxChannelId(config: PushConfig?): String {
    var channelId = "notification_mute_max"
    config?.let {
      channelId =
        if (it.needSound == 1 && it.needVibrate == 0) "notification_sound_only_max" else channelId
      channelId =
        if (it.needSound == 0 && it.needVibrate == 1) "notification_vibration_only_max" else channelId
      channelId = if (it.needSound == 1 && it.needVibrate == 1) {
        "notification_sound_vibration_max"
      } else {
        channelId
      }
    }

    // The user's mute setting overrides the config. A null user keeps the id chosen from the
    // config.
    UserManager.user?.let {
      channelId = if (it.isMute) "notification_mute_max" else channelId
    }

    return channelId
  }

  // 描述 : 查找通知渠道
  fun getChannelId(config: PushConfig?): String {
    // Unlike getMaxChannelId, the default here is sound plus vibration, so a null config or an
    // unmatched pair such as 2/0 gives that id. Only 0/0 gives the mute id.
    var channelId = "notification_sound_vibration"

    config?.let {
      channelId =
        if (it.needSound == 1 && it.needVibrate == 0) "notification_sound_only" else channelId
      channelId =
        if (it.needSound == 0 && it.needVibrate == 1) "notification_vibration_only" else channelId
      channelId = if (it.needSound == 0 && it.needVibrate == 0) {
        "notification_mute"
      } else {
        channelId
      }
    }

    UserManager.user?.let {
      channelId = if (it.isMute) "notification_mute" else channelId
    }

    return channelId
  }

  fun isDndTime(): Boolean {
    // Returns false whenever there is no user or do-not-disturb is off, whatever the time.
    UserManager.user?.let {
      if (it.isDNDMode) {
        val current = getMillisSinceMidnight()
        // Do-not-disturb window: 23:00 to 07:00, counted in seconds since midnight
        if ((82800L <= current && current < 86400L) || (0L <= current && current < 25200L)) {
          return true
        }
      }
    }
    return false
  }
}
