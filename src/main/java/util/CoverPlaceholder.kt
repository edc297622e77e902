package util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.resource.DrawableIds

/** The picture shown where a news image is still loading (news pages' empty img tags). */
val Context.coverPlaceholder: Drawable?
    get() = ContextCompat.getDrawable(this, DrawableIds.icon_picture_loading)
