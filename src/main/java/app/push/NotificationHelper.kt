/*
 * Builds and posts the app's push notifications. It registers a fixed set of notification channels
 * once per process, then each build method turns a payload (FcmPush, News, a news list, weather
 * data or a safety warning) plus a PushConfig into a Notification, which the caller posts with
 * showNotification. Each builder calls createNotificationChannels before it picks a channel id
 * from the PushConfig, applies the shared silent-hours check, and then chooses between a plain
 * style (big text, big picture or inbox) and a conversation-style MessagingStyle. The conversation
 * path relies on createShortcut, which publishes a long-lived dynamic shortcut whose id becomes
 * both the notification's shortcut id and the Person key. Several builders block on Glide's get()
 * or image loading, so they belong on a background thread, and each builder turns any failure into
 * a null Notification.
 */
package app.push

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Person
import android.content.Context
import android.content.Intent
import android.content.LocusId
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import app.api.UserManager
import app.location.CityLocator
import app.resource.DrawableIds
import app.resource.StringRes
import util.Md5Utils
import app.util2.DateUtils
import app.util2.FormatUtils
import app.util2.ImageProcessor
import app.util2.loadScaledBitmap
import app.util2.ImageUtils
import app.util2.NewsCoroutines
import app.util2.NotificationChannelHelper
import app.util2.dpToPx
import com.bumptech.glide.Glide
import com.telrenia.analysis.TimeUtils
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.model.SafetyWarningMessage
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.splash.SplashActivity
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.tencent.mmkv.MMKV
import h0.BigPictureStyleSource
import h0.BigTextStyleSource
import h0.InboxStyleSource
import h0.MessagingStyleSource
import h0.NotificationBuilder
import h0.PersonSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function1
import kotlin.random.Random
import java.lang.ref.SoftReference

object NotificationHelper {
    /**
     * Kept in memory only, so it resets with each new process and the channels are registered
     * again once per process. It is set only after all eleven channel calls return, so a throw
     * part-way through leaves it false and the next call tries every channel again.
     */
    private var channelsCreated = false
    /**
     * A soft reference, so the cached manager may be dropped under memory pressure; getManager
     * rebuilds it on demand from the application instance.
     */
    private var managerRef: SoftReference<NotificationManagerCompat>? = null

    /**
     * Returns the cached NotificationManagerCompat, or creates a new one from the application when
     * the reference is unset or was cleared by the garbage collector. Callers use a safe call, so
     * a null result skips the operation silently.
     */
    private fun getManager(): NotificationManagerCompat? {
        if (managerRef?.get() == null) {
            managerRef = SoftReference(NotificationManagerCompat.from(NewsApplication.getInstance()))
        }
        return managerRef?.get()
    }

    /**
     * Maps an FcmPush notice type string to a localized title. "10", "15", "16" and "17" share the
     * media title, "12" gives the video title, "9" gives the edit-news title, and every other
     * value falls back to headlines. For example, noticeType "15" yields App_News_Media_Title.
     */
    fun getPushTitle(fcmPush: FcmPush): String {
        val app = NewsApplication.getAppContext()
        return when (fcmPush.noticeType) {
            "10",
            "15",
            "16",
            "17" -> app.getString(StringRes.App_News_Media_Title)
            "12" -> app.getString(StringRes.App_push_video)
            "9" -> app.getString(StringRes.App_News_EditNews_Title)
            else -> app.getString(StringRes.App_Home_Headlines)
        }
    }

    /**
     * Uses the same table as getPushTitle, but keys it by News.pushType turned into a string, so a
     * numeric pushType of 12 matches the "12" branch. When a type is added, update both tables
     * together.
     */
    fun getNewsPushTitle(news: News): String? {
        val app = NewsApplication.getAppContext()
        return when (news.pushType.toString()) {
            "10",
            "15",
            "16",
            "17" -> app.getString(StringRes.App_News_Media_Title)
            "12" -> app.getString(StringRes.App_push_video)
            "9" -> app.getString(StringRes.App_News_EditNews_Title)
            else -> app.getString(StringRes.App_Home_Headlines)
        }
    }

    /**
     * Picks a random index from 0 to 17 (nextLong excludes its upper bound of 18), passes it to
     * AvatarPalette.color and resolves the result with context.getColor. The accent colour can
     * therefore differ between notifications, and also between two builds of the same push.
     */
    fun getNoticeColor(context: Context): Int {
        return context.getColor(com.android.billingclient.api.AvatarPalette.color(Random.nextLong(0L, 18L)))
    }

    /**
     * Registers eleven channels: four at IMPORTANCE_MAX and four at IMPORTANCE_HIGH, covering
     * sound plus vibration, sound only, vibration only and mute; two resident channels at
     * IMPORTANCE_DEFAULT; and one upload channel at IMPORTANCE_NONE. Every builder calls it first,
     * so the channel id passed to NotificationBuilder already exists when the notification is
     * posted.
     */
    fun createNotificationChannels(context: Context) {
        if (channelsCreated) return

        // Channel ids are the keys that notifications refer to. createForegroundNotification uses
        // "resident_notification_1" by its literal id, so renaming an id here must be matched at
        // that call site.
        NotificationChannelHelper.createChannelWithVibration(
            context,
            "notification_sound_vibration_max",
            "Sound And Vibration Max",
            NotificationManager.IMPORTANCE_MAX
        )
        NotificationChannelHelper.createChannelNoVibration(
            context,
            "notification_sound_only_max",
            "Only Sound Max",
            NotificationManager.IMPORTANCE_MAX
        )
        NotificationChannelHelper.createVibrateNoSoundChannel(
            context,
            "notification_vibration_only_max",
            "Only Vibration Max",
            NotificationManager.IMPORTANCE_MAX
        )
        NotificationChannelHelper.createSilentChannel(
            context,
            "notification_mute_max",
            "Mute Max",
            NotificationManager.IMPORTANCE_MAX
        )

        // The HIGH set repeats the four sound and vibration combinations of the MAX set, with the
        // same ids minus the _max suffix.
        NotificationChannelHelper.createChannelWithVibration(
            context,
            "notification_sound_vibration",
            "Sound And Vibration",
            NotificationManager.IMPORTANCE_HIGH
        )
        NotificationChannelHelper.createChannelNoVibration(
            context,
            "notification_sound_only",
            "Only Sound",
            NotificationManager.IMPORTANCE_HIGH
        )
        NotificationChannelHelper.createVibrateNoSoundChannel(
            context,
            "notification_vibration_only",
            "Only Vibration",
            NotificationManager.IMPORTANCE_HIGH
        )
        NotificationChannelHelper.createSilentChannel(
            context,
            "notification_mute",
            "Mute",
            NotificationManager.IMPORTANCE_HIGH
        )


        // The two resident channels share the display name "Resident Notification" and differ only
        // in id; this object refers only to "resident_notification_1".
        NotificationChannelHelper.createChannel(
            context,
            "resident_notification_2",
            "Resident Notification",
            NotificationManager.IMPORTANCE_DEFAULT,
            true
        )
        NotificationChannelHelper.createChannel(
            context,
            "resident_notification_1",
            "Resident Notification",
            NotificationManager.IMPORTANCE_DEFAULT,
            true
        )

        // At IMPORTANCE_NONE the system does not show notifications posted to this channel.
        NotificationChannelHelper.createChannel(
            context,
            "up_load",
            "Up Load",
            NotificationManager.IMPORTANCE_NONE,
            false
        )

        channelsCreated = true
    }

    /**
     * Cancels the untagged notification with this id. The tag must be null to match notifications
     * posted by showNotification, which calls notify without a tag. Every Throwable is caught and
     * dropped, so cancelling an id that is not showing has no effect.
     */
    fun cancelNotification(notificationId: Int) {
        try {
            getManager()?.cancel(null, notificationId)
        } catch (tr: Throwable) {
            tr.toString()
        }
    }

    /**
     * The resident notification a foreground keep-alive service shows (id 10001 in
     * JobSchedulerLiveService); a tap opens the app.
     */
    fun createForegroundNotification(context: Context): Notification {
        // Channels are created first because the builder below targets "resident_notification_1"
        // directly.
        createNotificationChannels(context)
        val intent = Intent(context, SplashActivity::class.java)
        // The request code is part of a PendingIntent's identity, so 10001 keeps this one apart
        // from SplashActivity PendingIntents made with other codes. FLAG_IMMUTABLE is added from
        // API 31, where a mutability flag is required, and FLAG_UPDATE_CURRENT refreshes a
        // matching PendingIntent that already exists.
        val contentIntent = PendingIntent.getActivity(
            context,
            10001,
            intent,
            (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return NotificationBuilder(context, "resident_notification_1").apply {
            setSmallIcon(DrawableIds.ic_notice)
            setColor(getNoticeColor(context))
            // Silent, so posting or refreshing the keep-alive notification plays no sound or
            // vibration.
            setSilent(true)
            setContentTitle(context.getString(com.telrenia.android.localnews.R.string.app_name))
            setContentIntent(contentIntent)
        }.build()
    }

    /**
     * Decodes the bundled ic_logo drawable into a bitmap and passes it to loadListener on an IO
     * thread, so a listener that touches views must switch to the main thread itself. If decoding
     * throws, NewsCoroutines.exceptionHandler receives the error and the listener is not called.
     * The lint suppression covers the theme-less Resources.getDrawable call.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun loadUserAvatar(userId: Long, userName: String, loadListener: Function1<Bitmap?, Unit>) {
        // A new scope is created on every call and is tied to no lifecycle, so the coroutine runs
        // to completion even after the caller is gone.
        val scope = CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler)
        scope.launch {
            val context = NewsApplication.getAppContext()
            @Suppress("DEPRECATION")
            val bitmap = ImageUtils.drawableToBitmap(context.resources.getDrawable(DrawableIds.ic_logo))
            loadListener(bitmap)
        }
    }

    /**
     * From API 29, publishes a long-lived dynamic shortcut for conversation-style notifications to
     * attach to through setShortcutId and the Person key, then returns its id. The id is
     * "<noticeType>_U" followed by the MD5 of the user id, so there is one shortcut per notice
     * type and user, and a later call with the same pair updates it. For example, noticeType "27"
     * with userId 0 and a signed-in user of id 42 gives "27_U" + md5("42"). Below API 29, or when
     * building or publishing throws, nothing is published but the id is still returned.
     */
    fun createShortcut(
        context: Context,
        noticeType: String,
        userId: Long,
        userName: String,
        bitmap: Bitmap?
    ): String {
        var uId = userId
        // Zero counts as unset: it is replaced by the signed-in user's id, or stays 0 when nobody
        // is signed in, which makes every signed-out caller share one id per notice type.
        if (uId == 0L) {
            uId = UserManager.getUser()?.id ?: 0L
        }
        val shortcutId = "${noticeType}_U${Md5Utils.md5(uId.toString())}"
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                // This compat icon is used only for the Person; the shortcut's own icon is set
                // further down from the same bitmap, or from the logo when bitmap is null.
                val icon = if (bitmap == null) IconCompat.createWithResource(context,
                    DrawableIds.ic_logo) else IconCompat.createWithBitmap(bitmap)
                // The Person key equals the shortcut id, which ties the conversation's sender to
                // this shortcut.
                val person = PersonSource.Builder().apply {
                    name = userName
                    this.icon = icon
                    key = shortcutId
                    isImportant = true
                }.build()
                // The builder is keyed by the same id that the method returns, so the
                // notification's setShortcutId value always names this shortcut.
                val shortcutBuilder = ShortcutInfo.Builder(context, shortcutId)
                if (TextUtils.isEmpty(shortcutId)) {
                    throw IllegalArgumentException("id cannot be empty")
                }
                // The LocusId matches the shortcut id, so the system can link the shortcut with
                // notifications that carry that id.
                shortcutBuilder.setLocusId(LocusId(shortcutId))
                val systemPerson = if (Build.VERSION.SDK_INT >= 29) {
                    // ShortcutInfo.Builder.setPerson takes android.app.Person, so the compat
                    // PersonSource is copied into one field by field, and its IconCompat is
                    // converted with toIcon against the application.
                    Person.Builder()
                        .setName(person.name)
                        .setKey(person.key)
                        .setIcon(person.icon?.let { it.toIcon(NewsApplication.getInstance()) })
                        .setImportant(person.isImportant)
                        .build()
                } else {
                    null
                }
                if (systemPerson != null) {
                    shortcutBuilder.setPerson(systemPerson)
                }
                // A long-lived shortcut is what lets the system treat a MessagingStyle
                // notification that references it as a conversation; without it those
                // notifications are shown as ordinary ones.
                shortcutBuilder.setLongLived(true)
                if (bitmap == null)
                    // The logo resource stands in when no bitmap was supplied, so the shortcut
                    // always has an icon.
                    shortcutBuilder.setIcon(Icon.createWithResource(context, DrawableIds.ic_logo))
                else
                    shortcutBuilder.setIcon(Icon.createWithBitmap(bitmap))
                // The short label is the name the conversation shows, for example the push title
                // or "today in history" string passed by the builders.
                shortcutBuilder.setShortLabel(userName)
                // The share-target category is built from the runtime package name, so it follows
                // the application id of the installed build.
                shortcutBuilder.setCategories(setOf(
                    "${NewsApplication.getInstance().packageName}.TEXT_SHARE_TARGET"))
                // A shortcut intent must carry an action or ShortcutInfo.Builder rejects it, hence
                // the explicit VIEW action on this SplashActivity intent.
                val shortcutIntent = Intent(context, SplashActivity::class.java)
                shortcutIntent.action = "android.intent.action.VIEW"
                shortcutBuilder.setIntent(shortcutIntent)
                if (Build.VERSION.SDK_INT >= 33) {
                    // From API 33 the shortcut is kept off launcher surfaces, so it backs
                    // notifications without appearing in the launcher's long-press menu.
                    shortcutBuilder.setExcludedFromSurfaces(ShortcutInfo.SURFACE_LAUNCHER)
                }
                val shortcutInfo = shortcutBuilder.build()
                val shortcutManager = context.getSystemService(ShortcutManager::class.java)
                if (shortcutManager != null) {
                    // addDynamicShortcuts updates a shortcut that already has this id instead of
                    // adding a second one, so repeated pushes of one type refresh the icon and
                    // label.
                    shortcutManager.addDynamicShortcuts(listOf(shortcutInfo))
                }
            } catch (e: Exception) {
                // The failure is logged and swallowed; the caller still receives the id and sets
                // it on the notification.
                e.printStackTrace()
            }
        }

        return shortcutId
    }

    // The block's result is not read: Java callers hand in the merged dispatch classes
    // (ActionDispatcher, DispatchingAction), which are Function1<Any?, Any?>.
    @JvmStatic
    fun loadImage(width: Float, height: Float, imgUrl: String?, block: Function1<Bitmap?, Any?>) {
        // Converts the dp sizes to pixels, then loads and scales the image on the IO dispatcher
        // and calls block there with the bitmap, or with null. For example, loadAvatar's 52 dp
        // becomes 52 times the display density, truncated to an Int. Each call creates its own
        // scope, which runs regardless of what happens to the caller.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val bitmap = ImageProcessor.loadScaledBitmap(
                NewsApplication.getAppContext(),
                imgUrl,
                width.dpToPx().toInt(),
                height.dpToPx().toInt()
            )
            block(bitmap)
        }
    }

    /** loadImage for a Kotlin lambda (PushNotifyTask's interactive push). */
    @JvmName("loadImageWith")
    fun loadImage(width: Float, height: Float, imgUrl: String?, block: (Bitmap?) -> Unit) {
        // The cast changes only the generic view: (Bitmap?) -> Unit and Function1<Bitmap?, Any?>
        // are the same erased Function1 interface at run time. Because both overloads erase to the
        // same JVM signature, this one needs a different JVM name.
        loadImage(width, height, imgUrl, block as Function1<Bitmap?, Any?>)
    }

    /**
     * Loads a 52 by 52 dp image through the Java-facing loadImage; a Function1<Bitmap?, Unit> is
     * accepted there because Function1 is covariant in its result and Unit fits Any?.
     */
    fun loadAvatar(imgUrl: String, loadListener: Function1<Bitmap?, Unit>) {
        loadImage(52f, 52f, imgUrl, loadListener)
    }

    /**
     * Posts without a tag, so reusing an id replaces the notification already shown under it. If
     * getManager yields null, nothing is posted and no error is raised.
     */
    fun showNotification(notificationId: Int, notification: Notification) {
        getManager()?.notify(notificationId, notification)
    }

    // GUESS: the tree holds no body for this; only its call site (PushNotifyTask's interactive
    // push: a reply to, mention or like of the user's comment or post, with the sender's photo).
    /**
     * Shows an interactive push: [tickerTitle] and [title] over [content], the sender's photo
     * [largeIcon] beside them; a tap opens the news the action is on ([actionId], a news id: click
     * type 7, a news push's detail) with [fromType] as the event, the action's type and id and the
     * sender's id as extras.
     */
    fun showInteractiveNotification(
        actionType: String,
        actionId: String,
        fromUserId: Long,
        tickerTitle: String,
        title: String,
        content: String,
        largeIcon: Bitmap?,
        noticeType: String,
        pushId: String,
        fromType: String
    ) {
        // Any failure, whether in intent, PendingIntent or notification building, is logged and
        // the notification is simply not shown.
        try {
            val context = NewsApplication.getAppContext()
            createNotificationChannels(NewsApplication.getInstance())
            // The id is the current Unix time in seconds, so two pushes within one second share it
            // and the second replaces the first. The same value is the PendingIntent request code,
            // so FLAG_UPDATE_CURRENT also refreshes the earlier intent's extras.
            val notificationId = (System.currentTimeMillis() / 1000).toInt()
            // A non-numeric actionId becomes news id 0. The three extras are added on top of what
            // createNewsIdIntent puts in.
            val intent = MainActivity.IntentFactory.createNewsIdIntent(notificationId, actionId.toLongOrNull() ?: 0L, 7, noticeType, fromType)
                .putExtra("action_type", actionType)
                .putExtra("action_id", actionId)
                .putExtra("from_user_id", fromUserId)
            val contentIntent = PendingIntent.getActivity(
                context,
                notificationId,
                intent,
                (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // No PushConfig comes with this push, so the channel is whatever the helper returns
            // for a null config.
            val notification = NotificationBuilder(context, NotificationChannelHelper.getChannelId(null)).apply {
                setSmallIcon(DrawableIds.ic_notice)
                setColor(getNoticeColor(context))
                setAutoCancel(true)
                // A group stamped to the millisecond gives each notification its own group, so it
                // is not bundled with other pushes.
                setGroup("push_${System.currentTimeMillis()}")
                setTicker(tickerTitle)
                setContentTitle(title)
                setContentText(content)
                // Without a sender photo, only the small icon is shown.
                if (largeIcon != null) {
                    setLargeIcon(largeIcon)
                }
                setContentIntent(contentIntent)
            }.build()
            showNotification(notificationId, notification)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Only a maxFlag of exactly 1 selects the MAX channel; a null config or any other value
     * returns false.
     */
    fun isMaxFlagEnabled(config: PushConfig?): Boolean {
        return config?.maxFlag == 1
    }

    /**
     * Builds, without posting, the comment-push notification with add-comment, like and collect
     * buttons. In plain style it shows the title and content with big text, or with the caller's
     * bigPicture. In conversation style it loads the sender icon and a preview image itself,
     * publishes a shortcut and attaches both as MessagingStyle messages. It returns null when
     * anything throws, for example when fcmPush.title is null in conversation style.
     */
    suspend fun buildCommentPushNotification(
        context: Context,
        fcmPush: FcmPush,
        bigPicture: Bitmap?,
        push: PushConfig,
        eventFun: String,
        largeIcon: Bitmap?
    ): Notification? {
        return try {
            val noticeId = fcmPush.noticeId
            val add = context.getString(StringRes.App_Comment_Add)
            val like = context.getString(StringRes.App_Like)
            val collect = context.getString(StringRes.App_Collection)

            createNotificationChannels(NewsApplication.getInstance())
            // maxFlag 1 selects the helper's MAX channel for this config and any other value
            // selects its regular channel; both ids come from the config.
            val channel = if (isMaxFlagEnabled(push)) NotificationChannelHelper.getMaxChannelId(push) else NotificationChannelHelper.getChannelId(push)
            // All four PendingIntents share request code 30015. The open, like and collect intents
            // differ in the factory's second argument (0, 3 and 4), and add-comment is built by a
            // separate factory method.
            val contentIntent = PushIntentFactory.getFcmNoticePendingIntent(context, 30015, 0, fcmPush, eventFun)
            val deleteIntent = PushIntentFactory.getIdBroadcastPendingIntent(context, noticeId)
            val addCommentIntent = PushIntentFactory.getFcmPendingIntent(context, 30015, fcmPush, eventFun)
            val likeIntent = PushIntentFactory.getFcmNoticePendingIntent(context, 30015, 3, fcmPush, eventFun)
            val addCollectionIntent = PushIntentFactory.getFcmNoticePendingIntent(context, 30015, 4, fcmPush, eventFun)
            val isMessageStyle = fcmPush.isMessageStyle
            val notification = NotificationBuilder(context, channel).apply {
                // PRIORITY_MAX only affects devices before Android 8; from Android 8 on, the
                // channel's importance decides how the notification appears.
                setPriority(Notification.PRIORITY_MAX)
                setSmallIcon(DrawableIds.ic_notice)
                setColor(getNoticeColor(context))
                // The silent check reads the signed-in user on each build, so a change to the
                // user's do-not-disturb setting applies to the next push.
                val user = UserManager.getUser()
                // DND users get silent pushes between 23:00 and 07:00
                if ((user?.isDNDMode == true &&
                            DateUtils.getMillisSinceMidnight().let { it in 82800L until 86400L || it in 0L until 25200L }) ||
                    push.isSilentPush) {
                    // The notification is also silent whenever the config marks the push as
                    // silent, whatever the user's mode or the time.
                    setSilent(true)
                }
                // Pushes that carry the same fcmPush.group value share a group key and can be
                // bundled together.
                setGroup("push_${fcmPush.group}")
                setTicker(fcmPush.title)
                if (!isMessageStyle) {
                    setContentTitle(fcmPush.title)
                    setContentText(fcmPush.content)
                    if (largeIcon != null) {
                        setLargeIcon(largeIcon)
                    }
                    // With no picture, an empty BigTextStyle is used; with one, the picture is
                    // shown when expanded and clearBigLargeIcon is applied to that style.
                    if (bigPicture == null) {
                        setStyle(BigTextStyleSource())
                    } else {
                        setStyle(BigPictureStyleSource().apply {
                            bigPicture(bigPicture)
                            clearBigLargeIcon()
                        })
                    }
                    // Plain style uses the id-based delete intent; conversation style uses the
                    // shortcut delete intent, which also carries the shortcut id.
                    setDeleteIntent(deleteIntent)
                } else {
                    val noticeType = fcmPush.noticeType
                    val imageUrl = fcmPush.mediaIcon
                    // The sender icon is requested at 56 by 56 dp, with a rounding value of 28 dp,
                    // which is half the side.
                    val scaleX = 56f.dpToPx().toInt()
                    val scaleY = 56f.dpToPx().toInt()
                    val toRound = 28f.dpToPx().toInt()
                    var bitmap = ImageProcessor.loadBitmap(scaleX, scaleY, toRound, context, imageUrl)
                    // If the icon cannot be loaded, the bundled logo is decoded at original size,
                    // since Int.MIN_VALUE is Glide's SIZE_ORIGINAL. get() blocks the current
                    // thread; if it fails as well, the bitmap stays null and the logo resource
                    // becomes the icon below.
                    if (bitmap == null) {
                        bitmap = try {
                            Glide.with(context)
                                .asBitmap()
                                .load(DrawableIds.ic_logo)
                                .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                                .get() as Bitmap?
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            null
                        }
                    }
                    // title!! throws when the push has no title, and the outer catch then returns
                    // null for the whole notification.
                    val shortcutId = createShortcut(context, noticeType, 0L, fcmPush.title!!, bitmap)

                    val conBuilder = PersonSource.Builder().apply {
                        key = shortcutId
                        name = fcmPush.title
                        isImportant = true
                        icon = if (bitmap == null)
                            IconCompat.createWithResource(context, DrawableIds.ic_logo) else IconCompat.createWithBitmap(bitmap)
                    }.build()
                    // A one-to-one conversation titled with the push title, in which the same
                    // Person is both the style's user and the sender of each message.
                    val messagingStyle = MessagingStyleSource(conBuilder)
                    messagingStyle.isGroupConversation = false
                    messagingStyle.conversationTitle = fcmPush.title

                    val msg = MessagingStyleSource.Message(fcmPush.title, System.currentTimeMillis(), conBuilder)
                    // The preview image is loaded from imgUrl first, then from tsfImgUrl, scaled
                    // to 96 dp high. It is written to a JPEG named pushId_timestamp so that it can
                    // be attached by URI as an image message.
                    var image = ImageProcessor.loadScaledBitmap(
                        NewsApplication.getAppContext(), fcmPush.imgUrl, height = 96f.dpToPx().toInt())
                    if (image == null) {
                        image = ImageProcessor.loadScaledBitmap(
                            NewsApplication.getAppContext(), fcmPush.tsfImgUrl, height = 96f.dpToPx().toInt())
                    }
                    val uri = if (image == null) null else ImageProcessor.saveBitmapAsJpeg(
                        NewsApplication.getAppContext(), image, "${fcmPush.pushId}_${fcmPush.timestamp}")
                    // The text message always comes first; the image message, with the same text,
                    // follows only when the JPEG was saved.
                    messagingStyle.addMessage(msg)
                    if (uri != null) {
                        val msg2 = MessagingStyleSource.Message(fcmPush.title, System.currentTimeMillis(), conBuilder)
                        msg2.dataMimeType = "image/"
                        msg2.dataUri = uri
                        messagingStyle.addMessage(msg2)
                    }
                    // Together with the MessagingStyle and the long-lived shortcut, the person,
                    // the "msg" category and the shortcut id let the system treat this
                    // notification as a conversation.
                    addPerson(conBuilder)
                    setCategory("msg")
                    setShortcutId(shortcutId)
                    setStyle(messagingStyle)
                    setDeleteIntent(PushIntentFactory.getShortcutDeletePendingIntent(context, noticeId, shortcutId))
                }

                // The three buttons are added in both styles, in this order: add comment, like,
                // collect.
                addAction(0, add, addCommentIntent)
                addAction(0, like, likeIntent)
                addAction(0, collect, addCollectionIntent)

                setContentIntent(contentIntent)
            }.build()

            // The flag is ORed into the built Notification, so a resident push stays in the shade
            // and cannot be swiped away.
            if (push.isResident) {
                notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT
            }
            fcmPush.pushId
            notification
        } catch (e: Throwable) {
            e.toString()

            null
        }
    }
    /**
     * Builds an inbox-style or conversation-style notification from the first three items of
     * newsList at most, taking the picture from the first item. It returns null for a null or
     * empty list, a null first item, or any exception.
     */
    suspend fun buildTopNewsNotification(
        context: Context,
        newsList: ArrayList<News>?,
        push: PushConfig,
        isResident: Boolean,
        builderId: String,
        eventFun: String,
    ): Notification? {
        return try {
            if (newsList.isNullOrEmpty()) {
                return null
            }
            val news1 = newsList.getOrNull(0)
            val news2 = newsList.getOrNull(1)
            val news3 = newsList.getOrNull(2)
            if (news1 == null) {
                return null
            }

            // The first item's picture is sized 96 dp high with width 0 for conversation style,
            // where it becomes an image message, and 56 by 56 dp otherwise.
            var bigPicture: Bitmap?
            val isMessageStyle = push.isMessageStyle
            val scaleY: Int
            val scaleX: Int
            if (isMessageStyle) {
                scaleY = 96f.dpToPx().toInt()
                scaleX = 0
            } else {
                scaleX = 56f.dpToPx().toInt()
                scaleY = 56f.dpToPx().toInt()
            }

            // The picture is tried from thumbnailUrl, then orgImgUrl, then the bundled ic_hot_push
            // at original size; an item without a cover goes straight to ic_hot_push.
            if (!news1.hasCover()) {
                bigPicture = try {
                    Glide.with(context)
                        .asBitmap()
                        .load(DrawableIds.ic_hot_push)
                        .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                        .get() as Bitmap?
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
            } else {
                bigPicture = ImageProcessor.loadScaledBitmap(context, news1.thumbnailUrl, scaleX, scaleY)
                if (bigPicture == null) {
                    bigPicture = ImageProcessor.loadScaledBitmap(context, news1.orgImgUrl, scaleX, scaleY)
                    if (bigPicture == null) {
                        bigPicture = try {
                            Glide.with(context)
                                .asBitmap()
                                .load(DrawableIds.ic_hot_push)
                                .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                                .get() as Bitmap?
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            null
                        }
                    }
                }
            }

            createNotificationChannels(NewsApplication.getInstance())
            val channel = if (isMaxFlagEnabled(push)) NotificationChannelHelper.getMaxChannelId(push) else NotificationChannelHelper.getChannelId(push)
            // A tap opens the first item's detail; the second and third items appear only as
            // listed titles.
            val newsPendingIntent = PushIntentFactory.getNewsDetailPendingIntent(context, isResident, builderId, news1, eventFun)
            val notification = NotificationBuilder(NewsApplication.getInstance(), channel).apply {
                setSmallIcon(DrawableIds.ic_notice)
                setColor(getNoticeColor(context))
                val user = UserManager.getUser()
                // DND users get silent pushes between 23:00 and 07:00
                if ((user?.isDNDMode == true &&
                            DateUtils.getMillisSinceMidnight().let { it in 82800L until 86400L || it in 0L until 25200L }) ||
                    push.isSilentPush) {
                    setSilent(true)
                }
                // Auto-cancel removes the notification once it is tapped; the comment and
                // single-news builders do not call setAutoCancel.
                setAutoCancel(true)
                val detail = context.getString(StringRes.App_Top_News)
                // The group is unique to the build millisecond, so each top-news notification
                // stands alone.
                setGroup("push_${System.currentTimeMillis()}")
                setTicker(detail)
                if (!isMessageStyle) {
                    setContentTitle(detail)
                    // The collapsed text shows only the first title; the inbox lines add the
                    // second and third titles when they exist.
                    setContentText("1. ${news1.title}")
                    setStyle(InboxStyleSource().apply {
                        addLine("1. ${news1.title}")
                        if (news2 != null) addLine("2. ${news2.title}")
                        if (news3 != null) addLine("3. ${news3.title}")
                    })
                } else {
                    val imageUrl = news1.mediaIconUrl
                    val iconX = 56f.dpToPx().toInt()
                    val iconY = 56f.dpToPx().toInt()
                    val toRound = 28f.dpToPx().toInt()
                    // The media icon of the first item becomes the conversation's person icon,
                    // with the logo as fallback, as in the other conversation builders.
                    var bitmap = ImageProcessor.loadBitmap(iconX, iconY, toRound, context, imageUrl)
                    if (bitmap == null) {
                        bitmap = try {
                            Glide.with(context)
                                .asBitmap()
                                .load(DrawableIds.ic_logo)
                                .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                                .get() as Bitmap?
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            null
                        }
                    }
                    val picture = bigPicture
                    // The first item's picture is saved as a JPEG named builderId_<current time>
                    // and then sent as an image message; with no picture, no image message is
                    // added.
                    val uri = if (picture != null) ImageProcessor.saveBitmapAsJpeg(
                        NewsApplication.getAppContext(), picture, "${builderId}_${TimeUtils.currentTime()}") else null
                    // Notice type "5" with user 0 resolves to the signed-in user, so all top-news
                    // conversations for that user share one shortcut and each build updates it.
                    val shortcutId = createShortcut(context, "5", 0L, detail, bitmap)
                    // The available titles, up to three, are joined as numbered lines, for example
                    // "1. A\n2. B\n3. C".
                    val text = "1. ${news1.title}" + (if (news2 != null) "\n2. ${news2.title}" else "") + (if (news3 != null) "\n3. ${news3.title}" else "")
                    val conBuilder = PersonSource.Builder().apply {
                        key = shortcutId
                        name = detail
                        isImportant = true
                        icon = if (bitmap == null)
                            IconCompat.createWithResource(context, DrawableIds.ic_logo) else IconCompat.createWithBitmap(bitmap)
                    }.build()
                    val messagingStyle = MessagingStyleSource(conBuilder)
                    messagingStyle.isGroupConversation = false
                    messagingStyle.conversationTitle = detail
                    // The numbered titles form a single text message; when the picture was saved,
                    // an image message with the same text follows it.
                    messagingStyle.addMessage(MessagingStyleSource.Message(text, System.currentTimeMillis(), conBuilder))
                    if (uri != null) {
                        val msg = MessagingStyleSource.Message(text, System.currentTimeMillis(), conBuilder)
                        msg.dataMimeType = "image/"
                        msg.dataUri = uri
                        messagingStyle.addMessage(msg)
                    }
                    addPerson(conBuilder)
                    setCategory("msg")
                    setShortcutId(shortcutId)
                    setStyle(messagingStyle)
                    setSmallIcon(DrawableIds.ic_notice)
                }

                setContentIntent(newsPendingIntent)
            }.build()

            // Runs after the notification is built; any Exception is swallowed, so the built
            // notification is still returned.
            try {
                MMKV.defaultMMKV().o(-2, "intent_key_ac_push_id")
            } catch (tr: Exception) {
                tr.toString()
            }
            // Resident configs make the notification ongoing, as in the other builders.
            if (push.isResident) {
                notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT
            }

            notification
        } catch (e: Throwable) {
            e.toString()

            null
        }
    }
    /**
     * Builds the notification for a single news push, with a comment button and a not-interested
     * button. The comment label depends on the comment count, and the event code used by the
     * intents depends on eventFun. On any exception it logs the stack trace and returns null.
     */
    suspend fun buildNewsPushNotification(
        context: Context,
        noticeId: Int,
        news: News,
        bigPicture: Bitmap?,
        push: PushConfig,
        eventFun: String
    ): Notification? {
        return try {
            // For notice type "9" or a custom news push, customInfo is parsed from its JSON form
            // before the intents, which receive the news object, are built.
            val isCommentStyle = news.noticeType == "9" || news.isCustomNewsForPush
            // Below 10 comments the button reads as add-comment; from 10 on it shows the total.
            // For example, 9 gives App_Comment_Add, and 10 gives App_Comment_Total filled with
            // formatCompactNumber(10).
            val isNewsRead = news.commentCount < 10
            if (isCommentStyle) {
                news.customInfo = news.customInfoFromJson
            }
            // eventFun maps to an event code: "News_coustom_Local" and "New_News_EditNews" give
            // 30014, "New_Video" gives 30019, and anything else gives 30003. The code goes to the
            // comment and open intents; not-interested always uses 30024.
            val eventFunCode = when (eventFun) {
                "News_coustom_Local",
                "New_News_EditNews" -> 30014
                "New_Video" -> 30019
                else -> 30003
            }

            news.pushGroup
            // The title comes from pushType through getNewsPushTitle. It serves as the ticker and
            // the content title, and in conversation style also as the person name and
            // conversation title.
            val title = getNewsPushTitle(news)
            val add = if (isNewsRead)
                context.getString(StringRes.App_Comment_Add)
            else
                context.getString(StringRes.App_Comment_Total, FormatUtils.formatCompactNumber(news.commentCount.toLong()))
            val notInterested = context.getString(StringRes.App_Not_Interested)
            createNotificationChannels(NewsApplication.getInstance())
            val channel =
                    if (isMaxFlagEnabled(push))
                        NotificationChannelHelper.getMaxChannelId(push)
                    else
                        NotificationChannelHelper.getChannelId(push)
            // All three PendingIntents are keyed by noticeId. The two news-type intents differ in
            // event code and in the type argument, 6 and 0.
            val commentPendingIntent = PushIntentFactory.getNewsPendingIntent(context, noticeId, eventFunCode, news, eventFun)
            val notInterestedPendingIntent = PushIntentFactory.getNewsTypePendingIntent(context, noticeId, 30024, 6, news, eventFun)
            val newsPendingIntent = PushIntentFactory.getNewsTypePendingIntent(context, noticeId, eventFunCode, 0, news, eventFun)
            val deleteIntent = PushIntentFactory.getIdBroadcastPendingIntent(context, noticeId)
            val isMessageStyle = push.isMessageStyle
            val notification =
                    NotificationBuilder(context, channel).apply {
                        setPriority(Notification.PRIORITY_MAX)
                        setSmallIcon(DrawableIds.ic_notice)
                        setColor(getNoticeColor(context))
                        val user = UserManager.getUser()
                        // DND users get silent pushes between 23:00 and 07:00
                        if ((user?.isDNDMode == true &&
                                        DateUtils.getMillisSinceMidnight().let { it in 82800L until 86400L || it in 0L until 25200L }) ||
                                push.isSilentPush) {
                            setSilent(true)
                        }
                        // Every news push uses the fixed group "push_news", so several can be
                        // bundled together, unlike builders that stamp the group with the current
                        // time.
                        setGroup("push_news")
                        setTicker(title)
                        if (!isMessageStyle) {
                            setContentTitle(title)
                            setContentText(news.title)
                            // With a picture, it serves as both the large icon and the expanded
                            // big picture; without one, an empty BigTextStyle is used.
                            if (bigPicture == null) {
                                setStyle(BigTextStyleSource())
                            } else {
                                setLargeIcon(bigPicture)
                                setStyle(BigPictureStyleSource().apply {
                                    bigPicture(bigPicture)
                                    clearBigLargeIcon()
                                })
                            }
                            // The delete intent is tied to noticeId, the same id that keys this
                            // push's PendingIntents.
                            setDeleteIntent(deleteIntent)
                        } else {
                            val noticeType = news.noticeType
                            val imageUrl = news.mediaIconUrl
                            val scaleX = 56f.dpToPx().toInt()
                            val scaleY = 56f.dpToPx().toInt()
                            // The media icon is loaded at 56 dp with 28 dp rounding and falls back
                            // to the decoded logo, as in the comment builder.
                            val toRound = 28f.dpToPx().toInt()
                            var bitmap =
                                ImageProcessor.loadBitmap(scaleX, scaleY, toRound, context, imageUrl)
                            if (bitmap == null) {
                                bitmap = try {
                                    Glide.with(context)
                                        .asBitmap()
                                        .load(DrawableIds.ic_logo)
                                        .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                                        .get() as Bitmap?
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                    null
                                }
                            }
                            // A null title becomes an empty shortcut label, while the person name
                            // below stays null.
                            val shortcutId = createShortcut(context, noticeType, 0L, title ?: "", bitmap)
                            val conBuilder =
                                    PersonSource.Builder().apply {
                                        key = shortcutId
                                        name = title
                                        isImportant = true
                                        news.mediaIconUrl
                                        icon = if (bitmap == null)
                                            IconCompat.createWithResource(context, DrawableIds.ic_logo)
                                        else
                                            IconCompat.createWithBitmap(bitmap)
                                    }.build()
                            val messagingStyle = MessagingStyleSource(conBuilder)
                            messagingStyle.isGroupConversation = false
                            messagingStyle.conversationTitle = title

                            val msg = MessagingStyleSource.Message(
                                news.title,
                                System.currentTimeMillis(),
                                conBuilder
                            )

                            // The preview image is loaded from imgUrl, then from orgImgUrl, at 96
                            // dp high, and saved as pushId_createTime.
                            var image = ImageProcessor.loadScaledBitmap(
                                NewsApplication.getAppContext(), news.imgUrl, height = 96f.dpToPx().toInt())
                            if (image == null) {
                                image = ImageProcessor.loadScaledBitmap(
                                    NewsApplication.getAppContext(), news.orgImgUrl, height = 96f.dpToPx().toInt())
                            }
                            val uri = if (image == null) null else
                                ImageProcessor.saveBitmapAsJpeg(NewsApplication.getAppContext(), image, "${news.pushId}_${news.createTime}")
                            messagingStyle.addMessage(msg)
                            if (uri != null) {
                                val msg2 =
                                        MessagingStyleSource.Message(
                                            news.title,
                                            System.currentTimeMillis(),
                                            conBuilder
                                        )
                                msg2.dataMimeType = "image/"
                                msg2.dataUri = uri
                                messagingStyle.addMessage(msg2)
                            }
                            addPerson(conBuilder)
                            setCategory("msg")
                            setShortcutId(shortcutId)
                            setStyle(messagingStyle)
                            setDeleteIntent(
                                    PushIntentFactory.getShortcutDeletePendingIntent(
                                        context,
                                        noticeId,
                                        shortcutId
                                    )
                            )
                        }

                        // Both styles get two buttons: the comment-count label, then not
                        // interested.
                        addAction(0, add, commentPendingIntent)
                        addAction(0, notInterested, notInterestedPendingIntent)

                        setContentIntent(newsPendingIntent)
                    }
                            .build()

            // Resident configs make the news notification ongoing after it is built.
            if (push.isResident) {
                notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT
            }
            news.pushId
            notification
        } catch (t: Throwable) {
            t.printStackTrace()

            null
        }
    }

    /**
     * Builds the "today in history" notification for one article, with the same two buttons as
     * buildNewsPushNotification. Unlike that builder, it uses the fixed request code 10008 and the
     * event name "HistoryTodayNews", cancels itself on tap, sets no delete intent, and saves the
     * caller's bigPicture rather than loading its own.
     */
    suspend fun buildHistoryTodayNotification(
        context: Context,
        news: News,
        push: PushConfig,
        bigPicture: Bitmap?
    ): Notification? {
        return try {
            // The threshold matches news pushes: under 10 comments shows add-comment, otherwise
            // the formatted total.
            val add = if (news.commentCount < 10)
                context.getString(StringRes.App_Comment_Add)
            else
                context.getString(StringRes.App_Comment_Total, FormatUtils.formatCompactNumber(news.commentCount.toLong()))
            val notInterested = context.getString(StringRes.App_Not_Interested)
            createNotificationChannels(NewsApplication.getInstance())
            val channel =
                    if (isMaxFlagEnabled(push))
                        NotificationChannelHelper.getMaxChannelId(push)
                    else
                        NotificationChannelHelper.getChannelId(push)
            // The comment intent's event code is the article id, truncated to Int, plus 30025; for
            // example, an id of 5 gives 30030.
            val commentPendingIntent =
                    PushIntentFactory.getNewsPendingIntent(context, 10008, news.id.toInt() + 30025, news, "HistoryTodayNews")
            val notInterestedPendingIntent =
                    PushIntentFactory.getNewsTypePendingIntent(context, 10008, 30024, 6, news, "HistoryTodayNews")
            // A tap goes through the dedicated history PendingIntent, which is built from the news
            // object alone.
            val newsPendingIntent =
                    PushIntentFactory.getHistoryTodayPendingIntent(context, news)
            val isMessageStyle = push.isMessageStyle
            val notification =
                    NotificationBuilder(NewsApplication.getInstance(), channel).apply {
                        setSmallIcon(DrawableIds.ic_notice)
                        setColor(getNoticeColor(context))
                        val user = UserManager.getUser()
                        // DND users get silent pushes between 23:00 and 07:00
                        if ((user?.isDNDMode == true &&
                                        DateUtils.getMillisSinceMidnight().let { it in 82800L until 86400L || it in 0L until 25200L }) ||
                                push.isSilentPush) {
                            setSilent(true)
                        }
                        setAutoCancel(true)
                        val todayInHistory = context.getString(StringRes.App_TodayInHistory)
                        // The group is stamped to the millisecond, so history notifications are
                        // never bundled.
                        setGroup("push_${System.currentTimeMillis()}")
                        setTicker(todayInHistory)
                        if (!isMessageStyle) {
                            setContentTitle(todayInHistory)
                            // This builder uses showTitle here and in the messages, where the news
                            // builder uses title.
                            setContentText(news.showTitle)
                            if (bigPicture == null) {
                                setStyle(BigTextStyleSource())
                            } else {
                                setLargeIcon(bigPicture)
                                setStyle(BigPictureStyleSource().apply {
                                    bigPicture(bigPicture)
                                    clearBigLargeIcon()
                                })
                            }
                        } else {
                            val imageUrl = news.mediaIconUrl
                            val scaleX = 56f.dpToPx().toInt()
                            val scaleY = 56f.dpToPx().toInt()
                            val toRound = 28f.dpToPx().toInt()
                            var bitmap =
                                ImageProcessor.loadBitmap(scaleX, scaleY, toRound, context, imageUrl)
                            if (bitmap == null) {
                                bitmap = try {
                                    Glide.with(context)
                                        .asBitmap()
                                        .load(DrawableIds.ic_logo)
                                        .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                                        .get() as Bitmap?
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                    null
                                }
                            }
                            // The caller's bigPicture is saved as history_<millis> and attached as
                            // an image message; without one, only the text message is sent.
                            val uri = if (bigPicture != null) {
                                ImageProcessor.saveBitmapAsJpeg(NewsApplication.getAppContext(), bigPicture,
                                    "history_${System.currentTimeMillis()}"
                                )
                            } else {
                                null
                            }

                            // Notice type "7" with the signed-in user gives one shared history
                            // shortcut per user, refreshed on every build.
                            val shortcutId = createShortcut(context, "7", 0L, todayInHistory, bitmap)
                            val conBuilder =
                                    PersonSource.Builder().apply {
                                        key = shortcutId
                                        name = todayInHistory
                                        isImportant = true
                                        icon = if (bitmap == null)
                                            IconCompat.createWithResource(context, DrawableIds.ic_logo)
                                        else
                                            IconCompat.createWithBitmap(bitmap)
                                    }.build()
                            val messagingStyle = MessagingStyleSource(conBuilder)
                            messagingStyle.isGroupConversation = false
                            messagingStyle.conversationTitle = todayInHistory

                            messagingStyle.addMessage(
                                MessagingStyleSource.Message(
                                    news.showTitle,
                                    System.currentTimeMillis(),
                                    conBuilder
                                )
                            )

                            if (uri != null) {
                                val msg =
                                        MessagingStyleSource.Message(
                                            news.showTitle,
                                            System.currentTimeMillis(),
                                            conBuilder
                                        )
                                msg.dataMimeType = "image/"
                                msg.dataUri = uri
                                messagingStyle.addMessage(msg)
                            }
                            addPerson(conBuilder)
                            setCategory("msg")
                            setShortcutId(shortcutId)
                            setStyle(messagingStyle)
                        }

                        addAction(0, add, commentPendingIntent)
                        addAction(0, notInterested, notInterestedPendingIntent)
                        setContentIntent(newsPendingIntent)
                    }
                            .build()

            // Runs after the notification is built; an Exception here is swallowed and the
            // notification is still returned.
            try {
                MMKV.defaultMMKV().o(-2, "intent_key_ac_push_id")
            } catch (tr: Exception) {
                tr.toString()
            }
            if (push.isResident) {
                notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT
            }
            notification
        } catch (t: Throwable) {
            t.toString()

            null
        }
    }

    /**
     * Builds a safety-warning notification with no action buttons; a tap opens the warning through
     * getSafetyWarningPendingIntent. A null message returns null before any work is done.
     */
    suspend fun buildSafetyWarningNotification(
        context: Context,
        safetyWarningMessage: SafetyWarningMessage?,
        push: PushConfig,
        eventFun: String,
        eventNoticeType: String
    ): Notification? {
        if (safetyWarningMessage == null) {
            return null
        }
        return try {
            val date = safetyWarningMessage.showPublishTime()
            val id = safetyWarningMessage.id
            val type = safetyWarningMessage.type
            // The title is chosen by type, with the publish date appended in parentheses: 1 uses
            // App_US_FBI2, 2 uses App_US_FBI1, 3 uses App_US_MissingChildren, and any other type
            // uses App_US_SafetyWarning. For example, type 3 gives the missing-children string
            // followed by " (", the date and ")".
            val title = when (type) {
                1 -> "${context.getString(StringRes.App_US_FBI2)} ($date)"
                2 -> "${context.getString(StringRes.App_US_FBI1)} ($date)"
                3 -> "${context.getString(StringRes.App_US_MissingChildren)} ($date)"
                else -> "${context.getString(StringRes.App_US_SafetyWarning)} ($date)"
            }
            if (TextUtils.isEmpty(title)) {
                return null
            }
            createNotificationChannels(NewsApplication.getInstance())
            val channel =
                if (isMaxFlagEnabled(push))
                    NotificationChannelHelper.getMaxChannelId(push)
                else
                    NotificationChannelHelper.getChannelId(push)
            // The tap intent is built from eventFun, eventNoticeType and the message's id, mixType
            // and type.
            val commentPendingIntent =
                PushIntentFactory.getSafetyWarningPendingIntent(context, eventFun, eventNoticeType, id, safetyWarningMessage.mixType, type)
            val isMessageStyle = push.isMessageStyle
            // The same content text feeds the collapsed text, the expanded big text and the single
            // conversation message.
            val msgContent = safetyWarningMessage.fcmContent()
            val notification =
                NotificationBuilder(NewsApplication.getInstance(), channel).apply {
                    setSmallIcon(DrawableIds.ic_notice)
                    setColor(getNoticeColor(context))
                    val user = UserManager.getUser()
                    // DND users get silent pushes between 23:00 and 07:00
                    if ((user?.isDNDMode == true &&
                                DateUtils.getMillisSinceMidnight().let { it in 82800L until 86400L || it in 0L until 25200L }) ||
                        push.isSilentPush) {
                        setSilent(true)
                    }
                    setAutoCancel(true)
                    setGroup("push_${System.currentTimeMillis()}")
                    setTicker(title)
                    val imgUrl = safetyWarningMessage.photo

                    if (!isMessageStyle) {
                        // Plain style loads the photo at 144 by 144 dp as the large icon; without
                        // the photo, only the small icon shows. The expanded text is msgContent
                        // passed through limitCharSequenceLength.
                        val bitmap = ImageProcessor.loadScaledBitmap(context, imgUrl, 144.dpToPx().toInt(), 144.dpToPx().toInt())
                        if (bitmap != null) {
                            setLargeIcon(bitmap)
                        }
                        setContentTitle(title)
                        setContentText(msgContent)
                        setStyle(BigTextStyleSource().apply {
                            bigText = NotificationBuilder.limitCharSequenceLength(msgContent)
                        })
                    } else {
                        // Conversation style loads the photo at 56 dp with 28 dp rounding, falling
                        // back to the logo. It adds no image message, only the text.
                        var bitmap = ImageProcessor.loadBitmap(56f.dpToPx().toInt(), 56f.dpToPx().toInt(), 28f.dpToPx().toInt(), context, imgUrl)
                        if (bitmap == null) {
                            bitmap = try {
                                Glide.with(context)
                                    .asBitmap()
                                    .load(DrawableIds.ic_logo)
                                    .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                                    .get() as Bitmap?
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                null
                            }
                        }
                        val currentUser = UserManager.getUser()
                        // Notice type "27" with the current user's id; passing 0 when nobody is
                        // signed in leads createShortcut to the same fallback.
                        val shortcutId = createShortcut(context, "27", currentUser?.id ?: 0L, title, bitmap)
                        val conBuilder =
                                PersonSource.Builder().apply {
                                    key = shortcutId
                                    name = title
                                    isImportant = true
                                    icon = if (bitmap == null)
                                        IconCompat.createWithResource(context, DrawableIds.ic_logo)
                                    else
                                        IconCompat.createWithBitmap(bitmap)
                                }.build()
                        val messagingStyle = MessagingStyleSource(conBuilder)
                        messagingStyle.isGroupConversation = false
                        messagingStyle.conversationTitle = title

                        messagingStyle.addMessage(
                            MessagingStyleSource.Message(
                                msgContent,
                                System.currentTimeMillis(),
                                conBuilder
                            )
                        )
                        addPerson(conBuilder)
                        setCategory("msg")
                        setShortcutId(shortcutId)
                        setStyle(messagingStyle)
                        setSmallIcon(DrawableIds.ic_notice)
                    }

                    setContentIntent(commentPendingIntent)
                }
                    .build()

            // Resident configs make the safety warning ongoing as well.
            if (push.isResident) {
                notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT
            }
            notification
        } catch (tr: Throwable) {
            tr.toString()

            null
        }
    }

    /**
     * Builds the hourly weather notification. It makes one line per entry of weatherList, takes
     * the icon from weather.resId, and adds a check-now button that reuses the tap intent. It is
     * not a suspend function because it loads no remote images. It returns null when weather.main
     * is null or on any exception, without logging.
     */
    fun buildWeatherPushNotification(
        context: Context,
        weather: WeatherInfo,
        weatherList: ArrayList<WeatherInfo>,
        config: PushConfig,
        fcmPush: FcmPush,
        eventFun: String,
    ): Notification? {
        // A missing main section stops the method before any channel or intent is touched.
        weather.main ?: return null
        return try {
            val locationName = CityLocator.getDisplayName()
            createNotificationChannels(NewsApplication.getInstance())
            val channel =
                    if (isMaxFlagEnabled(config))
                        NotificationChannelHelper.getMaxChannelId(config)
                    else
                        NotificationChannelHelper.getChannelId(config)
            // The intent carries the push's noticeId, pushId and noticeType together with the
            // eventFun passed in.
            val intent = MainActivity.IntentFactory.createNoticeIntent(fcmPush.noticeId, eventFun, fcmPush.pushId, fcmPush.noticeType)
            // Request code 30005 is also used by createWeatherNotification. With
            // FLAG_UPDATE_CURRENT, if the two Intents compare equal (extras are not part of that
            // comparison), the later PendingIntent overwrites the earlier one's extras. If
            // creation fails, contentIntent is null and both the tap and the button are built with
            // null.
            val contentIntent = try {
                PendingIntent.getActivity(
                    context,
                    30005,
                    intent,
                    (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            val isMessageStyle = config.isMessageStyle
            val notification =
                    NotificationBuilder(NewsApplication.getInstance(), channel).apply {
                        setSmallIcon(DrawableIds.ic_notice)
                        setColor(getNoticeColor(context))
                        val user = UserManager.getUser()
                        // DND users get silent pushes between 23:00 and 07:00
                        if ((user?.isDNDMode == true &&
                                        DateUtils.getMillisSinceMidnight().let { it in 82800L until 86400L || it in 0L until 25200L }) ||
                                config.isSilentPush) {
                            setSilent(true)
                        }
                        setAutoCancel(true)
                        setGroup("push_${System.currentTimeMillis()}")
                        // Ticker and content title are first set to the weather description. The
                        // ticker is then replaced by the location title, and the content title is
                        // replaced only in plain style, so conversation style keeps the
                        // description as its content title.
                        setTicker(weather.weather?.getMainDesc(context) ?: "")
                        setContentTitle(weather.weather?.getMainDesc(context) ?: "")
                        // The title is App_Deeplink_Weather formatted with the display name that
                        // CityLocator reports.
                        val title = context.getString(StringRes.App_Deeplink_Weather, locationName)
                        setTicker(title)
                        var text = ""
                        // Each entry becomes one line of the form "label: temperature、description"
                        // ending in "\n". Only the first line is also passed to setContentText. With two
                        // entries, text holds two lines and a trailing newline.
                        weatherList.forEachIndexed { index, weatherInfo ->
                            val date = if (index == 0) context.getString(StringRes.App_Date_Now) else weatherInfo.hourForPush
                            // The first entry is labelled with App_Date_Now; every later entry
                            // uses its hourForPush value.
                            val line = "${date}: ${weatherInfo.main?.rangTempDesOneUnit}、${weatherInfo.weather?.getMainDesc(context)}"
                            if (index == 0) {
                                setContentText(line)
                            }
                            text = text + line + "\n"
                        }
                        // The icon comes from weather.resId and is converted to a bitmap. That
                        // bitmap serves as the shortcut icon and as the person icon, or in plain
                        // style it is passed to setLargeIcon.
                        val drawable = ContextCompat.getDrawable(context, weather.resId)
                        // drawable!! throws when weather.resId resolves to no drawable, and the
                        // outer catch then returns null.
                        val bitmap = ImageUtils.drawableToBitmap(drawable!!)
                        if (isMessageStyle) {
                            // The shortcut uses the push's own notice type and user id, so
                            // conversation-style weather pushes share one shortcut per type and
                            // user.
                            val shortcutId = createShortcut(context, fcmPush.noticeType, fcmPush.userId, title, bitmap)
                            val conBuilder =
                                    PersonSource.Builder().apply {
                                        name = title
                                        icon = IconCompat.createWithBitmap(bitmap)
                                        key = shortcutId
                                        isImportant = true
                                    }.build()
                            val messagingStyle = MessagingStyleSource(conBuilder)
                            messagingStyle.isGroupConversation = false
                            messagingStyle.conversationTitle = title

                            messagingStyle.addMessage(
                                MessagingStyleSource.Message(
                                    text,
                                    System.currentTimeMillis(),
                                    conBuilder
                                )
                            )
                            addPerson(conBuilder)
                            setCategory("msg")
                            setShortcutId(shortcutId)
                            setStyle(messagingStyle)
                            // The conversation-style delete intent carries both the push's
                            // noticeId and the shortcut id.
                            setDeleteIntent(PushIntentFactory.getShortcutDeletePendingIntent(context, fcmPush.noticeId, shortcutId))
                        } else {
                            // Plain style expands to all lines, passed through
                            // limitCharSequenceLength, and shows the weather icon as the large
                            // icon.
                            setStyle(BigTextStyleSource().apply {
                                bigText = NotificationBuilder.limitCharSequenceLength(text)
                            })
                            setContentTitle(title)
                            setLargeIcon(bitmap)
                        }

                        // The check-now button and a tap fire the same PendingIntent.
                        addAction(0, context.getString(StringRes.App_Weather_CheckNow), contentIntent)
                        setContentIntent(contentIntent)
                    }
                            .build()
            try {
                MMKV.defaultMMKV().o(-2, "intent_key_ac_push_id")
            } catch (tr: Exception) {
                tr.toString()
            }
            // Resident configs make the weather notification ongoing after it is built.
            if (config.isResident) {
                notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT
            }

            notification
        } catch (tr: Throwable) {
            null
        }
    }
    /**
     * Builds the multi-day forecast notification, following the same flow as
     * buildWeatherPushNotification. It needs at least four entries (three or fewer return null),
     * labels the first entry as today and the others by weekday, and always reports the event as
     * "New_Weather_Future".
     */
    fun createWeatherNotification(context: Context, weather: WeatherInfo, weatherList: List<WeatherInfo>, config: PushConfig, fcmPush: FcmPush): Notification? {
        if (weatherList.size < 4) {
            return null
        }
        return try {
            val locationName = CityLocator.getDisplayName()
            createNotificationChannels(NewsApplication.getInstance())
            val channel =
                    if (isMaxFlagEnabled(config))
                        NotificationChannelHelper.getMaxChannelId(config)
                    else
                        NotificationChannelHelper.getChannelId(config)
            // The event name is fixed rather than passed in, so every forecast tap reports
            // "New_Weather_Future".
            val intent = MainActivity.IntentFactory.createNoticeIntent(fcmPush.noticeId, "New_Weather_Future", fcmPush.pushId, fcmPush.noticeType)
            // This shares request code 30005 with the hourly weather builder; a failure leaves
            // contentIntent null.
            val contentIntent = try {
                PendingIntent.getActivity(
                    context,
                    30005,
                    intent,
                    (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            val isMessageStyle = config.isMessageStyle
            val notification =
                    NotificationBuilder(NewsApplication.getInstance(), channel).apply {
                        setSmallIcon(DrawableIds.ic_notice)
                        setColor(getNoticeColor(context))
                        val user = UserManager.getUser()
                        // DND users get silent pushes between 23:00 and 07:00
                        if ((user?.isDNDMode == true &&
                                        DateUtils.getMillisSinceMidnight().let { it in 82800L until 86400L || it in 0L until 25200L }) ||
                                config.isSilentPush) {
                            setSilent(true)
                        }
                        setAutoCancel(true)
                        setGroup("push_${System.currentTimeMillis()}")
                        // As in the hourly builder, the ticker ends up as the location title, and
                        // the content title stays the description only in conversation style.
                        setTicker(weather.weather?.getMainDesc(context) ?: "")
                        setContentTitle(weather.weather?.getMainDesc(context) ?: "")
                        val title = context.getString(StringRes.App_Deeplink_Weather, locationName)
                        setTicker(title)
                        var text = ""
                        // With four entries, the lines are labelled App_Date_Today, then the
                        // weekday names of entries 1 to 3; the first line is also the collapsed
                        // text, and every line ends in "\n".
                        weatherList.forEachIndexed { index, weatherInfo ->
                            val date = if (index == 0) context.getString(StringRes.App_Date_Today) else context.getString(weatherInfo.showWeekDayResId)
                            val line = "${date}: ${weatherInfo.main?.rangTempDesOneUnit}、${weatherInfo.weather?.getMainDesc(context)}"
                            if (index == 0) {
                                setContentText(line)
                            }
                            text = text + line + "\n"
                        }
                        val drawable = ContextCompat.getDrawable(context, weather.resId)
                        // drawable!! throws for a resource id that does not resolve, and the outer
                        // catch then returns null.
                        val bitmap = ImageUtils.drawableToBitmap(drawable!!)
                        if (isMessageStyle) {
                            // The shortcut key comes from the push's notice type and user id, as
                            // in the hourly builder.
                            val shortcutId = createShortcut(context, fcmPush.noticeType, fcmPush.userId, title, bitmap)
                            val conBuilder =
                                    PersonSource.Builder().apply {
                                        name = title
                                        icon = IconCompat.createWithBitmap(bitmap)
                                        key = shortcutId
                                        isImportant = true
                                    }.build()
                            val messagingStyle = MessagingStyleSource(conBuilder)
                            messagingStyle.isGroupConversation = false
                            messagingStyle.conversationTitle = title

                            messagingStyle.addMessage(
                                    MessagingStyleSource.Message(
                                            text,
                                            System.currentTimeMillis(),
                                            conBuilder
                                    )
                            )
                            addPerson(conBuilder)
                            setCategory("msg")
                            setShortcutId(shortcutId)
                            setStyle(messagingStyle)
                            setDeleteIntent(PushIntentFactory.getShortcutDeletePendingIntent(context, fcmPush.noticeId, shortcutId))
                        } else {
                            // Plain style shows every forecast line expanded, with the weather
                            // icon as the large icon.
                            setStyle(BigTextStyleSource().apply {
                                bigText = NotificationBuilder.limitCharSequenceLength(text)
                            })
                            setContentTitle(title)
                            setLargeIcon(bitmap)
                        }

                        // The button and the tap share the single contentIntent, which may be
                        // null.
                        addAction(0, context.getString(StringRes.App_Weather_CheckNow), contentIntent)
                        setContentIntent(contentIntent)
                    }
                            .build()

            try {
                MMKV.defaultMMKV().o(-2, "intent_key_ac_push_id")
            } catch (tr: Exception) {
                tr.toString()
            }
            // Resident configs make the forecast notification ongoing.
            if (config.isResident) {
                notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT
            }

            notification
        } catch (tr: Throwable) {
            null
        }
    }
}
