package adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

// GUESS: the tree holds no body for this; only its call site
class CommentItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    fun reset() {}
}
