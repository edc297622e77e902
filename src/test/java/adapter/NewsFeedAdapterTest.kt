/*
 * Runs NewsFeedAdapter under Robolectric on real RecyclerViews. Most tests submit rows to an
 * adapter attached to a list, then force a measure and layout so holders are created and bound,
 * then check the holders or click their views. The adapter's first callback adds every click to
 * the shared clicks list, which the click tests read back. The election test instead builds and
 * binds a single holder by hand inside a started FragmentActivity, so that activity's shadow can
 * report the intent it started.
 */
package adapter

import android.app.Application
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.holder.detail.NotificationSwitchViewHolder
import app.news.view.ClickEventType
import app.newsfeed.holder.AdHolder
import app.newsfeed.holder.ClickCardViewHolder
import app.newsfeed.holder.TagTextViewHolder
import androidx.fragment.app.FragmentActivity
import com.telrenia.android.localnews.ui.election.ElectionActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import app.newsfeed.holder.ClickViewHolder
import app.newsfeed.holder.NewsCoverHolder
import app.newsfeed.holder.NewsItemViewHolder
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ObjTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The feeds' list: each kind of row gets its holder, and a news row opens through the click handler. */
@RunWith(RobolectricTestRunner::class)
class NewsFeedAdapterTest {

    /**
     * Rows are inflated from this themed wrapper, not from the bare application context, which
     * carries no app theme of its own.
     */
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext<Application>(),
        R.style.Theme_MaterialComponents_Light_NoActionBar
    )
    /**
     * JUnit 4 makes a new instance for each test method, so each test starts with this list empty.
     */
    private val clicks = ArrayList<Triple<View, Any, ClickEventType>>()

    /**
     * Sets only id, title and objType. Each test pairs the objType with the NewsModel wrapper of
     * the same kind.
     */
    private fun news(id: Long, objType: Int) = News().apply {
        newsId = id
        title = "Bridge reopens after repairs"
        this.objType = objType
    }

    /**
     * The measure and layout are needed because findViewHolderForAdapterPosition returns null for
     * rows that were never laid out. The 20000-pixel AT_MOST height leaves room for every row of
     * these short lists.
     */
    private fun laidOut(items: List<NewsModel>): RecyclerView {
        // Only the first callback records anything. The second one ignores its arguments.
        val adapter = NewsFeedAdapter(context, { v, any, type -> clicks += Triple(v, any, type) }, { _, _, _ -> }, "ForYou")
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.submitList(items)
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST)
        )
        list.layout(0, 0, 1080, 20000)
        return list
    }

    @Test
    fun eachRowKind_getsItsHolder() {
        val list = laidOut(
            listOf(
                NewsModel.CommonNewsItem(news(1L, ObjTypeEnum.New.type)),
                NewsModel.NorPostItem(news(2L, ObjTypeEnum.Post.type)),
                NewsModel.AdItem("Foryou_First"),
                NewsModel.HintNoticeItem(""),
                NewsModel.BottomItem("")
            )
        )

        // Expected pairs: news cover row to NewsCoverHolder, post to NewsItemViewHolder, ad to
        // AdHolder, hint notice to NotificationSwitchViewHolder, and bottom to ClickViewHolder.
        assertTrue(list.findViewHolderForAdapterPosition(0) is NewsCoverHolder)
        assertTrue(list.findViewHolderForAdapterPosition(1) is NewsItemViewHolder)
        assertTrue(list.findViewHolderForAdapterPosition(2) is AdHolder)
        assertTrue(list.findViewHolderForAdapterPosition(3) is NotificationSwitchViewHolder)
        assertTrue(list.findViewHolderForAdapterPosition(4) is ClickViewHolder)
    }

    @Test
    fun clickOnNewsRow_marksItReadAndHandsItToTheFeed() {
        val item = news(7L, ObjTypeEnum.New.type)
        val list = laidOut(listOf(NewsModel.CommonNewsItem(item)))

        // The !! makes the test fail at once if row 0 got no holder.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        assertEquals(1, item.isRead)
        assertEquals(1, clicks.size)
        // assertSame requires the very News instance that was submitted, not an equal copy.
        assertSame(item, clicks[0].second)
        assertEquals(ClickEventType.CLICK_NEW, clicks[0].third)
    }

    @Test
    fun electionBannerRow_opensTheElectionScreenFromItsSource() {
        // setup() takes the activity through create, start and resume, so it can start another
        // activity.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = NewsFeedAdapter(activity, { _, _, _ -> }, { _, _, _ -> }, "Local")
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        val banner = NewsModel.ForyouElectionBannerItem(ElectionActivity.ElectionNavigator.ElectionSource.Local_Banner)
        adapter.submitList(listOf(banner))
        // Created and bound directly, with no layout pass, so the holder runs against this
        // activity.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)

        assertTrue(holder is ClickCardViewHolder)
        holder.itemView.performClick()
        // If nothing was started, the safe-call chain yields null and the assertion fails.
        assertEquals(ElectionActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun locationPromptRow_handsItsYesAndNoToTheFeed() {
        val prompt = NewsModel.ForyouLocationItem()
        // The cast throws if the location prompt row gets any other holder.
        val row = laidOut(listOf(prompt)).findViewHolderForAdapterPosition(0) as TagTextViewHolder

        row.binding.actionView.performClick()
        row.binding.secondTextView.performClick()

        // The events must arrive in click order, yes first and then no.
        assertEquals(listOf(ClickEventType.CLICK_LOCATION_YES, ClickEventType.CLICK_LOCATION_NO), clicks.map { it.third })
        assertSame(prompt, clicks[0].second)
    }
}
