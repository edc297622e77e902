/*
 * Compares two followed-city items as a two-argument boolean function, using the items' own
 * equality.
 */
package app.news.home

import com.telrenia.android.localnews.network.rsp.FollowCityListItem

internal class FollowCityComparator : (FollowCityListItem, FollowCityListItem) -> Boolean {
    override fun invoke(p1: FollowCityListItem, p2: FollowCityListItem): Boolean {
        return p1 == p2
    }
}
