/*
 * A TypeToken subclass that gives Gson the PushResult type for deserializing.
 */
package app.push3

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.model.PushResult

class PushResultTypeToken : TypeToken<PushResult>()
