package app.splash

import com.google.gson.reflect.TypeToken

/**
 * TypeToken subclass
 * Marker class for Gson to provide reified generic type information
 */
class IntegerTypeToken : TypeToken<Int>() {
}
