/*
 * Gson type token for Long, used to parse each stored morning/night entry.
 */
package com.telrenia.android.localnews.ui.push

import com.google.gson.reflect.TypeToken

class MorningNightNewsTypeToken : TypeToken<Long>()
