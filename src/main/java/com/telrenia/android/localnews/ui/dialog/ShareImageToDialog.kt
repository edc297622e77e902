/*
 * Builds a full-height bottom sheet of share targets around an image preview and turns each tap on
 * a target into a ShareItem handed to shareController. onCreateView looks up every required child
 * by id, packs them into binding and registers a show listener on the dialog. onViewCreated wires
 * the click listeners, but only after binding was set, so a failed lookup leaves nothing wired.
 * onStart stretches the sheet's material container to the parent's height each time the fragment
 * starts. The Save target is offered only from Android 10 (API 29) on, and the close card is the
 * one control that dismisses.
 */
package com.telrenia.android.localnews.ui.dialog

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import app.dialog.BottomSheetExpander
import app.share.ShareSheetActionHandler
import app.share2.ShareItem
import app.ui.binding.ShareDialogBinding
import app.util2.setDebouncedClickListener

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.widget.ShareItemToImageView

/**
 * Share actions go through shareController. While it is null, the items do nothing.
 */
class ShareImageToDialog : BottomSheetDialogFragment() {

    /**
     * Assigned only in onCreateView, once every required child has been found; it stays null
     * before that, and onViewCreated skips all wiring while it is null.
     */
    var binding: ShareDialogBinding? = null

    /**
     * Supplies the style the dialog is created with, in place of the fragment's default theme.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    /**
     * Read at click time rather than captured when the listeners are set, so a handler assigned
     * after the sheet is shown still receives later taps.
     */
    var shareController: ShareSheetActionHandler? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's context instead of the passed inflater; container only
        // supplies layout params because attachToRoot is false.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_share_image_to, container, false)
        // Each required child is looked up in turn; id keeps the one that was missing
        var id = R.id.action_close
        val actionClose = ViewBindings.findChildViewById<CardView>(view, id)
        if (actionClose != null) {
            // The layout root must be a ConstraintLayout, and any other root type fails this cast
            // with a ClassCastException before the remaining lookups run.
            val root = view as ConstraintLayout
            id = R.id.item_image_facebook
            val itemImageFacebook = ViewBindings.findChildViewById<ShareItemToImageView>(view, id)
            if (itemImageFacebook != null) {
                id = R.id.item_image_message
                val itemImageMessage = ViewBindings.findChildViewById<ShareItemToImageView>(view, id)
                if (itemImageMessage != null) {
                    id = R.id.item_image_messenger
                    val itemImageMessenger = ViewBindings.findChildViewById<ShareItemToImageView>(view, id)
                    if (itemImageMessenger != null) {
                        id = R.id.item_image_more
                        val itemImageMore = ViewBindings.findChildViewById<ShareItemToImageView>(view, id)
                        if (itemImageMore != null) {
                            id = R.id.item_image_save
                            val itemImageSave = ViewBindings.findChildViewById<ShareItemToImageView>(view, id)
                            if (itemImageSave != null) {
                                id = R.id.item_image_telegram
                                val itemImageTelegram = ViewBindings.findChildViewById<ShareItemToImageView>(view, id)
                                if (itemImageTelegram != null) {
                                    id = R.id.item_image_twitter
                                    val itemImageTwitter = ViewBindings.findChildViewById<ShareItemToImageView>(view, id)
                                    if (itemImageTwitter != null) {
                                        id = R.id.iv_share_image
                                        val ivShareImage = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                                        if (ivShareImage != null) {
                                            id = R.id.ll_bottom
                                            // ll_bottom is only checked for presence and is not
                                            // kept in the binding.
                                            if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                                id = R.id.loading
                                                val loading = ViewBindings.findChildViewById<ProgressBar>(view, id)
                                                if (loading != null) {
                                                    binding = ShareDialogBinding(
                                                        root,
                                                        actionClose,
                                                        itemImageFacebook,
                                                        itemImageMessage,
                                                        itemImageMessenger,
                                                        itemImageMore,
                                                        itemImageSave,
                                                        itemImageTelegram,
                                                        itemImageTwitter,
                                                        ivShareImage,
                                                        loading
                                                    )
                                                    // The show listener applies from the sheet's first
                                                    // show; the safe call skips it when the fragment has
                                                    // no dialog.
                                                    dialog?.setOnShowListener(BottomSheetExpander())
                                                    return binding?.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id still holds that view's id. For
        // example, a layout without item_image_twitter passes the first seven lookups and then
        // fails here, and the message names item_image_twitter's resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Assumes the fragment is shown as a dialog; if dialog is null, this cast throws.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val parentLayout: View? =
            bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        // MATCH_PARENT on design_bottom_sheet makes the sheet fill the window height; if that
        // container is not found, the safe calls make this a no-op.
        parentLayout?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            actionClose.setDebouncedClickListener {
                dismiss()
            }
            // Q is API 29. Below it the Save target is hidden and gets no listener, so
            // ITEM_IMAGE_SAVE can only be sent on API 29 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                itemImageSave.visibility = View.VISIBLE
                itemImageSave.setDebouncedClickListener {
                    shareController?.invoke(ShareItem.ITEM_IMAGE_SAVE)
                }
            } else {
                itemImageSave.visibility = View.GONE
            }
            // Each platform item hands its ShareItem to the host's share controller
            // (ShareAppActivity: ShareSheetActionHandler), which shares the rendered image.
            itemImageMessage.setDebouncedClickListener {
                shareController?.invoke(ShareItem.ITEM_IMAGE_MESSAGE)
            }
            itemImageFacebook.setDebouncedClickListener {
                shareController?.invoke(ShareItem.ITEM_IMAGE_FACEBOOK)
            }
            itemImageMessenger.setDebouncedClickListener {
                // The messenger target sends ITEM_IMAGE_FACEBOOK_MESSENGER, a different value from
                // the Facebook target above it.
                shareController?.invoke(ShareItem.ITEM_IMAGE_FACEBOOK_MESSENGER)
            }
            itemImageTwitter.setDebouncedClickListener {
                shareController?.invoke(ShareItem.ITEM_IMAGE_TWITTER)
            }
            itemImageTelegram.setDebouncedClickListener {
                shareController?.invoke(ShareItem.ITEM_IMAGE_TELEGRAM)
            }
            itemImageMore.setDebouncedClickListener {
                shareController?.invoke(ShareItem.ITEM_IMAGE_MORE)
            }
        }
    }
}
