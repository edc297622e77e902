package com.telrenia.android.localnews.network.rsp

import pc.b_2

class GetShareInfoByCodeResp(
    @b_2("param") val param: GetShareInfoByCodeParam
) {
    /**
     * The default wraps a default param, so param is never null.
     */
    constructor() : this(GetShareInfoByCodeParam())
}
