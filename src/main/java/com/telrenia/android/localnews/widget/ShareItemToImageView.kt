/*
 * Share-target tile: an icon and a label, with image, name and optional tint set from custom XML
 * attributes when the view is inflated.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.telrenia.android.localnews.R
import app.ui.binding.ViewShareItemToImageBinding

class ShareItemToImageView(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs, 0) {

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ShareItemToImageView)

        val srcId = a.getResourceId(R.styleable.ShareItemToImageView_share_image_src, 0)
        val name = a.getString(R.styleable.ShareItemToImageView_share_image_name) ?: ""
        val tint = a.getColor(R.styleable.ShareItemToImageView_share_image_tint, 0)
        // The attributes are copied into locals before the TypedArray is recycled, because it must
        // not be read after recycle.
        a.recycle()

        val binding =
            ViewShareItemToImageBinding.inflate(LayoutInflater.from(context), this, true)
        // A tint of 0 is treated as no tint, so a fully transparent colour can't be used as a
        // filter. A missing src attribute gives resource id 0.
        if (tint != 0) {
            binding.ivItem.setColorFilter(tint)
        }
        binding.ivItem.setImageResource(srcId)
        binding.tvName.text = name
    }
}
