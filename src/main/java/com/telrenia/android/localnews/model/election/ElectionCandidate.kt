/*
 * Gson-mapped election candidate whose integer fields become colour and string resources and
 * boolean checks. Camp 1 gives Republican red and 2 Democratic blue, while any other camp gets the
 * neutral colour and centrist label, though isNeutral is true only for 3. isFollowed and isOut are
 * true only when their field is 1.
 */
package com.telrenia.android.localnews.model.election

import com.telrenia.android.localnews.R as CommonR
import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.R

open class ElectionCandidate constructor(
    @SerializedName("people_id")
    val id: Int = 0,
    val name: String = "",
    @SerializedName("head_image")
    val headImage: String = "",
    val camp: Int = 0,
    val status: Int = 0,
    @SerializedName("is_follow")
    var isFollow: Int = 0
) {

    /**
     * JvmName keeps this getter from clashing on the JVM with the getBorderColor function.
     */
    val borderColor
        @JvmName("borderColor") get() = getBorderColor()

    // camp: 1 = Republican, 2 = Democrat, 3 = neutral
    fun getBorderColor() = when (camp) {
        1 -> R.color.election_red
        2 -> R.color.election_blue
        else -> CommonR.color.border_neutral
    }

    fun getFation() = when (camp) {
        1 -> R.string.App_Republican_Candidate
        2 -> R.string.App_Democratic_Candidate
        else -> R.string.App_Centrist_Party_Candidate
    }

    fun isDemocrat() = camp == 2

    fun isRePublic() = camp == 1

    fun isNeutral() = camp == 3

    fun isFollowed() = isFollow == 1

    fun isOut() = status == 1
}
