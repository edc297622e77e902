package com.telrenia.android.localnews.model

/**
 * One entry of the local services grid and row: its data is a LocalService, the city's WeatherInfo,
 * a ConsumeCategory, an ElectionMenu or the row's CommonMoreModel, and decides how the entry shows.
 * GUESS: the tree holds no body for this; only its call site (the lines that read it).
 */
class LocalServiceModel(val data: Any)
