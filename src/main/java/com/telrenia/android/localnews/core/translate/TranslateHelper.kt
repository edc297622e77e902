package com.telrenia.android.localnews.core.translate

// GUESS: the tree holds no body for this; only its call site
object TranslateHelper {
    fun appTranslate(texts: List<String>, flag: Boolean) {}
}
