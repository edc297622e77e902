/*
 * A TypeToken subclass that keeps List<String> available to Gson at runtime.
 */
package app.push3

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
