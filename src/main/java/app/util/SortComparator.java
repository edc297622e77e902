/*
 * Compares values for sorting in one of three ways chosen by kind, casting both arguments to the
 * type that kind expects.
 */
package app.util;

import app.compare.CompareUtil;

import com.telrenia.android.localnews.network.rsp.FollowCityListItem;
import com.telrenia.android.localnews.network.rsp.NewsTopCategory;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    // 0: int arrays by first element, 1: cities by follow time (newest first), else: categories by order number (descending)
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // Orders int arrays ascending by their first element. An empty array throws.
                return ((int[]) first)[0] - ((int[]) second)[0];
            case 1:
                // The arguments are swapped so that later follow times sort first. The same swap
                // puts categories with higher order numbers first.
                return CompareUtil.compareValues(((FollowCityListItem) second).getFollowTime(), ((FollowCityListItem) first).getFollowTime());
            default:
                return CompareUtil.compareValues(((NewsTopCategory) second).getOrderNum(), ((NewsTopCategory) first).getOrderNum());
        }
    }
}
