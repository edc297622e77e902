// androidx.core.app's notification builder, styles and person as the push and update notifications
// build them: NotificationBuilder adds to NotificationCompat.Builder the overloads that take the
// holders below, which build the library's own style or person when handed to it.
package h0

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat

/** NotificationCompat.Builder, also taking a [PersonSource] and a [StyleSource]. */
class NotificationBuilder(context: Context, channelId: String) : NotificationCompat.Builder(context, channelId) {
    fun addPerson(person: PersonSource?): NotificationCompat.Builder = addPerson(person?.toPerson())

    fun setStyle(style: StyleSource?): NotificationCompat.Builder = setStyle(style?.toStyle())

    companion object {
        /** The builder's limitCharSequenceLength. */
        fun limitCharSequenceLength(text: CharSequence?): CharSequence? =
            NotificationCompat.Builder.limitCharSequenceLength(text)
    }
}

/**
 * The styles below are plain holders that build the library style when handed to
 * NotificationBuilder.setStyle(): the library styles have a member apply(accessor), which would
 * take the callers' `.apply { }` blocks.
 */
interface StyleSource {
    fun toStyle(): NotificationCompat.Style
}

/** BigTextStyle. */
class BigTextStyleSource : StyleSource {
    var bigText: CharSequence? = null

    override fun toStyle(): NotificationCompat.Style = NotificationCompat.BigTextStyle().bigText(bigText)
}

/** BigPictureStyle: clearBigLargeIcon() clears the large icon of the expanded view. */
class BigPictureStyleSource : StyleSource {
    private var picture: Bitmap? = null
    private var clearLargeIcon = false

    fun bigPicture(picture: Bitmap?) {
        this.picture = picture
    }

    fun clearBigLargeIcon() {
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

/** InboxStyle. */
class InboxStyleSource : StyleSource {
    private val lines = ArrayList<CharSequence?>()

    fun addLine(line: CharSequence?) {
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

/** MessagingStyle. */
class MessagingStyleSource(private val user: Person) : StyleSource {
    constructor(user: PersonSource) : this(user.toPerson())

    var conversationTitle: CharSequence? = null
    var isGroupConversation: Boolean = false
    private val messages = ArrayList<Message>()

    fun addMessage(message: Message) {
        messages.add(message)
    }

    override fun toStyle(): NotificationCompat.Style {
        val style = NotificationCompat.MessagingStyle(user)
        style.setConversationTitle(conversationTitle)
        style.setGroupConversation(isGroupConversation)
        for (message in messages) {
            style.addMessage(message.toMessage())
        }
        return style
    }

    /** MessagingStyle.Message, with the data MIME type and uri that setData takes. */
    class Message(private val text: CharSequence?, private val timestamp: Long, private val person: Person?) {
        constructor(text: CharSequence?, timestamp: Long, person: PersonSource?) : this(text, timestamp, person?.toPerson())

        var dataMimeType: String? = null
        var dataUri: Uri? = null

        fun toMessage(): NotificationCompat.MessagingStyle.Message {
            val message = NotificationCompat.MessagingStyle.Message(text, timestamp, person)
            if (dataMimeType != null || dataUri != null) {
                message.setData(dataMimeType, dataUri)
            }
            return message
        }
    }
}

/** Person's fields; Builder is Person.Builder. */
class PersonSource {
    @JvmField
    var name: CharSequence? = null

    @JvmField
    var icon: IconCompat? = null

    @JvmField
    var uri: String? = null

    @JvmField
    var key: String? = null

    @JvmField
    var isBot: Boolean = false

    @JvmField
    var isImportant: Boolean = false

    fun toPerson(): Person =
        Person.Builder().setName(name).setIcon(icon).setUri(uri).setKey(key).setBot(isBot).setImportant(isImportant).build()

    /** Person.Builder: build() makes the person. */
    class Builder {
        @JvmField
        var name: CharSequence? = null

        @JvmField
        var icon: IconCompat? = null

        @JvmField
        var key: String? = null

        @JvmField
        var isImportant: Boolean = false

        fun build(): PersonSource {
            val person = PersonSource()
            person.name = name
            person.icon = icon
            person.key = key
            person.isImportant = isImportant
            return person
        }
    }
}
