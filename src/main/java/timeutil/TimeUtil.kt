package timeutil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The zone of a whole-hour offset from GMT, as the weather data gives it (e.g. -5 is GMT-5:00). */
private fun zoneOf(offsetHours: Int): TimeZone =
    TimeZone.getTimeZone("GMT%s:00".format(if (offsetHours >= 0) "+$offsetHours" else "$offsetHours"))

/** The time of day (HH:mm) of an instant at the given offset, e.g. a city's sunrise. */
fun formatTime(offsetHours: Int, millis: Long): String =
    SimpleDateFormat("HH:mm", Locale.getDefault()).apply { timeZone = zoneOf(offsetHours) }.format(Date(millis))

/** An elapsed time in milliseconds as minutes and seconds, e.g. 125000 gives "02:05" and 3725000 "62:05". */
fun formatElapsed(millis: Long): String = "%02d:%02d".format(millis / 60000, millis / 1000 % 60)

/** The hour of day (0-23) of an instant at the given offset. */
fun hourOfDay(offsetHours: Int, millis: Long): Int =
    Calendar.getInstance(zoneOf(offsetHours)).apply { timeInMillis = millis }.get(Calendar.HOUR_OF_DAY)
