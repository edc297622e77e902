/*
 * Turns numeric notice-type codes into readable category names. Codes 3, 27, 28 and 41 all map to
 * News_headline, and any unlisted code is returned unchanged.
 */
package app.fcm

object NoticeTypeMapper {

    fun mapToName(noticeType: String): String {
        return when (noticeType) {
            "3", "27", "28", "41" -> "News_headline"
            "4" -> "Comment"
            "9" -> "News_EditNews"
            "15" -> "News_CountryMedia"
            "7" -> "HistoryToday"
            "22" -> "CrimeMap"
            "26" -> "BadWeather"
            "31" -> "Weather_Future"
            "29" -> "Lottery"
            "39" -> "Post"
            else -> noticeType
        }
    }
}
