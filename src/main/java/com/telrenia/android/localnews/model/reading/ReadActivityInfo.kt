/*
 * Gson model pairing an activity's details with the user's progress in it, and either part is null
 * when missing.
 */
package com.telrenia.android.localnews.model.reading

import com.google.gson.annotations.SerializedName

class ReadActivityInfo(
    @SerializedName("activity_info") val activityBean: ReadingActivityBean? = null,
    @SerializedName("user_activity") val userActivity: ReadingUserActivityBean? = null
) {

    /**
     * Prints both nested beans on separate indented lines.
     */
    override fun toString(): String {
        return "[ReadActivityInfo: \n" +
                "\t\tactivityBean = $activityBean,\n" +
                "\t\tuserActivity = $userActivity]"
    }

}
