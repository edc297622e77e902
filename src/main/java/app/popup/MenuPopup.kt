/*
 * Builds a full-screen, focusable menu popup from a list of MenuItem entries. It inflates one row
 * per entry into lly_body and tags each row with its MenuItemType, so later updates can find it. A
 * row shows a leading icon, tinted when color is nonzero; without an icon, only a MENU_MEDIA row
 * shows its action text. showAnchored saves the status bar color, shows the popup from the anchor
 * and, for a BaseBindingActivity, tints the bar translucent50; dismissal restores the saved color.
 * updateFavorItem and setFollowed rewrite the bookmark and media rows after construction.
 */
package app.popup

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.fragment.app.FragmentActivity
import app.event.ColorRes
import app.news.view.BaseBindingActivity
import com.telrenia.android.localnews.R
import app.util2.setDebouncedClickListener
import app.util2.setStatusBarColor
import com.telrenia.android.localnews.widget.AvatarView

class MenuPopup(
    private val activity: Activity, list: ArrayList<MenuItem>, listener: ItemClickListener?
) : PopupWindow(activity) {

    /**
     * Receives the type of the tapped row, called only after the popup has been dismissed.
     */
    interface ItemClickListener {
        fun onItemClick(type: MenuItemType)
    }

    /**
     * Zero until showAnchored captures the real color; both the dismiss listener and
     * dismissAndRestore restore this value.
     */
    private var savedStatusBarColor = 0

    init {
    val view = LayoutInflater.from(activity).inflate(
        R.layout.layout_common_toolbar_pop, null
    )
    // The root fills the screen, so a tap on the backdrop outside the rows dismisses the menu;
    // rows consume their own clicks.
    view.setOnClickListener {
        dismissAndRestore()
    }
    val llyBody = view.findViewById<LinearLayout>(R.id.lly_body)
    list.forEachIndexed { index, menuItem ->
        val inflate = LayoutInflater.from(activity).inflate(
            R.layout.item_common_toolbar_pop, null
        )
        inflate.findViewById<TextView>(R.id.tv_name).text = menuItem.title
        // The tag is how updateFavorItem and setFollowed later locate rows, since rows keep no
        // other reference.
        inflate.tag = menuItem.type
        if (menuItem.icon == null) {
            inflate.findViewById<View>(R.id.iv_icon).visibility = View.GONE
            val tvAction = inflate.findViewById<TextView>(R.id.tv_action)
            val avatarView = inflate.findViewById<AvatarView>(R.id.source_icon)
            // For icon-less rows, the action text is shown only for MENU_MEDIA, where setFollowed
            // later fills it in.
            if (menuItem.type == MenuItemType.MENU_MEDIA) {
                tvAction.visibility = View.VISIBLE
            } else {
                tvAction.visibility = View.GONE
            }
        } else {
            inflate.findViewById<View>(R.id.iv_icon).visibility = View.VISIBLE
            inflate.findViewById<ImageView>(R.id.iv_icon).setImageResource(menuItem.icon)
            // A color of 0 means no tint; any other value is resolved as a color resource.
            if (menuItem.color != 0) {
                inflate.findViewById<ImageView>(R.id.iv_icon)
                    .setColorFilter(ContextCompat.getColor(activity, menuItem.color))
            }
        }

        if (menuItem.endIcon == null) {
            inflate.findViewById<View>(R.id.iv_icon_end).visibility = View.GONE
        } else {
            inflate.findViewById<View>(R.id.iv_icon_end).visibility = View.VISIBLE
            inflate.findViewById<ImageView>(R.id.iv_icon_end).setImageResource(menuItem.endIcon)
        }
        // Hides the divider under the final row only; with three items, index 2 loses its line.
        if (index == list.lastIndex) {
            inflate.findViewById<View>(R.id.line).visibility = View.GONE
        }
        // Dismisses before notifying, so the listener runs with the menu already closed and the
        // status bar restored.
        inflate.setDebouncedClickListener {
            dismissAndRestore()
            listener?.onItemClick(menuItem.type)
        }
        llyBody.addView(inflate)
    }
    contentView = view
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    width = LayoutParams.MATCH_PARENT
    height = LayoutParams.MATCH_PARENT
    // Focusable with outside touch enabled, so the back key and outside taps also dismiss; the
    // dismiss listener below restores the color in those cases.
    isFocusable = true
    isOutsideTouchable = true
    setOnDismissListener {
        (activity as? FragmentActivity)?.let { setStatusBarColor(it, savedStatusBarColor) }
    }
    }

    /**
     * The return inside the inline forEach exits the whole method after the first MENU_BOOK_MARK
     * row; without such a row, nothing changes.
     */
    fun updateFavorItem(isFavor: Boolean) {
        val layout = contentView?.findViewById<LinearLayout>(R.id.lly_body)
        layout?.forEach { v ->
            val ivIcon = v.findViewById<ImageView>(R.id.iv_icon)
            val tvName = v.findViewById<TextView>(R.id.tv_name)
            if (v.tag == MenuItemType.MENU_BOOK_MARK) {
                if (isFavor) {
                    tvName.text = activity.getString(R.string.App_Favor)
                    ivIcon.setImageResource(R.drawable.icon_collection)
                    ivIcon.setColorFilter(
                        ContextCompat.getColor(activity, ColorRes.c5)
                    )
                } else {
                    tvName.text = activity.getString(R.string.App_Un_Favor)
                    ivIcon.setImageResource(R.drawable.icon_collection_line)
                }
                // Only the first bookmark item is updated
                return
            }
        }
    }

    /**
     * Shows the media row's follow state (the MENU_MEDIA row's action text), the way the follow
     * click updates it: "Following" in t4 when followed, "Follow" in c5 otherwise.
     */
    fun setFollowed(isFollowed: Boolean) {
        val layout = contentView?.findViewById<LinearLayout>(R.id.lly_body) ?: return
        // Unlike updateFavorItem, this does not stop early; every row tagged MENU_MEDIA is
        // updated.
        layout.forEach { v ->
            if (v.tag == MenuItemType.MENU_MEDIA) {
                val tvAction = v.findViewById<TextView>(R.id.tv_action)
                if (isFollowed) {
                    tvAction.text = activity.getString(R.string.App_Following)
                    tvAction.setTextColor(ContextCompat.getColor(activity, ColorRes.t4))
                } else {
                    tvAction.text = activity.getString(R.string.App_Common_Follow)
                    tvAction.setTextColor(ContextCompat.getColor(activity, ColorRes.c5))
                }
            }
        }
    }

    /**
     * Does nothing when the menu is not showing; otherwise the saved color is restored here and
     * again by the dismiss listener.
     */
    fun dismissAndRestore() {
        if (isShowing) {
            dismiss()
            (activity as? FragmentActivity)?.let { setStatusBarColor(it, savedStatusBarColor) }

        }
    }

    fun showAnchored(anchor: View?) {
        if (isShowing) return
        if (anchor == null) return
        try {
            // Saved before showing and tinting, so the restore returns to the color that was there
            // before the menu.
            savedStatusBarColor = activity.window.statusBarColor
            this.showAsDropDown(anchor)
            (activity as? BaseBindingActivity<*>)?.applyStatusBarColor(
                activity as FragmentActivity, ContextCompat.getColor(activity, ColorRes.translucent50)
            )
        } catch (e: Exception) {
            // Any exception from showing or tinting is printed and swallowed; the saved color
            // stays as captured.
            e.printStackTrace()
        }
    }


}
