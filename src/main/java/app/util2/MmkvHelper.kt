/*
 * Typed helpers over the default MMKV store. Each read returns its default (0, false, an empty
 * string or the given value) when the key is missing or MMKV throws, and each write drops its
 * exceptions, so callers never see a failure. Lists are stored in one of two ways: putArray and
 * getArray keep one JSON element per key plus a count, while putJsonArray writes the whole list as
 * one JSON string.
 */
package app.util2

import app.api.UserManager
import app.util3.HashUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

object MmkvHelper {
    /**
     * Returns false both for a missing key and when the default MMKV instance cannot be obtained.
     */
    fun getBoolean(key: String): Boolean {
        var result = false
        try {
            result = MMKV.defaultMMKV().decodeBool(key, false)
        } catch (throwable: Exception) {
            throwable.toString()
        }
        return result
    }

    fun getBooleanOrDefault(key: String, defaultValue: Boolean): Boolean {
        var result = defaultValue
        try {
            result = MMKV.defaultMMKV().decodeBool(key, defaultValue)
        } catch (throwable: Exception) {
            throwable.toString()
        }
        return result
    }

    fun getFloat(key: String): Float {
        var result = 0f
        try {
            // Without an explicit default, a missing key reads as 0.
            result = MMKV.defaultMMKV().decodeFloat(key)
        } catch (filterCreate: Exception) {
            filterCreate.toString()
        }
        return result

    }

    fun getInt(key: String): Int {
        var result = 0
        try {
            result = MMKV.defaultMMKV().decodeInt(key)
        } catch (filterCreate: Exception) {
            filterCreate.toString()
        }
        return result

    }

    fun getIntOrDefault(key: String, defaultValue: Int): Int {
        var result = defaultValue
        try {
            result = MMKV.defaultMMKV().decodeInt(key, defaultValue)
        } catch (filterCreate: Exception) {
            filterCreate.toString()
        }
        return result

    }

    fun getLongOrDefault(key: String, defaultValue: Long): Long {
        var result = defaultValue
        try {
            result = MMKV.defaultMMKV().decodeLong(key, defaultValue)
        } catch (throwable: Exception) {
            throwable.toString()
        }
        return result

    }

    fun getString(key: String): String {
        var result = ""
        try {
            // A missing key gives an empty string, so callers cannot tell an absent key from a
            // stored empty one.
            result = MMKV.defaultMMKV().decodeString(key) ?: ""
        } catch (throwable: Exception) {
            throwable.toString()
        }
        return result
    }


    /**
     * Element i goes under key + i as JSON and the count goes under key + "_array_index"; e.g. key
     * "tabs" with two items writes tabs0, tabs1 and tabs_array_index = 2.
     */
    fun putArray(key: String, list: List<*>?) {
        try {
            val mmkv = MMKV.defaultMMKV()
            // A null or empty list clears every old element key and stores a count of 0.
            if (list == null || list.isEmpty()) {
                val index = getInt(key + "_array_index")

                for (index1 in 0 until index) {
                    mmkv.removeValueForKey(key + index1)
                }
                // putInt takes the value before the key, the reverse of putString.
                putInt(0, key + "_array_index")
                return
            }
            val index = getInt(key + "_array_index")

            // Old elements are removed first so that a shorter new list leaves no stale keys; with
            // an old count of 3 and a new list of 2, tabs2 is deleted.
            for (index1 in 0 until index) {
                mmkv.removeValueForKey(key + index1)
            }

            for (i in list.indices) {
                val value = HashUtil.getGson().toJson(list[i])
                putString(key + i, value)
            }
            putInt(list.size, key + "_array_index")
        } catch (throwable:Throwable) {
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("User", UserManager.user?.toString()?:"")
                FirebaseCrashlytics.getInstance().setCustomKey("Data", "key $key, list ${list?.size}  content ${list?.toString()}")
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }catch (e :Exception){
                e.toString()
            }

        }
    }

    /**
     * The list putArray stored under key: each element read back from its JSON under key + i, for
     * i below the count under key + "_array_index". Empty or unreadable entries are skipped.
     */
    inline fun <reified T> getArray(key: String): ArrayList<T> {
        val list = ArrayList<T>()
        try {
            val mmkv = MMKV.defaultMMKV()
            // The count is read once when the range is built, and it bounds how many keys are
            // visited.
            for (i in 0 until getInt(key + "_array_index")) {
                val json = mmkv.decodeString(key + i)
                if (json.isNullOrEmpty()) continue
                HashUtil.getGson().fromJson<T>(json, object : TypeToken<T>() {}.type)?.let { list.add(it) }
            }
        } catch (e: Throwable) {
            e.toString()
        }
        return list
    }

    fun putJsonArray(key: String, list: List<*>?) {
        try {
            val mmkv = MMKV.defaultMMKV()
            // getArray cannot read this output, since it expects one key per element plus a count.
            val value = HashUtil.getGson().toJson(list)
            mmkv.encode(key, value)
        } catch (throwable:Throwable) {
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("User", UserManager.user?.toString()?:"")
                FirebaseCrashlytics.getInstance().setCustomKey("Data", "putArrayV2 key $key, list ${list?.size}  content ${list?.toString()}")
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }catch (e :Exception){
                e.toString()
            }
        }
    }

    fun putObject(any: Any?, key: String) {
        try {
            val mmkv = MMKV.defaultMMKV()
            // Passing null deletes the key instead of storing a JSON null.
            if (any == null) {
                mmkv.removeValueForKey(key)
                return
            }
            val value = HashUtil.getGson().toJson(any)
            putString(key, value)
        } catch (filterCreate: Exception) {
            filterCreate.toString()
        }

    }

    fun putBoolean(key: String, b: Boolean) {
        try {
            MMKV.defaultMMKV().encode(key, b)
        } catch (filterCreate: Exception) {
            filterCreate.toString()
        }
    }

    fun putFloat(key: String, f: Float) {
        try {
            MMKV.defaultMMKV().encode(key, f)
        } catch (filterCreate: Exception) {
            filterCreate.toString()
        }
    }

    /**
     * The value comes before the key here, as in putLong.
     */
    fun putInt(i: Int, key: String) {
        try {
            MMKV.defaultMMKV().encode(key, i)
        } catch (filterCreate: Exception) {
            filterCreate.toString()
        }
    }

    fun putLong(i: Long, key: String) {
        try {
            MMKV.defaultMMKV().encode(key, i)
        } catch (throwable: Exception) {
            throwable.toString()
        }
    }

    fun putString(key: String, value: String) {
        try {
            MMKV.defaultMMKV().encode(key, value)
        } catch (filterCreate: Exception) {
            filterCreate.toString()
        }
    }

    /**
     * Removes this one key only; entries that putArray wrote under key + i are left in place.
     */
    fun remove(s: String?) {
        try {
            MMKV.defaultMMKV().removeValueForKey(s)
        } catch (filterCreate: Exception) {
            filterCreate.toString()
        }
    }

}
