/*
 * Compares two followed-city items with ==, so equality follows FollowCityListItem's own equals.
 */
package app.follow

import com.telrenia.android.localnews.network.rsp.FollowCityListItem

class FollowCityEqualityChecker : Function2<FollowCityListItem, FollowCityListItem, Boolean> {
    override fun invoke(item1: FollowCityListItem, item2: FollowCityListItem): Boolean {
        return item1 == item2
    }
}
