/*
 * Gson-mapped wrapper holding the immersive reading content under "info".
 */
package app.api

import com.google.gson.annotations.SerializedName

data class ImmersiveReadInfo(
    @SerializedName("info")
    var info: ImmersiveReadingContent? = null,
)
