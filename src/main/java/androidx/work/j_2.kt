package androidx.work

import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV

/**
 * Short names the project calls for its key-value settings (in the default MMKV store) and for the
 * hash that spreads keys over its open-addressing tables.
 */
class j_2 {
    companion object {
        /** The string stored under key, or def. */
        @JvmStatic
        fun i(key: String, def: String): String = MMKV.defaultMMKV().decodeString(key, def) ?: def

        /** The long stored under key, or def. */
        @JvmStatic
        fun g(key: String, def: Long): Long = MMKV.defaultMMKV().decodeLong(key, def)

        /** Stores value under key. */
        @JvmStatic
        fun n(key: String, value: String) {
            MMKV.defaultMMKV().encode(key, value)
        }

        /**
         * The election flag the server gave with the saved login (key_auth_model's election_flag,
         * which ElectionFlag.kt's t() writes), "US" during the US election; null without a saved
         * login or flag.
         */
        @JvmStatic
        fun f(): String? {
            val json = MMKV.defaultMMKV().decodeString("key_auth_model") ?: return null
            return try {
                val flag = JsonParser.parseString(json).asJsonObject.get("election_flag")
                if (flag == null || flag.isJsonNull) null else flag.asString
            } catch (e: Exception) {
                e.toString()
                null
            }
        }

        /** Whether a local election is on: the saved login carries an election flag (see f()). */
        @JvmStatic
        fun o(): Boolean = !f().isNullOrEmpty()

        /** The key's hash code, smeared so that nearby codes land in different buckets. */
        @JvmStatic
        fun q(key: Any?): Int {
            val h = key?.hashCode() ?: 0
            return 0x1b873593 * Integer.rotateLeft(h * -0x3361d2af, 15)
        }
    }
}
