/*
 * Gson type token carrying the String type for reflective deserialization.
 */
package app.splash

import com.google.gson.reflect.TypeToken

class StringTypeToken : TypeToken<String>()
