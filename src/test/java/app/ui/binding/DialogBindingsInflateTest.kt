/*
 * Inflates each dialog, list and item binding once, with a MaterialComponents-themed inflater and
 * no parent, and ties one of its fields to the layout id it must carry. A layout that loses or
 * renames a view one of these fields points at fails on that binding's line.
 */
package app.ui.binding

import android.app.Application
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogBindingsInflateTest {

    /**
     * One inflater, themed for Material views, serves every binding below.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(
            ApplicationProvider.getApplicationContext<Application>(),
            R.style.Theme_MaterialComponents_Light_NoActionBar
        )
    )

    @Test
    fun theDialogLayoutsHoldTheViewsTheirBindingsLookUp() {
        val rate = RateDialogBinding.inflate(inflater)
        assertEquals(R.id.iv_star_5, rate.star5.id)
        // container and containerView must be the same view object, so the two fields are two
        // names for one lookup.
        assertSame(rate.container, rate.containerView)
        assertEquals(R.id.et_content, rate.editContent.id)

        assertEquals(R.id.action_know, UpgradedDialogBinding.inflate(inflater).actionKnow.id)
        assertEquals(R.id.v_line_3, DialogNewsReportBinding.inflate(inflater).vLine3.id)
        assertEquals(R.id.tv_violence, DialogReportCommentBinding.inflate(inflater).tvViolence.id)
        assertEquals(R.id.ll_block_user, CommentMenuBinding.inflate(inflater).llBlockUser.id)
        assertEquals(R.id.btn_ok, CommonDialogBinding.inflate(inflater).btnOk.id)
        assertEquals(R.id.hint_content, ItemTitleBinding.inflate(inflater).hintContent.id)
        assertEquals(R.id.rate_layout, FourLayoutBinding.inflate(inflater).rateLayout.id)
        assertEquals(R.id.tv_yes, ShapeImageTextBinding.inflate(inflater).tvYes.id)
        assertEquals(R.id.iv_close, ImageSummaryItemBinding.inflate(inflater).ivClose.id)
        assertEquals(R.id.progress_bar, ProgressBinding.inflate(inflater).progressBar.id)
        // The field's name differs from its id's name here, so the assertion pins which id
        // recyclerView is bound to.
        assertEquals(R.id.rv, ListFragmentBinding.inflate(inflater).recyclerView.id)
        assertEquals(R.id.btn_cancle, DialogCommonTitleBtnBinding.inflate(inflater).btnCancle.id)
        assertEquals(R.id.tv_yes, DialogCommonSingleBtnBinding.inflate(inflater).tvYes.id)
        // layoutNews is itself a binding for an included layout, so lvNews is checked one level
        // down.
        assertEquals(R.id.lv_news, ItemAddNewsMelteVanTipBinding.inflate(inflater).layoutNews.lvNews.id)
        assertEquals(R.id.pager, ActivityFavorBinding.inflate(inflater).pager.id)
        // SettingsBinding is called through its three-argument inflate; with a null parent and
        // false the view is attached nowhere.
        assertEquals(R.id.ll_mute, SettingsBinding.inflate(inflater, null, false).llMute.id)
    }
}
