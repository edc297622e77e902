/*
 * Gson type reference to nullable NewUserMedia, kept past erasure.
 */
package app.splash

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.model.NewUserMedia

internal class NewUserMediaTypeToken : TypeToken<NewUserMedia?>()
