package app.storage

import app.util3.HashUtil
import com.tencent.mmkv.MMKV

/**
 * Key-value settings in the default MMKV store: typed values under their keys, and objects as
 * their gson JSON. The instance methods take the value (or default) before the key, as their
 * callers pass them.
 */
class KeyValueStore private constructor() {

    fun getLong(defaultValue: Long, key: String): Long = MMKV.defaultMMKV().decodeLong(key, defaultValue)

    fun putLong(value: Long, key: String) {
        MMKV.defaultMMKV().encode(key, value)
    }

    fun getInt(defaultValue: Int, key: String): Int = MMKV.defaultMMKV().decodeInt(key, defaultValue)

    fun putInt(value: Int, key: String) {
        MMKV.defaultMMKV().encode(key, value)
    }

    fun getDouble(key: String): Double = MMKV.defaultMMKV().decodeDouble(key, 0.0)

    fun putDouble(value: Double, key: String) {
        MMKV.defaultMMKV().encode(key, value)
    }

    companion object {
        private val instance = KeyValueStore()

        @JvmStatic
        fun getInstance(): KeyValueStore = instance

        /** Stores the object's JSON under key; null removes the key. */
        @JvmStatic
        fun putObject(value: Any?, key: String) {
            if (value == null) {
                MMKV.defaultMMKV().removeValueForKey(key)
            } else {
                MMKV.defaultMMKV().encode(key, HashUtil.getGson().toJson(value))
            }
        }

        /** The object stored under key, or null when there is none or it can't be read. */
        @JvmStatic
        fun <T> getObject(type: Class<T>, key: String): T? {
            val json = MMKV.defaultMMKV().decodeString(key) ?: return null
            return try {
                HashUtil.getGson().fromJson(json, type)
            } catch (e: Exception) {
                e.toString()
                null
            }
        }

        @JvmStatic
        fun putString(key: String, value: String) {
            MMKV.defaultMMKV().encode(key, value)
        }

        @JvmStatic
        fun getString(key: String): String = MMKV.defaultMMKV().decodeString(key, "") ?: ""
    }
}
