/*
 * Wraps the share details under "param"; the no-arg constructor supplies a default
 * GetShareInfoByCodeParam.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

class GetShareInfoByCodeResp(
    @SerializedName("param") val param: GetShareInfoByCodeParam
) {
    constructor() : this(GetShareInfoByCodeParam())
}
