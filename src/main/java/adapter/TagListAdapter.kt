/*
 * Shows search tags as RecyclerView rows, each a tag name with follow actions. The constructor
 * copies the given list into tags, and getItemViewType maps each SearchTag subtype to a number.
 * onCreateViewHolder turns that number into one of three holder classes, all inflating the same
 * OperableTagBinding layout. onBindViewHolder first branches on the holder class and then on the
 * tag subtype, wiring debounced click listeners that hand the holder the tag's data. The click
 * callback and event string go unchanged to every holder.
 */
package adapter

import adapter.SearchTag.AreaTag
import adapter.SearchTag.CategoryTag
import adapter.SearchTag.MediaTag
import adapter.SearchTag.NormalTag
import adapter.SearchTag.SubjectTag
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback2.ClickCallback
import app.ui.binding.OperableTagBinding
import app.news.view.ClickEventType
import app.follow.NewsTagRepository
import app.newsfeed.holder.FollowButtonViewHolder
import app.newsfeed.holder.FollowCategoryClick
import app.newsfeed.holder.FollowLabelViewHolder
import app.newsfeed.holder.FollowNewsClick
import app.newsfeed.holder.FollowTagViewHolder
import kotlin.jvm.internal.Ref
import app.util2.setDebouncedClickListener

class TagListAdapter(
    tags: List<SearchTag>,
    val onClickLister: ClickCallback<View, Any, ClickEventType, Unit>,
    val event: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter keeps its own copy, so later changes to the caller's list don't alter the rows.
     * Positions index into this copy.
     */
    val tags = ArrayList<SearchTag>()

    init {
        this.tags.clear()
        this.tags.addAll(tags)
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    override fun getItemViewType(position: Int): Int {
        val searchTag = tags[position]
        // Example: AreaTag gives 1, CategoryTag 2 and MediaTag 3, and all three reach
        // FollowButtonViewHolder through onCreateViewHolder's else branch. SubjectTag gives 4 and
        // gets FollowLabelViewHolder. NormalTag and any other subtype give 0 and get
        // FollowTagViewHolder.
        return when (searchTag) {
            is AreaTag -> 1
            is CategoryTag -> 2
            is MediaTag -> 3
            is SubjectTag -> 4
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            // Area, category and media rows share this holder. Each branch sets the follow state
            // before the name and the click target.
            holder is FollowButtonViewHolder -> {
                when (val searchTag = tags[position]) {
                    is AreaTag -> {
                        val keyWord = searchTag.keyWord
                        // An area row reads its follow state from the keyword object itself, and
                        // its click passes the whole keyword to the holder.
                        val keyState = keyWord.follow
                        holder.setFollowState(keyState)
                        holder.binding.apply {
                            tagName.text = keyWord.showName
                            root.setDebouncedClickListener {
                                holder.onClick(keyWord)
                            }
                        }
                    }
                    is CategoryTag -> {
                        val category = searchTag.tag
                        // Category and media follow values are Ints. Only 1 counts as followed, so
                        // 0 or any other value shows the row as not followed.
                        val state = searchTag.follow == 1
                        holder.setFollowState(state)
                        holder.binding.apply {
                            tagName.text = category
                            // Follow state shared with the click handler
                            val followState = Ref.BooleanRef()
                            // A new ref is made on each bind and starts at the bound state, so a
                            // recycled row never carries the previous tag's toggled state.
                            followState.element = state
                            root.setDebouncedClickListener(
                                FollowCategoryClick(holder, followState, searchTag.categoryId, category)
                            )
                        }
                    }
                    is MediaTag -> {
                        val tag = searchTag.tag
                        val state = searchTag.news.followed == 1
                        holder.setFollowState(state)
                        holder.binding.apply {
                            tagName.text = tag
                            // Unlike the category branch, the media click receives the state value
                            // as it was at bind time rather than a shared ref.
                            root.setDebouncedClickListener(
                                FollowNewsClick(holder, searchTag.news, tag, state)
                            )
                        }
                    }
                    else -> {}
                }
            }
            // Normal-tag rows have two separate click targets: the name opens the tag and the
            // follow button toggles following.
            holder is FollowTagViewHolder -> {
                when (val searchTag = tags[position]) {
                    is NormalTag -> {
                        val tag = searchTag.tag
                        holder.binding.apply {
                            tagName.text = tag
                            tagName.setDebouncedClickListener {
                                holder.onClick(tag)
                            }
                        }
                        // The follow state is looked up in NewsTagRepository by tag text at bind
                        // time. It shows the repository's contents when the row was last bound.
                        NewsTagRepository.containsTag(tag).also {
                            holder.updateFollowState(it)
                        }
                        holder.binding.actionFollow.setDebouncedClickListener {
                            holder.onClickFollow(tag)
                        }
                    }
                    else -> {}
                }
            }
            holder is FollowLabelViewHolder -> {
                when (val searchTag = tags[position]) {
                    is SubjectTag -> {
                        holder.binding.apply {
                            // Subject rows hide the follow button and divider, so the whole row is
                            // one click target that passes the SubjectTag.
                            actionFollow.visibility = View.GONE
                            line.visibility = View.GONE
                            tagName.text = searchTag.subject.subjectName
                            root.setDebouncedClickListener {
                                holder.onClickFollow(searchTag)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 1, 2 and 3 have no case of their own and fall to the else branch.
        return when (viewType) {
            0 -> {
                val binding = OperableTagBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                FollowTagViewHolder(binding, onClickLister, event)
            }
            4 -> {
                val binding = OperableTagBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                FollowLabelViewHolder(binding, onClickLister, event)
            }
            else -> {
                val binding = OperableTagBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                FollowButtonViewHolder(binding, onClickLister, event)
            }
        }
    }
}
