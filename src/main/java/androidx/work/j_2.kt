package androidx.work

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

        /** The key's hash code, smeared so that nearby codes land in different buckets. */
        @JvmStatic
        fun q(key: Any?): Int {
            val h = key?.hashCode() ?: 0
            return 0x1b873593 * Integer.rotateLeft(h * -0x3361d2af, 15)
        }
    }
}
