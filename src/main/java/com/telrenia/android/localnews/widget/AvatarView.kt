/*
 * Shows a round avatar for a news item: a remote image loaded with Glide when a URL is known,
 * otherwise one initial letter over a background. setData picks the name, icon URL and background
 * according to the item's object type. For other items missing media details, it may fetch them
 * from the database on a coroutine and redraw through loadAvatar. Both listener classes clear the
 * initial when the image arrives and show the name's first character when loading fails. boundNews
 * keeps that late redraw off a view that has since been bound to another item.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.event.ColorRes
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.ViewAvatarBinding as AvatarItemBinding
import com.android.billingclient.api.AvatarPalette
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import image.GlideRequestListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import news.repository.DbNewsRepository

/**
 * 通用的媒体组件& 话题组件
 */
class AvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs, 0) {

    /**
     * Built in init from the two required children, so every other member can use it without null
     * checks.
     */
    val binding: AvatarItemBinding

    // The news last bound, so a lookup that ends after a list row is rebound draws nothing.
    private var boundNews: News? = null

    init {
        LayoutInflater.from(context).inflate(LayoutRes.view_avatar, this)
        // id is updated before each lookup, so when a child is missing the exception names the ID
        // that failed: media_icon if the image is absent, text_avatar if only the text is.
        var id = ResourceIds.media_icon
        val ivMediaIcon = ViewBindings.findChildViewById<ShapeableImageView>(this, id)
        var mediaIcon: TextView? = null
        if (ivMediaIcon != null) {
            id = ResourceIds.text_avatar
            mediaIcon = ViewBindings.findChildViewById<TextView>(this, id)
        }
        if (ivMediaIcon == null || mediaIcon == null) {
            // 布局中缺少必需的子 View
            val resourceName = resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = AvatarItemBinding(this, ivMediaIcon, mediaIcon)
    }

    /**
     * Redraws from explicit values and is what the database callback in setData calls. With a URL,
     * the image loads and AvatarLoadListener sets or clears the initial. Without one, the initial
     * is shown directly.
     */
    fun loadAvatar(@DrawableRes backgroundId: Int, headerUrl: String, textSize: Float, name: String) {
        binding.apply {
            try {

                mediaIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                // Colour 0 is fully transparent, so only the icon's own background shows.
                root.setBackgroundColor(0)

                ivMediaIcon.setBackgroundResource(backgroundId)
                if (headerUrl.isNotEmpty()) {
                    Glide.with(ivMediaIcon).load(headerUrl)
                        .addListener(AvatarLoadListener(name, this@AvatarView))
                        .into(ivMediaIcon)

                } else {
                    // Clearing the ImageView drops any earlier request on it, so an image from a
                    // previous bind does not replace the initial shown here.
                    Glide.with(this.ivMediaIcon).clear(this.ivMediaIcon)
                    try {
                        if (name.isEmpty()) {
                            mediaIcon.text = "U"
                        } else {
                            // The emptiness check runs before trim, so " Anna" shows "A" but a
                            // name of only spaces shows no letter rather than "U".
                            mediaIcon.text = name.trim().take(1)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Post and Discuss items take author, head URL and a user-based palette background from their
     * content object. If that object is null, they keep the defaults: empty name, empty URL and
     * c6. Any other type uses the media fields on the item itself.
     */
    fun setData(
        news: News,
        event: LifecycleOwner? = null,
        mediaName: TextView? = null,
        textSize: Float = 8f
    ) {
        var name = ""
        var iconUrl = ""
        var bg = ColorRes.c6
        // Set before any drawing, so the coroutine's identity check always compares against the
        // most recent bind.
        boundNews = news
        try {
            binding.apply {
                root.setBackgroundColor(0)
                if (news.objType == ObjTypeEnum.Post.type) {
                    news.realPostContent?.apply {
                        name = this.author
                        iconUrl = this.headUrl
                        bg = AvatarPalette.background(userId)
                    }
                } else if (news.objType == ObjTypeEnum.Discuss.type) {
                    news.realElectionContent?.apply {
                        name = this.author
                        iconUrl = this.headUrl
                        bg = AvatarPalette.background(userId)
                    }

                } else {
                    name = news.mediaName
                    iconUrl = news.mediaIconUrl

                    if (name.isEmpty() || iconUrl.isEmpty()) {
                        bg = ColorRes.c6
                        // This lookup runs only when event is given. Its results arrive after
                        // the code below has drawn with the old values, so the avatar and the
                        // name label are drawn again once they are fetched.
                        event?.lifecycleScope?.launch(Dispatchers.IO) {
                            val media = DbNewsRepository.instance.loadMediaNews(news.mediaId)

                            withContext(Dispatchers.Main) {
                                // The check uses reference identity: a result is dropped when a
                                // different News instance has been bound since, even one with
                                // equal contents.
                                if (media == null || this@AvatarView.context == null || boundNews !== news) return@withContext

                                iconUrl = media.iconUrl
                                // Assigning the captured local also changes what the
                                // IconLoadListener lambda returns, because it reads the variable,
                                // not a copied value.
                                name = media.mediaName
                                loadAvatar(bg, iconUrl, textSize, name)
                                mediaName?.text = name
                            }
                        }
                    }
                }
            }

            // getAuthor reads name only when a load fails, so it sees whatever value the local
            // holds at that moment.
            val imageListener = IconLoadListener(getAuthor = {
                name
            }, this)

            binding.apply {
                ivMediaIcon.setBackgroundResource(bg)

                if (iconUrl.isNotEmpty()) {
                    Glide.with(ivMediaIcon).load(iconUrl)
                        .error(0).addListener(imageListener)
                        .into(ivMediaIcon)
                } else {
                    mediaIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)

                    Glide.with(this.ivMediaIcon).clear(this.ivMediaIcon)

                    try {
                        if (name.isNullOrEmpty()) {
                            mediaIcon.text = "U"
                        } else {
                            // Same rule as loadAvatar: an initial from the trimmed name, or "U"
                            // when the name is empty.
                            mediaIcon.text = name?.trim()?.take(1)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }

            // Receives the name as resolved synchronously here; the database lookup sets it again
            // when it completes.
            mediaName?.text = name
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Holds the name by value, fixed when loadAvatar creates it.
     */
    class AvatarLoadListener(private val data: String, private val avatarView: AvatarView) :
        GlideRequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?): Boolean {
            val name = data

            try {
                if (!name.isNullOrEmpty()) {
                    // On failure with an empty name, the text view keeps whatever it showed
                    // before.
                    avatarView.binding.mediaIcon.text = name.trim().take(1)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            return false
        }

        override fun onResourceReady(resource: Drawable): Boolean {
            // Cleared so a leftover initial is not drawn over the loaded image.
            avatarView.binding.mediaIcon.text = ""
            return false
        }
    }

    /**
     * Unlike AvatarLoadListener, asks for the name through a function at failure time instead of
     * storing it.
     */
    class IconLoadListener(private val getAuthor: () -> String?, private val avatarView: AvatarView) :
        GlideRequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?): Boolean {
            val name = getAuthor()

            try {
                if (!name.isNullOrEmpty()) {
                    avatarView.binding.mediaIcon.text = name.trim().take(1)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            return false
        }

        override fun onResourceReady(resource: Drawable): Boolean {
             avatarView.binding.mediaIcon.text = ""
            return false
        }
    }
}
