/*
 * Gson TypeToken describing String, for reuse in deserialization calls.
 */
package app.mmkv

import com.google.gson.reflect.TypeToken

class StringTypeToken : TypeToken<String>()
