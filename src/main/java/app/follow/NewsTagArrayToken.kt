/*
 * Supplies the Gson type used to parse one cached UserNewsTag entry.
 */
package app.follow

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.model.UserNewsTag

class NewsTagArrayToken : TypeToken<UserNewsTag>()
