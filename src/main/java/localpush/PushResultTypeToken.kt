/*
 * Gson type token used to parse stored PushResult JSON entries.
 */
package localpush

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.model.PushResult

class PushResultTypeToken : TypeToken<PushResult>()
