/*
 * Shows a bottom-sheet share picker that previews an item from an optional ShareImageSource, shows
 * only the optional targets whose flags are set, and puts the last used target into a front slot.
 * A caller sets shareDataProvider, the callbacks and the show flags before the view is created,
 * because onViewCreated reads them only once. onCreateView builds ShareGridBinding by hand and
 * throws, naming the id, if a child view is missing. Every tap goes through onShareItemSelected,
 * which stores the target's name in MMKV under "last_share_item_name" for the next opening and
 * then calls shareCallback.
 */
package com.telrenia.android.localnews.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.widget.AvatarView
import com.telrenia.android.localnews.widget.ShareItemView
import com.tencent.mmkv.MMKV
import app.ui.binding.ShareGridBinding
import app.share2.ShareItem
import app.share.NewsShareBean
import app.share.ShareImageSource
import app.util2.dpToPx
import app.util2.setDebouncedClickListener

class ShareDialog : BottomSheetDialogFragment() {

    /**
     * Stays null until onCreateView finds every child, so each method reaches views through
     * binding?.run and does nothing before then.
     */
    var binding: ShareGridBinding? = null

    /**
     * Read only in onViewCreated: setting it after the view exists does not change the preview or
     * the post card.
     */
    var shareDataProvider: ShareImageSource? = null
    var shareCallback: ((ShareItem) -> Unit)? = null
    var dismissCallback: (() -> Unit)? = null

    /**
     * These flags decide both whether each optional target is visible and whether the last-share
     * slot may show that target.
     */
    var showLine = false
    var showReddit = false
    var showWhatsapp = false
    var showTelegram = false
    var showNextDoor = false
    /**
     * Only these targets are stored as the last share. ITEM_POST, ITEM_COPY_LINK, ITEM_SHARE_IMAGE
     * and ITEM_MORE are absent, so tapping them still calls shareCallback but leaves the stored
     * choice unchanged.
     */
    val shareItems = listOf(
        ShareItem.ITEM_FACEBOOK,
        ShareItem.ITEM_TWITTER,
        ShareItem.ITEM_FACEBOOK_GROUPS,
        ShareItem.ITEM_NEXT_DOOR,
        ShareItem.ITEM_REDDIT,
        ShareItem.ITEM_STORIES,
        ShareItem.ITEM_EMAIL,
        ShareItem.ITEM_TEXT_MESSAGE,
        ShareItem.ITEM_WHATSAPP,
        ShareItem.ITEM_TELEGRAM,
        ShareItem.ITEM_FACEBOOK_MESSENGER,
        ShareItem.ITEM_INSTAGRAM,
        ShareItem.ITEM_LINE
    )

    /**
     * Stores the choice, then forwards it. Selecting does not dismiss the sheet here; that is left
     * to shareCallback.
     */
    fun onShareItemSelected(shareItem: ShareItem) {
        if (shareItems.contains(shareItem)) {
            val name = shareItem.name
            // A storage failure is caught so that it never stops the callback below from running.
            try {
                MMKV.defaultMMKV().encode("last_share_item_name", name)
            } catch (e: Exception) {
                e.toString()
            }
        }

        // Runs for every selection, whether or not it was stored; nothing happens when no callback
        // is set.
        shareCallback?.invoke(shareItem)
    }

    /**
     * Hides the post card and gives the copy-link card a 26 dp top margin, converted to pixels by
     * dpToPx. It does nothing while binding is null.
     */
    fun hideCardPost() {
        binding?.run {
            cardPost.isGone = true
            val lp = cardCopyLink.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = 26.dpToPx().toInt()
            // The changed params are assigned back so the view lays itself out again with the new
            // margin.
            cardCopyLink.layoutParams = lp
        }
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with attachToRoot false: the container supplies layout params, and the fragment
        // attaches the returned view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_share, container, false)
        // Look up every required child; the first one missing is reported by its id
        var viewId = R.id.action_close
        // Each lookup first writes its id into viewId; a null result leaves the labelled block
        // through return@missingId, so viewId still holds the missing id for the throw below.
        run missingId@{
            val actionClose = ViewBindings.findChildViewById<CardView>(view, viewId) ?: return@missingId
            viewId = R.id.card_copy_link
            val cardCopyLink = ViewBindings.findChildViewById<CardView>(view, viewId) ?: return@missingId
            viewId = R.id.card_post
            val cardPost = ViewBindings.findChildViewById<CardView>(view, viewId) ?: return@missingId
            viewId = R.id.card_stories
            val cardStories = ViewBindings.findChildViewById<CardView>(view, viewId) ?: return@missingId
            viewId = R.id.item_copy_link
            val itemCopyLink = ViewBindings.findChildViewById<ShareItemView>(view, viewId) ?: return@missingId
            viewId = R.id.item_email
            val itemEmail = ViewBindings.findChildViewById<ShareItemView>(view, viewId) ?: return@missingId
            viewId = R.id.item_facebook
            val itemFacebook = ViewBindings.findChildViewById<ShareItemView>(view, viewId) ?: return@missingId
            viewId = R.id.item_facebook_groups
            val itemFacebookGroups = ViewBindings.findChildViewById<ShareItemView>(view, viewId) ?: return@missingId
            viewId = R.id.item_facebook_messenger
            val itemFacebookMessenger = ViewBindings.findChildViewById<ShareItemView>(view, viewId) ?: return@missingId
            viewId = R.id.item_instagram
            val itemInstagram = ViewBindings.findChildViewById<ShareItemView>(view, viewId) ?: return@missingId
            viewId = R.id.item_last_share
            val itemLastShare = ViewBindings.findChildViewById<ShareItemView>(view, viewId) ?: return@missingId
            viewId = R.id.item_line
            val itemLine = ViewBindings.findChildViewById<ShareItemView>(view, viewId) ?: return@missingId
            viewId = R.id.item_more
            val itemMore = ViewBindings.findChildViewById<ShareItemView>(view, viewId) ?: return@missingId
            viewId = R.id.item_next_door
            val itemNextDoor = ViewBindings.findChildViewById<ShareItemView>(view, viewId) ?: return@missingId
            viewId = R.id.item_post
            val itemPost = ViewBindings.findChildViewById<ShareItemView>(view, viewId) ?: return@missingId
            viewId = R.id.item_reddit
            val itemReddit = ViewBindings.findChildViewById<ShareItemView>(view, viewId) ?: return@missingId
            viewId = R.id.item_share_image
            val itemShareImage = ViewBindings.findChildViewById<ShareItemView>(view, viewId) ?: return@missingId
            viewId = R.id.item_stories
            val itemStories = ViewBindings.findChildViewById<ShareItemView>(view, viewId) ?: return@missingId
            viewId = R.id.item_telegram
            val itemTelegram = ViewBindings.findChildViewById<ShareItemView>(view, viewId) ?: return@missingId
            viewId = R.id.item_text_message
            val itemTextMessage = ViewBindings.findChildViewById<ShareItemView>(view, viewId) ?: return@missingId
            viewId = R.id.item_twitter
            val itemTwitter = ViewBindings.findChildViewById<ShareItemView>(view, viewId) ?: return@missingId
            viewId = R.id.item_whatsapp
            val itemWhatsapp = ViewBindings.findChildViewById<ShareItemView>(view, viewId) ?: return@missingId
            viewId = R.id.iv_news_cover
            val ivNewsCover = ViewBindings.findChildViewById<ShapeableImageView>(view, viewId) ?: return@missingId
            viewId = R.id.iv_news_source
            val ivNewsSource = ViewBindings.findChildViewById<AvatarView>(view, viewId) ?: return@missingId
            viewId = R.id.tv_news_source
            val tvNewsSource = ViewBindings.findChildViewById<AppCompatTextView>(view, viewId) ?: return@missingId
            viewId = R.id.tv_news_title
            val tvNewsTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, viewId) ?: return@missingId
            // Assumes the layout's root is a LinearLayout; any other root type fails this cast.
            val root = view as LinearLayout
            binding = ShareGridBinding(
                root, actionClose, cardCopyLink, cardPost, cardStories,
                itemCopyLink, itemEmail, itemFacebook, itemFacebookGroups, itemFacebookMessenger,
                itemInstagram, itemLastShare, itemLine, itemMore, itemNextDoor,
                itemPost, itemReddit, itemShareImage, itemStories, itemTelegram,
                itemTextMessage, itemTwitter, itemWhatsapp, ivNewsCover, ivNewsSource,
                tvNewsSource, tvNewsTitle
            )
            // Because run is inline, this returns from onCreateView itself, so the throw below is
            // reached only when a lookup has failed.
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
    }

    /**
     * Calls super first, so dismissCallback runs after the framework has handled the dismissal,
     * both for the close button and for any other dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // Fills the cover, the source avatar and the two text lines from the provider; with no
            // provider these views keep their layout defaults.
            shareDataProvider?.let { dp ->
                dp.bindImageView(ivNewsCover)
                dp.bindAvatar(ivNewsSource)
                tvNewsSource.text = dp.getLabel()
                tvNewsTitle.text = dp.getFileName()
            }

            // The post card is hidden for any provider that is not a NewsShareBean, and for a
            // NewsShareBean whose news reports isNewsPostDiscuss. With no provider it stays
            // visible.
            shareDataProvider?.let { dp ->
                if (dp is NewsShareBean) {
                    if (dp.news.isNewsPostDiscuss()) {
                        hideCardPost()
                    }
                } else {
                    hideCardPost()
                }
            }

            // Sets visibility before the last-share logic below, which may then hide one of these
            // entries again once it moves into the front slot.
            itemLine.isVisible = showLine
            itemReddit.isVisible = showReddit
            itemWhatsapp.isVisible = showWhatsapp
            itemTelegram.isVisible = showTelegram
            itemNextDoor.isVisible = showNextDoor

            // Any stored name that matches no ShareItem constant makes valueOf throw, and the
            // outer catch turns that into null, which hides the slot. This includes the empty
            // default used when nothing is stored or the read fails.
            val lastItem = try {
                var name = ""
                try {
                    val savedName = MMKV.defaultMMKV().decodeString("last_share_item_name")
                    if (savedName != null) {
                        name = savedName
                    }
                } catch (e: Exception) {
                    e.toString()
                }
                ShareItem.valueOf(name)
            } catch (t: Throwable) {
                null
            }
            // Inside this block, isGone, isVisible and setDebouncedClickListener act on
            // itemLastShare.
            itemLastShare.run {
                if (lastItem == null) {
                    isGone = true
                } else {
                    isVisible = true
                    // In each branch, the stored target's entry is copied into the slot with
                    // setInfo and its regular entry is hidden, so it shows only once. If a
                    // target's show flag is off, the slot is hidden instead, so a disabled target
                    // is not offered again. For example, a stored ITEM_REDDIT with showReddit
                    // false leaves both the slot and itemReddit gone.
                    binding?.run {
                        // The last used target takes the front slot, its regular entry is hidden
                        when (lastItem) {
                            ShareItem.ITEM_FACEBOOK -> {
                                itemLastShare.setInfo(itemFacebook)
                                itemFacebook.isGone = true
                            }
                            ShareItem.ITEM_TWITTER -> {
                                itemLastShare.setInfo(itemTwitter)
                                itemTwitter.isGone = true
                            }
                            ShareItem.ITEM_FACEBOOK_GROUPS -> {
                                itemLastShare.setInfo(itemFacebookGroups)
                                itemFacebookGroups.isGone = true
                            }
                            ShareItem.ITEM_NEXT_DOOR -> {
                                if (showNextDoor) {
                                    itemLastShare.setInfo(itemNextDoor)
                                    itemNextDoor.isGone = true
                                } else {
                                    itemLastShare.isGone = true
                                }
                            }
                            ShareItem.ITEM_REDDIT -> {
                                if (showReddit) {
                                    itemLastShare.setInfo(itemReddit)
                                    itemReddit.isGone = true
                                } else {
                                    itemLastShare.isGone = true
                                }
                            }
                            // Stories hides its whole cardStories container rather than only
                            // itemStories.
                            ShareItem.ITEM_STORIES -> {
                                itemLastShare.setInfo(itemStories)
                                cardStories.isGone = true
                            }
                            ShareItem.ITEM_EMAIL -> {
                                itemLastShare.setInfo(itemEmail)
                                itemEmail.isGone = true
                            }
                            ShareItem.ITEM_TEXT_MESSAGE -> {
                                itemLastShare.setInfo(itemTextMessage)
                                itemTextMessage.isGone = true
                            }
                            ShareItem.ITEM_WHATSAPP -> {
                                if (showWhatsapp) {
                                    itemLastShare.setInfo(itemWhatsapp)
                                    itemWhatsapp.isGone = true
                                } else {
                                    itemLastShare.isGone = true
                                }
                            }
                            ShareItem.ITEM_TELEGRAM -> {
                                if (showTelegram) {
                                    itemLastShare.setInfo(itemTelegram)
                                    itemTelegram.isGone = true
                                } else {
                                    itemLastShare.isGone = true
                                }
                            }
                            // Besides the usual swap, this turns off shareIsShowLine on
                            // itemTextMessage, and refreshView redraws that item with the new
                            // flag.
                            ShareItem.ITEM_FACEBOOK_MESSENGER -> {
                                itemLastShare.setInfo(itemFacebookMessenger)
                                itemFacebookMessenger.isGone = true
                                itemTextMessage.shareIsShowLine = false
                                itemTextMessage.refreshView()
                            }
                            // Like the messenger branch, this also turns off shareIsShowLine on a
                            // neighbouring item, here itemFacebookGroups, and refreshes it.
                            ShareItem.ITEM_INSTAGRAM -> {
                                itemLastShare.setInfo(itemInstagram)
                                itemInstagram.isGone = true
                                itemFacebookGroups.shareIsShowLine = false
                                itemFacebookGroups.refreshView()
                            }
                            ShareItem.ITEM_LINE -> {
                                if (showLine) {
                                    itemLastShare.setInfo(itemLine)
                                    itemLine.isGone = true
                                } else {
                                    itemLastShare.isGone = true
                                }
                            }
                            else -> itemLastShare.isGone = true
                        }
                        // This runs after every branch, including those that hid the slot, so the
                        // slot always ends with shareIsShowLine set and refreshed.
                        itemLastShare.shareIsShowLine = true
                        itemLastShare.refreshView()
                    }

                    // The listener is attached even when a branch hid the slot. A tap selects the
                    // stored target again, which writes the same name back to MMKV.
                    setDebouncedClickListener {
                        onShareItemSelected(lastItem)
                    }
                }
            }

            // Dismissing triggers onDismiss, which then calls dismissCallback.
            actionClose.setDebouncedClickListener {
                dismiss()
            }

            // Post and copy link are forwarded but not stored as the last share, because
            // shareItems does not contain them.
            itemPost.setDebouncedClickListener {
                onShareItemSelected(ShareItem.ITEM_POST)
            }
            itemCopyLink.setDebouncedClickListener {
                onShareItemSelected(ShareItem.ITEM_COPY_LINK)
            }

            // Hidden optional entries keep their listeners; a view that is gone gets no taps, so
            // these fire only when the matching flag is on.
            itemLine.setDebouncedClickListener {
                onShareItemSelected(ShareItem.ITEM_LINE)
            }
            itemFacebook.setDebouncedClickListener {
                onShareItemSelected(ShareItem.ITEM_FACEBOOK)
            }
            itemTwitter.setDebouncedClickListener {
                onShareItemSelected(ShareItem.ITEM_TWITTER)
            }

            itemFacebookGroups.setDebouncedClickListener {
                onShareItemSelected(ShareItem.ITEM_FACEBOOK_GROUPS)
            }
            itemNextDoor.setDebouncedClickListener {
                onShareItemSelected(ShareItem.ITEM_NEXT_DOOR)
            }
            itemReddit.setDebouncedClickListener {
                onShareItemSelected(ShareItem.ITEM_REDDIT)
            }
            itemStories.setDebouncedClickListener {
                onShareItemSelected(ShareItem.ITEM_STORIES)
            }
            itemEmail.setDebouncedClickListener {
                onShareItemSelected(ShareItem.ITEM_EMAIL)
            }
            itemTextMessage.setDebouncedClickListener {
                onShareItemSelected(ShareItem.ITEM_TEXT_MESSAGE)
            }
            itemWhatsapp.setDebouncedClickListener {
                onShareItemSelected(ShareItem.ITEM_WHATSAPP)
            }
            itemTelegram.setDebouncedClickListener {
                onShareItemSelected(ShareItem.ITEM_TELEGRAM)
            }
            itemFacebookMessenger.setDebouncedClickListener {
                onShareItemSelected(ShareItem.ITEM_FACEBOOK_MESSENGER)
            }
            itemInstagram.setDebouncedClickListener {
                onShareItemSelected(ShareItem.ITEM_INSTAGRAM)
            }
            // Share image and more, like post and copy link, are not in shareItems, so they reach
            // shareCallback without changing the stored last share.
            itemShareImage.setDebouncedClickListener {
                onShareItemSelected(ShareItem.ITEM_SHARE_IMAGE)
            }
            itemMore.setDebouncedClickListener {
                onShareItemSelected(ShareItem.ITEM_MORE)
            }
        }
    }
}
