/*
 * Subclassing TypeToken keeps List<AreaKeyWord> available at runtime, so Gson can parse JSON
 * arrays into it.
 */
package com.telrenia.android.localnews.model

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.network.rsp.AreaKeyWord

class AreaListFromJsonTypeToken: TypeToken<List<AreaKeyWord>>()
