package app.follow

import com.telrenia.android.localnews.network.rsp.FollowCityListItem

// Mode 0 orders cities by follow time, newest first; any other mode orders
// triples by their third value, descending, with a missing value counted as -1.
class FollowSortComparator(val mode: Int) : Comparator<Any?> {
    override fun compare(l: Any?, r: Any?): Int {
        when (this.mode) {
            // Passing r before l gives descending order. compareValues sorts null first, so a null
            // followTime ends up last.
            0 -> return compareValues(
                (r as FollowCityListItem).followTime,
                (l as FollowCityListItem).followTime,
            )
            else -> return compareValues(
                (r as Triple<*, *, Long?>).third as Long? ?: (-1L),
                (l as Triple<*, *, Long?>).third as Long? ?: (-1L),
            )
        }
    }
}
