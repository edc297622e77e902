package adapter

import adapter.SearchTag.SubjectTag
import app.callbacks2.ClickAction
import app.callbacks2.ClickHandler
import app.callbacks2.DispatchLambda
import app.newsfeed.holder.FollowButtonViewHolder
import app.newsfeed.holder.FollowLabelViewHolder
import app.newsfeed.holder.FollowTagViewHolder
import app.share.ShareClickHandler2
import app.ui.binding.OperableTagBinding
import com.telrenia.android.localnews.network.rsp.AreaKeyWord

/**
 * The tag rows' clicks that TagListAdapter calls on its holders. Their bodies stand in the merged
 * click classes (the kinds that name these holders); each member runs that kind on the row.
 */

/** The follow button (id action_follow) under its id's name. */
val OperableTagBinding.actionFollow get() = followAction

/** An area tag's follow toggle: ShareClickHandler2 kind 9. */
fun FollowButtonViewHolder.onClick(keyWord: AreaKeyWord) {
    ShareClickHandler2(9, this, keyWord).invoke(binding.root)
}

/** A news tag's name: DispatchLambda kind 10 (opens the tag through the row's callback). */
fun FollowTagViewHolder.onClick(tag: String) {
    DispatchLambda(10, this, tag).invoke(binding.tagName)
}

/** A news tag's follow button: ClickHandler kind 10. */
fun FollowTagViewHolder.onClickFollow(tag: String) {
    ClickHandler(10, this, tag).invoke(binding.followAction)
}

/** A subject row: ClickAction kind 10. */
fun FollowLabelViewHolder.onClickFollow(tag: SubjectTag) {
    ClickAction(10, this, tag).invoke(binding.root)
}
