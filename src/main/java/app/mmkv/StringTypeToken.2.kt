package app.mmkv

import com.google.gson.reflect.TypeToken

/**
 * Gives Gson the String type for parsing, through a TypeToken subclass.
 */
class StringTypeToken : TypeToken<String>()
