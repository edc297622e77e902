/*
 * Keeps List<PushNews> available at runtime so Gson can deserialize push arrays.
 */
package app.push4

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.model.PushNews

class PushNewsListType : TypeToken<List<PushNews>>()
