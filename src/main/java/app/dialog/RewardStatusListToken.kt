/*
 * Captures the full generic type List<RewardStatusRecord> so that Gson can deserialize that list.
 */
package app.dialog

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.model.reading.RewardStatusRecord

class RewardStatusListToken: TypeToken<List<RewardStatusRecord>>()
