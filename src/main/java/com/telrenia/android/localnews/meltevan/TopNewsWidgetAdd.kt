package com.telrenia.android.localnews.meltevan

import android.app.Activity
import android.content.Context

/**
 * AddTopNewsWidgetTipDialog's "add": [producer] runs first (the acceptance), then the news widget
 * (LongNewsMelteVan, as the top-news tip's merged kinds 17 add it, origin TopNews) is requested and
 * [consumer] gets whether the launcher took the request.
 */
fun NewsMelteVanHelper.addTopNewsWidget(context: Context, producer: () -> Unit, consumer: (Boolean) -> Unit) {
    producer()
    val activity = context as? Activity
    consumer(activity != null && addWidget(activity, LongNewsMelteVan::class.java, NewsMelteVanHelper.WidgetOrigin.TopNews))
}
