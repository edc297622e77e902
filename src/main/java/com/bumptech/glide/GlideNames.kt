// Scrambled name of Glide (b_2) and of its request manager retriever lookup (c, which Glide keeps
// private as getRetriever(context)): ui/home/weather's background loader asks it for the
// retriever and then the context's RequestManager (b7's f), as Glide.with(context) does.
package com.bumptech.glide

import android.content.Context
import com.bumptech.glide.manager.RequestManagerRetriever

object b_2 {
    @JvmStatic
    fun c(context: Context): RequestManagerRetriever = Glide.get(context).requestManagerRetriever
}
