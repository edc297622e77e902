/*
 * Hands Gson the ElectionPostContent type through a TypeToken subclass for deserialization.
 */
package com.telrenia.android.localnews.model

import com.google.gson.reflect.TypeToken

class ElectionContentFromJsonTypeToken: TypeToken<ElectionPostContent>()
