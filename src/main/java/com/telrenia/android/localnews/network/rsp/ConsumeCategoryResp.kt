/*
 * Gson response pairing the "inlet_image" string with a nullable list of ConsumeCategory entries.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

class ConsumeCategoryResp(
    @SerializedName("inlet_image") val inletImage: String,
    @SerializedName("list") var list: List<ConsumeCategory>?
) {

}
