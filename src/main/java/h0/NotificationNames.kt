// Scrambled names of androidx.core.app's notification classes (NotificationManagerCompat,
// NotificationCompat.Builder and its styles, Person.Builder), with the members the push and update
// notifications call under scrambled names.
package h0

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.RemoteViews
import androidx.core.app.BuilderNotification
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.content.LocusIdCompat
import androidx.core.graphics.drawable.IconCompat

/** NotificationManagerCompat: b is the platform manager, b(id, notification) is notify. */
class w_2(context: Context) {
    private val compat = NotificationManagerCompat.from(context)

    @JvmField
    val b: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun b(id: Int, notification: Notification) = compat.notify(id, notification)
}

/** NotificationCompat.Builder: its fields and setters under the names the callers use. */
class q_2(context: Context, channelId: String) : NotificationCompat.Builder(context, channelId) {
    /** The notification template (icon, deleteIntent, flags). */
    val y: Notification
        get() = BuilderNotification.of(this)

    var j: Int = NotificationCompat.PRIORITY_DEFAULT
        set(value) {
            field = value
            setPriority(value)
        }

    var q: Int = NotificationCompat.COLOR_DEFAULT
        set(value) {
            field = value
            setColor(value)
        }

    var z: Boolean = false
        set(value) {
            field = value
            setSilent(value)
        }

    var m: String? = null
        set(value) {
            field = value
            setGroup(value)
        }

    var o: String? = null
        set(value) {
            field = value
            setCategory(value)
        }

    var v: String? = null
        set(value) {
            field = value
            setShortcutId(value)
        }

    var w: LocusIdCompat? = null
        set(value) {
            field = value
            setLocusId(value)
        }

    var g: PendingIntent? = null
        set(value) {
            field = value
            setContentIntent(value)
        }

    var s: RemoteViews? = null
        set(value) {
            field = value
            setCustomContentView(value)
        }

    var t: RemoteViews? = null
        set(value) {
            field = value
            setCustomBigContentView(value)
        }

    fun a(icon: Int, title: CharSequence?, intent: PendingIntent?): NotificationCompat.Builder = addAction(icon, title, intent)

    fun b(person: Person?): NotificationCompat.Builder = addPerson(person)

    fun b(person: z_2?): NotificationCompat.Builder = addPerson(person?.toPerson())

    fun c(): Notification = build()

    fun e(autoCancel: Boolean): NotificationCompat.Builder = setAutoCancel(autoCancel)

    fun f(text: CharSequence?): NotificationCompat.Builder = setContentText(text)

    fun g(title: CharSequence?): NotificationCompat.Builder = setContentTitle(title)

    /** Sets or clears a flag of the template, as the builder's own flag setters do. */
    fun i(mask: Int, on: Boolean) {
        val notification = y
        notification.flags = if (on) notification.flags or mask else notification.flags and mask.inv()
    }

    fun j(icon: Bitmap?): NotificationCompat.Builder = setLargeIcon(icon)

    fun k(style: NotificationCompat.Style?): NotificationCompat.Builder = setStyle(style)

    fun k(style: StyleSource?): NotificationCompat.Builder = setStyle(style?.toStyle())

    fun l(tickerText: CharSequence?): NotificationCompat.Builder = setTicker(tickerText)

    companion object {
        /** The builder's limitCharSequenceLength. */
        @JvmStatic
        fun d(text: CharSequence?): CharSequence? = limitCharSequenceLength(text)
    }
}

/**
 * The styles below are plain holders that build the library style when handed to q_2.k(): the
 * library styles have a member apply(accessor), which would take the callers' `.apply { }` blocks.
 */
interface StyleSource {
    fun toStyle(): NotificationCompat.Style
}

/** BigTextStyle: c is its text. */
class p_2 : StyleSource {
    var c: CharSequence? = null

    override fun toStyle(): NotificationCompat.Style = NotificationCompat.BigTextStyle().bigText(c)
}

/** BigPictureStyle: e() is bigPicture, d() clears the large icon of the expanded view. */
class o_2 : StyleSource {
    private var picture: Bitmap? = null
    private var clearLargeIcon = false

    fun e(picture: Bitmap?) {
        this.picture = picture
    }

    fun d() {
        clearLargeIcon = true
    }

    override fun toStyle(): NotificationCompat.Style {
        val style = NotificationCompat.BigPictureStyle().bigPicture(picture)
        if (clearLargeIcon) {
            style.bigLargeIcon(null as Bitmap?)
        }
        return style
    }
}

/** InboxStyle: d() is addLine. */
class s_2 : StyleSource {
    private val lines = ArrayList<CharSequence?>()

    fun d(line: CharSequence?) {
        lines.add(line)
    }

    override fun toStyle(): NotificationCompat.Style {
        val style = NotificationCompat.InboxStyle()
        for (line in lines) {
            style.addLine(line)
        }
        return style
    }
}

/** MessagingStyle: f is the conversation title, g the group-conversation flag, d() addMessage. */
class t_2(private val user: Person) : StyleSource {
    constructor(user: z_2) : this(user.toPerson())

    var f: CharSequence? = null
    var g: Boolean = false
    private val messages = ArrayList<d_2>()

    fun d(message: d_2) {
        messages.add(message)
    }

    override fun toStyle(): NotificationCompat.Style {
        val style = NotificationCompat.MessagingStyle(user)
        style.setConversationTitle(f)
        style.setGroupConversation(g)
        for (message in messages) {
            style.addMessage(message.toMessage())
        }
        return style
    }

    /** MessagingStyle.Message: e is the data MIME type and f the data uri. */
    class d_2(private val text: CharSequence?, private val timestamp: Long, private val person: Person?) {
        constructor(text: CharSequence?, timestamp: Long, person: z_2?) : this(text, timestamp, person?.toPerson())

        var e: String? = null
        var f: Uri? = null

        fun toMessage(): NotificationCompat.MessagingStyle.Message {
            val message = NotificationCompat.MessagingStyle.Message(text, timestamp, person)
            if (e != null || f != null) {
                message.setData(e, f)
            }
            return message
        }
    }
}

/** Person: a name, b icon, c uri, d key, e bot, f important; b_2 is Person.Builder. */
class z_2 {
    @JvmField
    var a: CharSequence? = null

    @JvmField
    var b: IconCompat? = null

    @JvmField
    var c: String? = null

    @JvmField
    var d: String? = null

    @JvmField
    var e: Boolean = false

    @JvmField
    var f: Boolean = false

    fun toPerson(): Person =
        Person.Builder().setName(a).setIcon(b).setUri(c).setKey(d).setBot(e).setImportant(f).build()

    /** Person.Builder: a name, b icon, c key, d important; a() builds the person. */
    class b_2 {
        @JvmField
        var a: CharSequence? = null

        @JvmField
        var b: IconCompat? = null

        @JvmField
        var c: String? = null

        @JvmField
        var d: Boolean = false

        fun a(): z_2 {
            val person = z_2()
            person.a = a
            person.b = b
            person.d = c
            person.f = d
            return person
        }
    }
}
