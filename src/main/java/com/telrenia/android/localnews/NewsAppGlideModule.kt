/*
 * Registers the app's generated Glide module; applyOptions leaves every GlideBuilder default
 * unchanged.
 */
package com.telrenia.android.localnews

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule

class NewsAppGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
    }
}
