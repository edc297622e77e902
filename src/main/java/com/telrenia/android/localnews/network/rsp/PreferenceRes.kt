package com.telrenia.android.localnews.network.rsp

/**
 * The answer of user/updatePreference; its callers read only the envelope's code.
 */
class PreferenceRes
