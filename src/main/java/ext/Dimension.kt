package ext

import android.content.Context
import app.display.DisplayUtils

/** This many dp in pixels for the context's density (the list dividers' height: NewsListFragment). */
fun Int.dimension(context: Context): Float = DisplayUtils.dp2px(context, this)
