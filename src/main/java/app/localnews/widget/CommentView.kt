/*
 * Abstract comment row that inflates a fixed layout, binds six required child views (or throws)
 * and wires the like, comment and menu actions. Subclasses supply the like state through isLiked,
 * getLikeCount and onLikeChanged. updateLikeViews reads the first two to set the like icon and
 * count text, and setContentData calls it before setting the comment text. Comment and menu taps
 * go to the nullable onActionComment and onActionMenu lambdas. On each touch-down, those two
 * actions get a highlight background when the touch falls inside them and a transparent one
 * otherwise.
 */
package app.localnews.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.resource.DrawableIds
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.ItemExpandableContentBinding
import app.util2.FormatUtils
import app.util2.dpToPx
import app.util2.setDebouncedClickListener
import com.airbnb.lottie.LottieAnimationView
import com.telrenia.android.localnews.widget.ExpandableTextView

/**
 * 评论内容视图，带点赞、评论和菜单操作
 */
abstract class CommentView : ConstraintLayout {
    private val LOTTIE_WIDTH: Int = (66).dpToPx().toInt()

    /**
     * Nullable in type, but the constructor either assigns it or throws, so a constructed view
     * never holds null here.
     */
    val binding: ItemExpandableContentBinding?

    var lottieView: LottieAnimationView? = null

    /**
     * Each receives the tapped view after a debounced tap. While null, taps on that action do
     * nothing.
     */
    var onActionComment: ((View) -> Unit)? = null
    var onActionMenu: ((View) -> Unit)? = null

    /**
     * Delegates with defStyleAttr 0, so the XML constructor runs the same inflation and binding.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflating with this as root but attachToRoot false gives the layout root params from
        // this ConstraintLayout; addView then attaches it as the single child.
        val view = LayoutInflater.from(context).inflate(
            LayoutRes.layout_comment_view,
            this,
            false
        )
        addView(view)
        // missingId follows each lookup, so the throw below names the first view not found. The
        // order is comment action, like action, menu action, comment text, like icon, like count.
        var missingId = ResourceIds.action_comment
        val actionComment = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
        if (actionComment != null) {
            missingId = ResourceIds.action_like
            val actionLike = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
            if (actionLike != null) {
                missingId = ResourceIds.action_menu
                val actionMenu = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
                if (actionMenu != null) {
                    missingId = ResourceIds.comment
                    val comment = ViewBindings.findChildViewById<ExpandableTextView>(view, missingId)
                    if (comment != null) {
                        missingId = ResourceIds.icon_like
                        val iconLike = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
                        if (iconLike != null) {
                            missingId = ResourceIds.like_num
                            val likeNum = ViewBindings.findChildViewById<TextView>(view, missingId)
                            if (likeNum != null) {
                                // The inflated root is cast to ConstraintLayout, so a layout with
                                // another root type fails here.
                                binding = ItemExpandableContentBinding(
                                    view as ConstraintLayout,
                                    actionComment,
                                    actionLike,
                                    actionMenu,
                                    comment,
                                    iconLike,
                                    likeNum
                                )
                                // A like tap only calls the subclass's onLikeChanged; this class
                                // does not refresh the icon or count after it.
                                actionLike.setDebouncedClickListener {
                                    onLikeChanged()
                                }

                                actionComment.setDebouncedClickListener {
                                    onActionComment?.invoke(it)
                                }

                                actionMenu.setDebouncedClickListener {
                                    onActionMenu?.invoke(it)
                                }
                                // Reached only when all six lookups succeeded, which skips the
                                // throw.
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; the message resolves missingId, the ID that
        // failed.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * 是否赞了
     */
    abstract fun isLiked(): Boolean

    /**
     * 喜欢点击
     */
    abstract fun onLikeChanged()

    /**
     * 喜欢数量
     */
    abstract fun getLikeCount(): Int

    /**
     * Refreshes the like icon and count from the subclass first, then hands the text to the
     * expandable comment view. Does nothing without a binding.
     */
    fun setContentData(
        content: SpannableString
    ) {
        binding?.let {
            updateLikeViews()
            it.comment.originalText = content
        }
    }

    /**
     * 更新点赞状态
     */
    fun updateLikeViews() {
        this@CommentView.binding?.let {
            // isLiked and getLikeCount are read once per call, so subclass state must already be
            // updated when this runs.
            val isLiked = isLiked()
            it.iconLike.let {
                if (isLiked) {
                    it.setImageResource(DrawableIds.ic_fabulous_selector)
                } else {
                    it.setImageResource(DrawableIds.ic_fabulous_normal)
                }
            }

            val likeCount = getLikeCount()
            it.likeNum.let {
                // Zero shows an empty label. Any other value, negative included, goes through
                // FormatUtils.formatCompactNumber.
                if (likeCount == 0) it.text = ""
                else it.text = FormatUtils.formatCompactNumber(likeCount.toLong())
            }
        }
    }

    /**
     * Runs before children see the event, so the highlight is applied even when a child consumes
     * the touch. The event is always passed on unchanged, and backgrounds change only on
     * touch-down.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null event skips highlighting and goes straight to the default dispatch.
        ev ?: return super.dispatchTouchEvent(ev)
        binding?.let { binding ->
            if (ev.action == MotionEvent.ACTION_DOWN) {
                // Bounds come from the action's left/top/right/bottom and are compared directly
                // with this view's touch coordinates. For example, with bounds 300..360 by 10..50,
                // a down at (320, 30) highlights it and a down at (200, 30) clears it.
                val aRectThree = binding.actionMenu.run {
                    Rect(left, top, right, bottom)
                }
                if (!aRectThree.contains(ev.x.toInt(), ev.y.toInt()))
                    binding.actionMenu.setBackgroundColor(Color.TRANSPARENT)
                else binding.actionMenu.setBackgroundResource(DrawableIds.bg_comment_item)

                val aRectOne = binding.actionComment.run {
                    Rect(left, top, right, bottom)
                }
                if (!aRectOne.contains(ev.x.toInt(), ev.y.toInt()))
                    binding.actionComment.setBackgroundColor(Color.TRANSPARENT)
                else binding.actionComment.setBackgroundResource(DrawableIds.bg_comment_item)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
