/*
 * Groups stateless helpers in a companion object, and the class itself serves as an exception
 * filter. The index checks share one message builder, `formatIndexMessage`, which throws on a
 * negative size instead of returning. `parseJsonString` wraps its text in a `JsonReader` and hands
 * it to `parseJsonReader`, then maps the reader's exceptions onto Gson's exception types.
 * `getStoredRevenue` reads preferences under the key built by `getRevenueKey`, so both must agree
 * on the account. `readPcrTimestamp` returns the `TIME_UNSET` sentinel, not an exception, for
 * every packet it rejects.
 */
package app.platform

import app.config.AdConfigManager
import app.config.ReverseGeocodeTask
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import casing.AsciiCase
import collections.ListHelper
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.Streams
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import common.CommonUtils
import core.CoreContract
import device.AppInfo
import device.DeviceLocale
import app.retry.ExceptionFilter
import filters.ElementFilter
import media.BitStreamReader
import names.SymbolName
import sdk.SdkManager
import user.AccountInfo
import java.io.IOException
import java.io.StringReader
import java.math.BigDecimal
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale
import java.util.NoSuchElementException
import java.util.Random
import java.util.concurrent.CancellationException

/**
 * Static helpers: precondition checks, list access, hashing, locale and ad
 * configuration lookups, JSON parsing, name conversion and TS packet reading.
 * As an exception filter it accepts only cancellations.
 */
class CoreUtils : CoreContract, ExceptionFilter {

    /**
     * The `is` test also accepts every subclass of `CancellationException`; any other throwable
     * yields false.
     */
    override fun filter(throwable: Throwable): Boolean = throwable is CancellationException

    companion object {
        /** Value returned when no timestamp could be read. */
        private const val TIME_UNSET = -9223372036854775807L

        @JvmField
        var instance: CoreUtils? = null

        // ---- Precondition helpers ----
        @JvmStatic
        fun formatIndexMessage(index: Int, size: Int, desc: String?): String = when {
            // A negative index is reported before the size is looked at; for example index 5, size
            // 3 and desc "index" give "index (5) must not be greater than size (3)".
            index < 0 -> "$desc ($index) must not be negative"
            // A negative size is itself a caller error, so this branch throws
            // IllegalArgumentException instead of producing a message.
            size < 0 -> "negative size: $size".let { throw IllegalArgumentException(it) }
            else -> "$desc ($index) must not be greater than size ($size)"
        }

        @JvmStatic
        fun checkArgument(value: Boolean) { if (!value) throw IllegalArgumentException() }

        @JvmStatic
        fun checkArgumentLong(value: Boolean, message: String?, arg: Long) { if (!value) throw IllegalArgumentException(CommonUtils.lenientFormat(message, arg)) }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid element indexes run from 0 to size - 1, so size 3 accepts 0, 1 and 2 and
            // rejects 3.
            if (index < 0 || index >= size) {
                val message = when {
                    index < 0 -> "index ($index) must not be negative"
                    size < 0 -> "negative size: $size".let { throw IllegalArgumentException(it) }
                    else -> "index ($index) must be less than size ($size)"
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        @JvmStatic
        fun checkNotNull(value: Any?, message: String?) { if (value == null) throw NullPointerException(message) }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Position indexes may equal size (one past the last element), so size 3 accepts 0
            // through 3.
            if (index < 0 || index > size) throw IndexOutOfBoundsException(formatIndexMessage(index, size, "index"))
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                val message = when {
                    // Out-of-range bounds are reported before ordering; start 2, end 1, size 5
                    // skips both bound checks and reaches the "must not be less than" message.
                    start < 0 || start > size -> formatIndexMessage(start, size, "start index")
                    end < 0 || end > size -> formatIndexMessage(end, size, "end index")
                    else -> "end index ($end) must not be less than start index ($start)"
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        @JvmStatic
        fun checkState(value: Boolean, message: String?) { if (!value) throw IllegalStateException(message) }

        @JvmStatic
        fun checkStateWithArg(value: Boolean, message: String?, arg: Any?) { if (!value) throw IllegalStateException(CommonUtils.lenientFormat(message, arg)) }

        // ---- General utils ----
        @JvmStatic
        fun dpToPx(dp: Float): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, CommonUtils.getDisplayMetrics()).toInt()

        @JvmStatic
        fun last(iterable: Iterable<*>): Any? {
            // Lists are answered directly from the end, without walking the whole sequence.
            if (iterable is List<*>) {
                if (iterable.isEmpty()) throw NoSuchElementException()
                return ListHelper.elementFromEnd(1, iterable)
            }
            // On an empty non-list iterable, the first `next()` call throws
            // NoSuchElementException, which matches the list branch.
            val iterator = iterable.iterator()
            var last: Any?
            do {
                last = iterator.next()
            } while (iterator.hasNext())
            return last
        }

        @JvmStatic
        fun lastOrNull(list: List<*>): Any? {
            var last: Any? = null
            if (list is Collection<*>) {
                // An empty list yields null rather than throwing, unlike `last`.
                if (list.isEmpty()) return null
                if (list is List<*>) return ListHelper.elementFromEnd(1, list)
            }
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                do {
                    last = iterator.next()
                } while (iterator.hasNext())
            }
            return last
        }

        // ---- Application-level utils ----

        /**
         * MD5 hex digest over UTF-8 bytes. Null-in -> null-out; an empty string
         * is returned when the digest cannot be created.
         */
        @JvmStatic
        fun md5Hex(inputString: String?): String? {
            if (inputString == null) return null
            var hash: String? = ""
            try {
                val md = MessageDigest.getInstance("MD5")
                val array = md.digest(inputString.toByteArray(Charset.forName("UTF-8")))
                val sb = StringBuilder()
                for (aByte in array) {
                    // Bytes below 0x10 would give one hex digit, so a leading zero keeps each byte
                    // two characters wide (0x0a becomes "0a") and the digest 32 characters long.
                    if (aByte.toInt() and 0xff < 0x10) sb.append("0")
                    sb.append(Integer.toHexString(aByte.toInt() and 0xff))
                }
                hash = sb.toString()
            } catch (ex: Exception) {
                // The exception is only printed, so the caller receives the initial empty string.
                ex.printStackTrace()
            }
            return hash
        }

        @JvmStatic
        fun randomAlphanumeric(count: Int): String {
            // The alphabet holds 62 characters, and `nextInt(str.length)` picks each one with
            // equal chance.
            val str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
            val random = Random()
            val sb = StringBuilder()
            // A count of zero or less gives an empty range and an empty string.
            for (i in 0 until count) sb.append(str[random.nextInt(str.length)])
            return sb.toString()
        }

        /**
         * Builds a `lang_COUNTRY` code for the device locale, or `""` when there is none.
         */
        @JvmStatic
        fun getDeviceLocaleCode(): String {
            // A null locale falls through to the empty-string result.
            val locale = DeviceLocale.current()
            if (locale != null) {
                val deviceLocale = locale.language
                val code: String?
                // if chinese language
                if ("zh".equals(deviceLocale)) {
                    val country = DeviceLocale.current().country
                    // TW
                    if (locale.toString().endsWith("_#Hant")) return "${deviceLocale}_TW"
                    // CN
                    if (locale.toString().endsWith("_#Hans")) return "${deviceLocale}_CN"
                    // A Chinese locale with no script tag keeps its own country, so "zh_SG" stays
                    // "zh_SG".
                    code = "${deviceLocale}_$country"
                } else {
                    // An empty country still adds the separator, so a language-only locale "en"
                    // gives "en_".
                    code = "${deviceLocale}_${DeviceLocale.current().country}"
                }
                if (code != null) return code
            }
            return ""
        }

        /**
         * Preferences are opened in mode 0 (private); a missing key falls back to "0", and any
         * parse failure also gives zero.
         */
        @JvmStatic
        fun getStoredRevenue(context: Context): BigDecimal =
            try { BigDecimal(context.getSharedPreferences("AD-PREFERENCESNEW", 0)?.getString(getRevenueKey(), "0")) } catch (ex: Exception) { BigDecimal(0) }

        @JvmStatic
        fun getRevenueKey(): String {
            // With no account the template prints "null", so every signed-out user shares the key
            // "null_user_revenue".
            val account = SdkManager.getInstance().account as AccountInfo?
            return "${account?.id}_user_revenue"
        }

        @JvmStatic
        fun getCachedAppName(context: Context): String? {
            // The load only happens while the cached name is empty; after it, whatever `AppInfo`
            // holds is returned, even if still empty.
            if (TextUtils.isEmpty(AppInfo.appName)) AppInfo.load(context)
            return AppInfo.appName
        }

        @JvmStatic
        fun isDebugMode(): Boolean = ReverseGeocodeTask.getInstance().options.isDebug

        @JvmStatic
        fun isTestModeAdn(adnId: Int): Boolean {
            val globalConfig = AdConfigManager.getInstance().getGlobalConfig()
            // A missing global config or a missing test-mode list both count as "not in test
            // mode".
            return globalConfig?.testModeAdnId?.contains(adnId) ?: false
        }

        /**
         * Reads a value from this reader in lenient mode and converts it to a [JsonElement].
         */
        @JvmStatic
        @Throws(JsonParseException::class)
        fun parseJsonReader(reader: JsonReader): JsonElement {
            // The caller's leniency setting is saved so that the finally block can restore it even
            // when parsing throws.
            val oldLenient = reader.isLenient
            reader.isLenient = true
            try {
                return Streams.parse(reader)
            } catch (e: StackOverflowError) {
                throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
            } catch (e: OutOfMemoryError) {
                throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
            } finally {
                reader.isLenient = oldLenient
            }
        }

        /** From a JSON string to a [JsonElement] representation. */
        @JvmStatic
        @Throws(JsonSyntaxException::class)
        fun parseJsonString(json: String): JsonElement {
            val reader = StringReader(json)
            return try {
                val jsonReader = JsonReader(reader)
                // In lenient mode, input such as "1 2" parses the 1; the peek then sees a second
                // NUMBER and the check below rejects it.
                val element = parseJsonReader(jsonReader)
                // Unless the value is null, the whole input must have been consumed.
                if (element !is JsonNull && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonSyntaxException("Did not consume the entire document.")
                }
                element
            } catch (e: MalformedJsonException) {
                throw JsonSyntaxException(e)
            } catch (e: IOException) {
                throw JsonIOException(e)
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }

        // ---- Name helper (returns null if the name does not fit) ----
        /**
         * Turns an accessor-like name such as `getFooBar` into `fooBar`, or into
         * [replacement] followed by the rest when one is given.
         * Bit 4 of [mask] enables decapitalizing, bit 8 drops [replacement].
         */
        @JvmStatic
        fun stripPrefixAndRename(
            src: SymbolName,
            prefix: String,
            replacement: String?,
            mask: Int,
        ): SymbolName? {
            val decapitalize = (mask and 4) != 0
            // Bit 8 takes priority: when set, the replacement is ignored even if one is given.
            val newPrefix = if ((mask and 8) != 0) null else replacement
            if (src.special) return null
            val str = src.identifier
            // The name must be strictly longer than the prefix, so "get" alone with prefix "get"
            // returns null.
            if (!str.startsWith(prefix, false) || str.length == prefix.length) return null
            // Only a lower-case ASCII letter rejects the name, so a digit or '_' after the prefix
            // passes this check.
            if (str[prefix.length] in 'a'..'z') return null   // must be capitalized immediately after prefix
            // Replacement skips decapitalizing: "getFooBar" with replacement "set" becomes
            // "setFooBar".
            if (newPrefix != null) return SymbolName.identifier("$newPrefix${str.removePrefix(prefix)}")
            // With neither replacement nor decapitalizing, the original name is returned with its
            // prefix intact.
            if (!decapitalize) return src
            val name = str.removePrefix(prefix)
            val decapitalized = if (name.length != 0 && AsciiCase.isUpperCaseAt(0, name)) {
                // For "getFooBar", name is "FooBar"; its second letter is lower case, so only the
                // first is lowered, giving "fooBar".
                if (name.length == 1 || !AsciiCase.isUpperCaseAt(1, name)) {
                    // Only the first letter is upper case: lower it alone.
                    if (name.length != 0 && name[0] in 'A'..'Z') name[0].lowercaseChar() + name.substring(1) else name
                } else {
                    // Lower the leading capitals, keeping the last one that starts the next word.
                    name.indices.firstOrNull { !AsciiCase.isUpperCaseAt(it, name) }?.let {
                        // For "URLValue" the first non-capital is at index 4, so "URL" is lowered
                        // and "Value" is kept, giving "urlValue"; an all-capital name such as
                        // "URL" has no such index and becomes "url".
                        AsciiCase.toLowerCaseAscii(name.substring(0, it - 1)) + name.substring(it - 1)
                    } ?: AsciiCase.toLowerCaseAscii(name)
                }
            } else {
                name
            }
            // The result is kept only if it still passes `SymbolName.isValidIdentifier`; otherwise
            // null is returned.
            return if (SymbolName.isValidIdentifier(decapitalized)) decapitalized
                .let { SymbolName.identifier(it) } else null
        }

        /**
         * Reads the PCR value of a TS packet.
         *
         * @param bitstreamReader Reader over the TS data.
         * @param adtsFrameLimit Position at which the packet starts.
         * @param tsPacketId PID the packet must carry.
         * @return The raw PCR value, or [TIME_UNSET] if the packet carries no valid PCR.
         */
        @JvmStatic
        fun readPcrTimestamp(
            bitstreamReader: BitStreamReader,
            adtsFrameLimit: Int,
            tsPacketId: Int,
        ): Long {
            // The reader is moved to the packet start first, so calls do not depend on its earlier
            // position.
            bitstreamReader.position = adtsFrameLimit

            // Four bytes are needed for the header word and at least one more for the byte read
            // next.
            if (bitstreamReader.bytesLeft() < 5) return TIME_UNSET
            val data = bitstreamReader.readInt()
            if (data and 0x800000 != 0) return TIME_UNSET // transport_error_indicator != 0
            if (data and 0x1fff00 shr 8 != tsPacketId) return TIME_UNSET // PID != tsPacketId
            // When header bit 0x20 is set, the next byte must be at least 7 and seven bytes must
            // remain, enough for a flags byte plus six PCR bytes.
            if ((data and 0x20) != 0 && bitstreamReader.readUnsignedByte() >= 7 && bitstreamReader.bytesLeft() >= 7) {
                if ((bitstreamReader.readUnsignedByte() and 0x10) == 0x10) { // PCR_flag
                    val pcrBytes = ByteArray(6)
                    bitstreamReader.readBytes(
                        pcrBytes,
                        /* offset= */
                        0,
                        /* length= */
                        pcrBytes.size
                    )
                    // This builds the 33-bit base from bytes 0 to 4, dropping the low 7 bits of
                    // byte 4 and the sixth byte; for example, bytes 00 00 00 01 80 give 2 + 1 = 3.
                    val pcr = (pcrBytes[0].toLong() and 0xFF shl 25) or (
                            pcrBytes[1]
                                .toLong() and 0xFF shl 17) or (
                            pcrBytes[2].toLong() and 0xFF shl 9) or (
                            pcrBytes[3]
                                .toLong() and 0xFF shl 1) or (
                            pcrBytes[4].toLong() and 0xFF shr 7)
                    return pcr
                }
            }
            // Any failed check in the nested condition ends here with the same sentinel, which is
            // Long.MIN_VALUE + 1.
            return TIME_UNSET
        }

        /**
         * Removes the items after [toExclusive] that match [ads], then every item
         * in the half-open range [fromInclusive, toExclusive).
         */
        @JvmStatic
        fun removeIfInRange(
            list: MutableList<*>, ads: ElementFilter, fromInclusive: Int, toExclusive: Int,
        ) {
            // Walking from the end means each removal shifts only indexes that have already been
            // visited.
            var i = list.size - 1
            // The item at index toExclusive itself is never tested; for [a,b,c,d,e,f] with range 1
            // to 3, only f and e are filtered and d is always kept.
            while (i > toExclusive) {
                if (ads.apply(list[i]))
                    list.removeAt(i)
                i--
            }
            // The range is also removed back to front, so earlier indexes stay valid; toExclusive
            // must not exceed the list size, or removeAt throws.
            i = toExclusive - 1
            while (i >= fromInclusive) {
                list.removeAt(i)
                i--
            }
        }

        /**
         * Locale.US keeps '.' as the decimal separator; for 0x80FF0000 the alpha 128/255 prints as
         * 0.502, giving "rgba(255,0,0,0.502)".
         */
        @JvmStatic
        fun colorToRgbaString(color: Int): String = String.format(Locale.US, "rgba(%d,%d,%d,%.3f)",
            Color.red(color),
            Color.green(color),
            Color.blue(color),
            Color.alpha(color) / 255.0
        )
    }
}
