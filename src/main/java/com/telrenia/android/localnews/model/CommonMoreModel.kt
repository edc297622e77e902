package com.telrenia.android.localnews.model

/** The local services list's "more" tile (LocalServiceAdapter tells it apart by its type). */
class CommonMoreModel
