/*
 * Gson-mapped response holding nullable user points and the integer count of points added.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class TaskUserPointsResp(@SerializedName("user_points") val userPoints: UserPoints?,
                          @SerializedName("add_points") val addPoint: Int)
