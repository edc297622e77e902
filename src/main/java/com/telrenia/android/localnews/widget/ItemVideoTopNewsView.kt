/*
 * Shows one entry of a top-news list as a card. The constructor inflates the card layout into this
 * RelativeLayout and wraps its children in a ProfileCardBinding. bind then fills that binding from
 * a News and its list position: rank badge, title, body, read count, the optional cover area and a
 * click listener. The cover goes through loadNewsImage, whose callback loads the cover again
 * within the hosting activity's lifecycleScope when it reports LOAD_CACHE_IMAGE.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import app.ui.binding.ProfileCardBinding
import app.callbacks4.ActionClickListener as ItemClickListener
import app.news.view.ClickEventType
import com.telrenia.android.localnews.R
import app.util.ContextUtils
import app.util2.loadCoverImage
import app.util2.loadNewsImage

class ItemVideoTopNewsView constructor(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs, 0) {
    val binding: ProfileCardBinding

    init {
        // Inflated with this as parent but not attached, so the XML root gets RelativeLayout
        // layout params, and then it is added explicitly.
        val view = LayoutInflater.from(context).inflate(R.layout.view_video_top_news, this, false)
        addView(view)
        // The arguments are positional and must follow ProfileCardBinding's constructor order. A
        // missing id makes requireChildView throw, and a root that is not a ConstraintLayout fails
        // the cast, so a broken layout fails at construction rather than in bind.
        binding = ProfileCardBinding(
            view as ConstraintLayout,
            view.requireChildView(R.id.iv_fire),
            view.requireChildView(R.id.news_desc),
            view.requireChildView(R.id.news_image),
            view.requireChildView(R.id.news_image_top),
            view.requireChildView(R.id.news_image_view),
            view.requireChildView(R.id.news_title),
            view.requireChildView(R.id.tv_hot),
            view.requireChildView(R.id.tv_top),
        )
    }

    // 找不到必需的子 View 时抛出异常
    private fun <T : View> View.requireChildView(id: Int): T =
        this.findViewById<T>(id) ?: throw NullPointerException(
            "Missing required view with ID: " + this.resources.getResourceName(id)
        )

    fun bind(news: News, position: Int) {
        // Positions 0, 1 and 2 pick the TOP1, TOP2 and TOP3 badge text, background and fire icon.
        // Any other position sets none of them, so the badge keeps whatever an earlier bind left
        // on it.
        when (position) {
            1 -> {
                binding.appCompatTextView.setText(R.string.App_News_TOP2)
                binding.appCompatTextView.setBackgroundResource(R.drawable.bg_local_top_2)
                binding.imageView.setImageResource(R.drawable.fire2)
            }
            2 -> {
                binding.appCompatTextView.setText(R.string.App_News_TOP3)
                binding.appCompatTextView.setBackgroundResource(R.drawable.bg_local_top_3)
                binding.imageView.setImageResource(R.drawable.fire3)
            }
            0 -> {
                binding.appCompatTextView.setText(R.string.App_News_TOP1)
                binding.appCompatTextView.setBackgroundResource(R.drawable.bg_local_top_1)
                binding.imageView.setImageResource(R.drawable.fire1)
            }
        }
        binding.textView2.text = news.title
        binding.textView1.text = news.content
        binding.textView3.text = context.getString(R.string.App_Read_Num, news.formatRead)
        // Uses GONE rather than INVISIBLE, so cards without a cover reserve no space for the image
        // area.
        if (news.hasCover()) {
            binding.constraintLayout.visibility = VISIBLE
            binding.shapeImageView1.loadNewsImage(
                binding.shapeImageView2,
                null,
                news
            ) { view, obj, eventType ->
                if (eventType == ClickEventType.LOAD_CACHE_IMAGE && obj is News && view is ShapeableImageView) {
                    // The cover is loaded only when the context resolves to a FragmentActivity,
                    // because its lifecycleScope bounds the load; a null or other context skips
                    // it.
                    ContextUtils.findActivity(context)?.let {
                        if (it is FragmentActivity) {
                            view.loadCoverImage(it.lifecycleScope, obj)
                        }
                    }
                }
            }
        } else {
            binding.constraintLayout.visibility = GONE
        }
        // A new listener is built on every bind, so a click carries the news currently shown.
        binding.root.setOnClickListener(ItemClickListener(2, news, this))
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
