/*
 * Gson type token that keeps the nullable PushResult type for generic deserialization.
 */
package app.push3

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.model.PushResult

class PushResultTypeToken2 : TypeToken<PushResult?>() {}
