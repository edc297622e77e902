/*
 * Hands Gson the CustomInfo type through a TypeToken subclass for deserialization.
 */
package com.telrenia.android.localnews.model

import com.google.gson.reflect.TypeToken

class CustomInfoFromJsonTypeToken : TypeToken<CustomInfo>()
