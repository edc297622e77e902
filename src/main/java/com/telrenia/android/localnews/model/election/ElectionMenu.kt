package com.telrenia.android.localnews.model.election

/** The local services list's election tile (LocalServiceAdapter tells it apart by its type). */
class ElectionMenu
