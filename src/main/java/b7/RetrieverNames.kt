// Scrambled name of Glide's RequestManagerRetriever.get(context) (f): the context's RequestManager,
// as ui/home/weather's background loader asks it after com.bumptech.glide.b_2.c(context).
package b7

import android.content.Context
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.RequestManagerRetriever

fun RequestManagerRetriever.f(context: Context): RequestManager = get(context)
