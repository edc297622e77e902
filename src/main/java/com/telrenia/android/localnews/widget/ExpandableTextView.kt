package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The content text of the news detail and discuss items. Callers hand the full text in as
 * originalText, which the view shows.
 */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var originalText: CharSequence = ""
        set(value) {
            field = value
            text = value
        }

    /** Set by ElectionPostViewHolder for the discuss item's content; a plain stored flag (read nowhere). */
    var expandEnabled: Boolean = false
}
