/*
 * Captures List<String> as a runtime type so Gson can parse JSON string arrays.
 */
package com.telrenia.android.localnews.model

import com.google.gson.reflect.TypeToken

class CoverListFromJsonTypeToken: TypeToken<List<String>>()
