/*
 * Handles the back action on the post screen. If nothing has been entered or changed, it closes
 * the screen at once. Otherwise it shows a confirm dialog, and when that dialog returns a result,
 * it saves a draft and then closes.
 */
package app.post

import androidx.activity.OnBackPressedCallback
import app.location.CityLocator
import app.resource.StringRes
import com.telrenia.android.localnews.ui.dialog.CommonTitleBtnDialog
import com.telrenia.android.localnews.ui.post.PostActivity
import ui.ElectionFaction
import app.util2.hideKeyboard

class BackPressConfirmCallback(val activity: PostActivity) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        activity.run {
            val inputText = binding.searchInput.text?.toString() ?: ""
            // toList copies the adapter lists, so the draft lambda below saves the media as it was
            // when back was pressed.
            val pics = picAdapter.picItems.toList()
            val videos = subjectAdapter.videoItems.toList()

            // True if any of these holds: there is text, a picture or a video; the city differs
            // from the current one; a camp is chosen; or an address suggestion exists. With none
            // of these, the screen just finishes.
            val needNoSave = inputText.length > 0 || pics.isNotEmpty() || videos.isNotEmpty()
                    || !city.isSameCity(CityLocator.getCurrentCity())
                    || electionCamp != ElectionFaction.NULL
                    || viewModel.addressSuggest != null

            if (!needNoSave) {
                finish()
                hideKeyboard()
                return
            }
            // The key must match the one passed to the dialog below. Registering again on a later
            // back press replaces this listener for the same key.
            supportFragmentManager.setFragmentResultListener(
                    "post_back_confirm",
                    activity
            ) { _, _ ->
                viewModel.saveToDraft(inputText, pics, videos)
                finish()
                hideKeyboard()
            }
            val dialog = CommonTitleBtnDialog.newInstance(
                    StringRes.App_Post_10,
                    StringRes.App_Post_11,
                    StringRes.App_Post_12,
                    8,
                    "post_back_confirm"
            )
            dialog.showDialog(supportFragmentManager)
        }
    }
}
