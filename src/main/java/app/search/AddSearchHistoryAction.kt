/*
 * Loads the cached search history from MMKV, moves the new query to the front and publishes the
 * list to viewModel.keywords. Each entry is stored as JSON under key_cache_search_history_list
 * followed by its index, and the count is stored under the key with the _array_index suffix. If a
 * read fails, the stored keys are wiped and the error is reported to Crashlytics. The history then
 * holds only the entries read before the failure plus the new query.
 */
package app.search

import android.text.TextUtils
import app.api.UserManager
import app.mmkv.StringTypeToken
import json.JsonHelper as GsonHelper
import app.util2.MmkvHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tencent.mmkv.MMKV

internal fun doAddSearchHistory(viewModel: SearchViewModel, query: String) {
  val _liveData = viewModel.keywords
  val list = arrayListOf<String>()
  val tag = ""
  var tempValue: String? = tag
  try {
    // The stored count says how many indexed keys to read. Empty entries are skipped rather than
    // added.
    val arrayIndex = MmkvHelper.getInt("key_cache_search_history_list" + "_array_index")
    for(i in 0 until arrayIndex) {
      tempValue = MmkvHelper.getString("key_cache_search_history_list" + i)
      if (!TextUtils.isEmpty(tempValue)) {
        val gson = GsonHelper.getGson()
        list.add(gson.fromJson(tempValue, StringTypeToken().getType()))
      }
    }
  } catch (e: Throwable) {
    // Records the user and the last raw value read for diagnosis. It then deletes every indexed
    // key and the count, so the next load cannot fail on the same data. Entries already added to
    // list are kept.
    try {
      // 设置一个自定义日志，辅助跟踪
      FirebaseCrashlytics.getInstance().setCustomKey("User",
          UserManager.getUser()?.toString().orEmpty())
      FirebaseCrashlytics.getInstance().setCustomKey("Data",
          "MMKV getArray key key_cache_search_history_list, tempValue $tempValue, class ${String::class}")
      FirebaseCrashlytics.getInstance().recordException(e)
      val mmkv = MMKV.defaultMMKV()
      val arrayIndex = MmkvHelper.getInt("key_cache_search_history_list" + "_array_index")
      for(i in 0 until arrayIndex) {
        mmkv.removeValueForKey("key_cache_search_history_list" + i)
      }

      mmkv.removeValueForKey("key_cache_search_history_list" + "_array_index")
    } catch (e1: Exception) {
      e1.toString()
    }
  }
  // An empty query leaves the stored history untouched and only republishes what was loaded.
  if(query.isNotEmpty()) {
    val tempList = arrayListOf<String>()
    tempList.add(query)
    // The new query goes first, its earlier copy is dropped, and the total is capped at 10. For
    // example, stored [b, a, c] with query a becomes [a, b, c].
    list.forEach{item->
      if(tempList.size < 10 && item!=query){
        tempList.add(item)
      }
    }
    list.clear()
    MmkvHelper.putArray("key_cache_search_history_list", tempList)
    list.addAll(tempList)
  }
  _liveData.setValue(list)
}
