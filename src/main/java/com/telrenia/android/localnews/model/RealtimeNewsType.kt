/*
 * Enumerates realtime news categories, pairing each lowercase request key with the string resource
 * used as its label.
 */
package com.telrenia.android.localnews.model

import com.telrenia.android.localnews.R

/**
 * resId is a resource id, not text, so it must be resolved through a Context.
 */
enum class RealtimeNewsType(val type: String, val resId: Int) {
    ALL("all", R.string.App_Type_All),
    BUSINESS("business", R.string.App_Business),
    ENTERTAINMENT("entertainment", R.string.App_Entertainment),
    HEALTH("health", R.string.App_Health),
    SCI("sci", R.string.App_Sci_Tech),
    SPORTS("sports", R.string.App_Sport),
    STORIES("stories", R.string.App_HotNews)
}
