package app.store

import com.tencent.mmkv.MMKV

/** The app's default key-value store (MMKV's default instance), under the names its callers use. */
object MmkvStore {
    @JvmStatic
    fun getMmkv(): MMKV = MMKV.l()

    @JvmStatic
    fun getInstance(): MMKV = MMKV.l()
}
