/*
 * Routes many unrelated click and result events through one Function1 object, using the integer
 * kind fixed at construction to pick a branch. Every call passes an argument that is usually the
 * clicked View, but is a Uri for kind 1, a NetworkChangeEvent for kind 8 and a category list for
 * kind 12. Each branch casts owner and payload to the types it needs, then updates that screen's
 * state, reports analytics and forwards to the screen's own listener or activity methods. The
 * object holds no mutable state of its own; kind 8 shares its first-event flag through the
 * BooleanRef passed in as owner.
 */
package app.callbacks2

import com.telrenia.android.localnews.ui.news.detail.h
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import adapter.FollowCityAdapter
import adapter.NoticeAdapter
import adapter.PreferenceCheckAdapter
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.adapter.NoticeHolder
import app.api.UserManager
import app.comment2.CommentViewHolder
import app.holder.detail.NewsDetailHeaderViewHolder
import app.locale.LanguageManager
import app.newsfeed.holder.ClickableItemHolder
import app.resource.StringRes
import app.settings2.CategorySelectionHandler
import app.settings2.NewsTopCategoryType
import app.share.InstagramShareHandler
import app.share.ShareImageSource
import app.ui.binding.ItemNewsActionBinding
import app.ui.binding.ListBinding2
import app.ui.binding.PostBinding
import app.util2.AnalyticsReporter
import app.util2.FormatUtils
import app.util2.MmkvHelper
import app.util3.HashUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telrenia.android.localnews.core.eventbus.LikeShareEventFromEnum
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.model.CommonMoreModel
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.Notice
import com.telrenia.android.localnews.model.election.ElectionCandidate
import com.telrenia.android.localnews.network.rsp.CategoryName
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.post.SelectSubjectActivity
import com.telrenia.android.localnews.ui.settings.NewsNotificationCategorySettingsActivity
import com.telrenia.android.localnews.ui.settings.PreferenceSettingsActivity
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.widget.LikeShareView
import com.tencent.mmkv.MMKV
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.news.view.ClickEventType
import app.json.JsonUtils
import kotlinx.coroutines.launch

/**
 * One callback class serves many click and result sites, chosen by kind. Each kind casts view,
 * owner and payload to its own types, so pairing a kind with the wrong objects throws
 * ClassCastException.
 *
 * Left out of the merged class: kind 2 (the splash progress gate on BaseSplashActivity's
 * vipChecked, isVip, threshold, extraThreshold, completed and proceed, which exist nowhere in this
 * tree; nothing builds kind 2).
 */
class ActionLambda3(val kind: Int, val owner: Any?, val payload: Any?) : Function1<Any?, Unit> {
    /**
     * The argument is typed Any? because the callback site decides what it is; each branch casts
     * it first, so a wrong argument type fails immediately with ClassCastException.
     */
    override fun invoke(view: Any?) {
        // Any kind not listed below, including negatives and values above 12, falls to the else
        // branch, which forwards to a NewsDetailHeaderViewHolder listener with DETAIL_CLICK_NEWS.
        when (kind) {
            0 -> {
                (view as View)
                val holder = owner as ElectionCandidateViewHolder
                val ctx = holder.binding.root.context
                // The candidate coroutine starts only when the holder's context is a
                // FragmentActivity; in any other context the click does nothing.
                if (ctx is FragmentActivity) {
                    val scope = ctx.lifecycleScope
                    val candidate = payload as ElectionCandidate
                    // Running it on the activity's lifecycleScope cancels the work when that
                    // activity is destroyed.
                    scope.launch(block = CandidateClickCoroutine(holder, candidate, null))
                }
                Unit
            }
            // Used as a result callback, so the argument is the image Uri rather than a View.
            1 -> {
                val uri = view as Uri
                val activity = owner as ShareAppActivity
                // The loading dialog is dismissed before the share starts, so it is not left
                // showing behind the share flow.
                activity.dismissLoadingDialog()
                activity.launchShare("Instagram", InstagramShareHandler(activity, payload as ShareImageSource, uri, 0))
                Unit
            }
            3 -> {
                (view as View)
                val notice = payload as Notice
                val holder = owner as NoticeHolder
                // The notice is marked read before the click is forwarded, so the listener runs
                // after the read state has already changed.
                holder.markAsRead(notice)
                holder.onClickListener.invoke(view, notice, NoticeAdapter.ContentTypeKind.NOTICE)
                Unit
            }
            4 -> {
                (view as View)
                val adapter = owner as FollowCityAdapter
                // The adapter is flagged as changed before the removal, even if the item turns out
                // not to be in the list.
                adapter.dirty = true
                AnalyticsReporter.reportEvent("ManageCities_FollowedRemove")
                val cities = payload as FollowCityListItem
                // If the item is not in currentCities, remove returns false, yet onCitySelected is
                // still called with true and the list is still refreshed.
                adapter.currentCities.remove(cities)
                adapter.onCitySelected?.invoke(cities, true)
                adapter.notifyDataSetChanged()
                Unit
            }
            5 -> {
                (view as View)
                val news = owner as News
                val b = payload as ItemNewsActionBinding
                // Any non-zero isLiked counts as liked, so this branch toggles: a liked item
                // becomes unliked and the reverse.
                val alreadyLiked = news.isLiked != 0
                val likeIcon = b.ivLike
                val likeBg = b.lottieLike
                val countText = b.likeText
                if (alreadyLiked) {
                    news.isLiked = 0
                    likeIcon.visibility = View.VISIBLE
                    likeBg.visibility = View.INVISIBLE
                    news.likeCount = news.likeCount - 1
                    // The text shows showReactionCount, not likeCount, after likeCount changes.
                    // For example, a likeCount of 10 becomes 9 here and 11 in the like branch, and
                    // the label shows whatever showReactionCount then returns.
                    countText.text = FormatUtils.formatCompactNumber(news.showReactionCount.toLong())
                    LikeShareView.LikeShareHelper.updateLikeShare(news, LikeShareEventFromEnum.FROM_VIDEO, true)
                    LikeShareView.LikeShareHelper.upLoadNewsLike(news, 0)
                } else {
                    // Only the like direction is reported to analytics; the unlike branch sends no
                    // event.
                    AnalyticsReporter.reportEventWithVarArgs("Like_Click", "Loction", "Video", "ObjType", news.objType.toString())
                    news.isLiked = 1
                    news.likeCount = news.likeCount + 1
                    countText.text = FormatUtils.formatCompactNumber(news.showReactionCount.toLong())
                    likeIcon.visibility = View.GONE
                    likeBg.visibility = View.VISIBLE
                    // The Lottie view is reset to progress 0 before h() is called on it, so each
                    // like starts from the first frame.
                    likeBg.setProgress(0f)
                    likeBg.h()
                    LikeShareView.LikeShareHelper.updateLikeShare(news, LikeShareEventFromEnum.FROM_VIDEO, true)
                    LikeShareView.LikeShareHelper.upLoadNewsLike(news, 0)
                }
                Unit
            }
            6 -> {
                (view as View)
                AnalyticsReporter.reportEventWithParams("Post_Location_Click", "from", (owner as PostActivity).ugcType.name)
                val editText = (payload as PostBinding).etContent
                val inputMethodManager = owner.getSystemService("input_method") as InputMethodManager
                // The soft keyboard is hidden by using the content field's window token before the
                // city picker opens, so it does not stay over the next screen.
                inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
                // The launcher input 5 is passed through unchanged to the contract behind
                // cityLauncher.
                owner.cityLauncher.launch(5)
                Unit
            }
            7 -> {
                (view as View)
                val item = (owner as SelectSubjectActivity.SubjectViewHolder).subject
                if (item != null) {
                    val activity = payload as SelectSubjectActivity
                    // Taps on a subject that is already selected are ignored and the activity
                    // stays open; a null subject is ignored as well.
                    if (!activity.selectedSubjects.contains(item)) {
                        val intent = Intent()
                        intent.putExtra("ex_key_result_subject", JsonUtils.toJson(item))
                        // -1 is Activity.RESULT_OK. The chosen subject goes back to the caller as
                        // JSON under ex_key_result_subject.
                        activity.setResult(-1, intent)
                        activity.finish()
                    }
                }
                Unit
            }
            8 -> {
                val event = view as NetworkChangeEvent
                val isFirstEnter = owner as Ref.BooleanRef
                // The BooleanRef is shared with the code that created this callback, so only the
                // first network event is acted on. That first event clears the flag even when the
                // network is unavailable, so a later available event does not trigger the dynamic
                // tab check.
                if (isFirstEnter.element) {
                    isFirstEnter.element = false
                    if (event.isAvailable) {
                        val fragment = payload as NewsFragment
                        // dynamicTabChecked is reset first so that checkDynamicTabFragment
                        // performs its check again rather than treating it as done.
                        fragment.dynamicTabChecked = false
                        fragment.checkDynamicTabFragment()
                    }
                }
                Unit
            }
            // Forwards the more-button tap on a local-service item to the holder's listener as
            // CLICK_LOCAL_SERVICE_MORE.
            9 -> {
                (view as View)
                (owner as ClickableItemHolder).onClickListener.invoke(view, payload as CommonMoreModel, ClickEventType.CLICK_LOCAL_SERVICE_MORE)
                Unit
            }
            // Forwards the comment menu tap to the holder's listener as CLICK_COMMENT_MENU.
            10 -> {
                (view as View)
                (owner as CommentViewHolder).onClickLister.invoke(view, payload as Comment, ClickEventType.CLICK_COMMENT_MENU)
                Unit
            }
            // Toggles notification state for every category under one top category as a group,
            // then redraws the category list.
            11 -> {
                (view as View)
                val topCategory = (owner as NewsNotificationCategorySettingsActivity.TopCategoryViewHolder).boundTopCategory ?: null
                if (topCategory != null) {
                    val topId = topCategory.categoryTopId
                    val activity = payload as NewsNotificationCategorySettingsActivity
                    val categories = activity.collectCategoriesForTop(topId)
                    val idSet = categories.map { it.id }.toSet()
                    val openSet = activity.closedCategoryIds
                    // With no child ids, addAll receives an empty set and leaves closedCategoryIds
                    // unchanged, although a Close event is still reported.
                    if (idSet.isEmpty()) {
                        AnalyticsReporter.reportEventWithVarArgs("NotificaionSetting_Interest_Close", "type", topCategory.getShowNameByLang("en"), "Level", "1")
                        openSet.addAll(idSet)
                    } else {
                        var anyChildIdInOpen = false
                        // If even one child id is present in closedCategoryIds, the whole group is
                        // removed and reported as Open; otherwise the whole group is added and
                        // reported as Close. For children {3, 4} where only 4 is present, both 3
                        // and 4 are removed.
                        for (id in idSet) {
                            if (openSet.contains(id)) {
                                anyChildIdInOpen = true
                                break
                            }
                        }
                        if (anyChildIdInOpen) {
                            AnalyticsReporter.reportEventWithVarArgs("NotificaionSetting_Interest_Open", "type", topCategory.getShowNameByLang("en"), "Level", "1")
                            openSet.removeAll(idSet)
                        } else {
                            AnalyticsReporter.reportEventWithVarArgs("NotificaionSetting_Interest_Close", "type", topCategory.getShowNameByLang("en"), "Level", "1")
                            openSet.addAll(idSet)
                        }
                    }
                    activity.categoryAdapter.notifyDataSetChanged()
                }
                Unit
            }
            // Builds the preference screen. It loads cached top categories, marks the selected
            // ids, builds the pinned For You group and files unchecked categories under their
            // cached top category before handing everything to a new adapter.
            12 -> {
                val topCategories = view as List<NewsCategory>
                val arrayList = ArrayList<NewsTopCategory>()
                // Holds the first load failure, whether it comes from reading the count or from
                // any entry.
                var exException: Throwable? = null
                // Keeps the last string read so the crash report can include it; if the count read
                // fails, it is still the empty initial value.
                var tempValue: String? = ""
                try {
                    // Entries are stored one per key, and this key holds how many there are. A
                    // count of 3 reads keys ending v20, v21 and v22, because the index is appended
                    // with no separator.
                    val label = MmkvHelper.getInt("key_cache_news_media_category_top_list_v2_array_index")
                    for (i in 0 until label) {
                        try {
                            // Blank entries are skipped, so the list can hold fewer items than the
                            // count.
                            val tempValueWithIndex = MmkvHelper.getString("key_cache_news_media_category_top_list_v2" + i)
                            tempValue = tempValueWithIndex
                            if (!TextUtils.isEmpty(tempValue)) {
                                arrayList.add(HashUtil.getGson().fromJson<NewsTopCategory>(tempValue, NewsTopCategoryType().getType()))
                            }
                        } catch (th: Throwable) {
                            // The first bad entry stops the loop. Entries parsed before it remain
                            // in arrayList and are still used below.
                            exException = th
                            break
                        }
                    }
                } catch (th2: Throwable) {
                    exException = th2
                }
                // A cached entry that fails to load is reported and the whole cached array is cleared
                if (exException != null) {
                    try {
                        // A missing user is recorded as an empty string.
                        FirebaseCrashlytics.getInstance().setCustomKey("User", UserManager.getUser()?.toString() ?: "")
                        FirebaseCrashlytics.getInstance().setCustomKey("Data", "MMKV getArray key key_cache_news_media_category_top_list_v2, tempValue " + tempValue + ", class " + NewsTopCategory::class)
                        FirebaseCrashlytics.getInstance().recordException(exException)
                        val mmkv = MMKV.defaultMMKV()
                        // This key is the same string as the count key read above, written as two
                        // parts.
                        val index = MmkvHelper.getInt("key_cache_news_media_category_top_list_v2" + "_array_index")
                        for (i2 in 0 until index) {
                            mmkv.u("key_cache_news_media_category_top_list_v2" + i2)
                        }
                        mmkv.u("key_cache_news_media_category_top_list_v2" + "_array_index")
                    } catch (e2: Exception) {
                        java.lang.String.valueOf(e2)
                    }
                }
                // Categories with id 1801 are dropped from the selected list before any checking
                // happens.
                val selectedCat = ArrayList<NewsCategory>()
                for (folderItem in topCategories) {
                    if (folderItem.id != 1801) {
                        selectedCat.add(folderItem)
                    }
                }
                val activity = owner as PreferenceSettingsActivity
                activity.selectedCategories = selectedCat
                val expandCategories = activity.allCategories
                // A null payload skips the checking step, so nothing is marked and no category is
                // added to allCategories.
                val selectedCategoryIds = payload as ArrayList<Int>?
                if (selectedCategoryIds != null) {
                    // Each id matches at most one category, the first with that id. A duplicate id
                    // in the payload adds the same category to allCategories twice.
                    for (idInt in selectedCategoryIds) {
                        val id = idInt.toInt()
                        for (category in activity.selectedCategories) {
                            if (id == category.id) {
                                category.isCheck = true
                                expandCategories.add(category)
                                break
                            }
                        }
                    }
                }
                // The snapshot is taken after the payload's ids have been marked checked, so it
                // records the starting selection.
                activity.originPreferences = activity.selectedCategories.map { it.deepCopy() } as ArrayList<NewsCategory>
                // Fixed entries all use id 0 and are always checked. In order they are For You and
                // Top News, then Trend if the flag is set, then at most one language-specific
                // entry, then Latest, then the checked categories.
                val foryouSubCat = ArrayList<NewsCategory>()
                var foryouName = ArrayList<CategoryName>()
                foryouName.add(CategoryName("default", activity.getString(StringRes.App_Home_Foryou)))
                foryouSubCat.add(NewsCategory(0, 0, foryouName).apply { isCheck = true })
                foryouName = ArrayList()
                foryouName.add(CategoryName("default", activity.getString(StringRes.App_Top_News)))
                foryouSubCat.add(NewsCategory(0, 0, foryouName).apply { isCheck = true })
                // If the flag cannot be read, Trend is left out.
                var isOpenGoogleTrends = false
                try {
                    isOpenGoogleTrends = MMKV.defaultMMKV().b("mmkv_key_google_trend_check", false)
                } catch (e3: Exception) {
                    e3.toString()
                }
                if (isOpenGoogleTrends) {
                    foryouName = ArrayList()
                    foryouName.add(CategoryName("default", activity.getString(StringRes.App_News_Trend)))
                    foryouSubCat.add(NewsCategory(0, 0, foryouName).apply { isCheck = true })
                }
                val userLang = LanguageManager.getUserLanguage()
                // Locale.US.language is "en". For example, a "kr" user with the trend flag on gets
                // For You, Top News, Trend, CardNews and Latest.
                if (userLang == Locale.US.language) {
                    foryouName = ArrayList()
                    foryouName.add(CategoryName("default", activity.getString(StringRes.App_US_SafetyWarning)))
                    foryouSubCat.add(NewsCategory(0, 0, foryouName).apply { isCheck = true })
                } else if (userLang == "jp") {
                    foryouName = ArrayList()
                    foryouName.add(CategoryName("default", activity.getString(StringRes.App_JP_Earthquake)))
                    foryouSubCat.add(NewsCategory(0, 0, foryouName).apply { isCheck = true })
                } else if (userLang == "kr") {
                    foryouName = ArrayList()
                    foryouName.add(CategoryName("default", activity.getString(StringRes.App_KR_CardNews)))
                    foryouSubCat.add(NewsCategory(0, 0, foryouName).apply { isCheck = true })
                } else if (userLang == "pt_br") {
                    foryouName = ArrayList()
                    foryouName.add(CategoryName("default", activity.getString(StringRes.App_BR_Lottery)))
                    foryouSubCat.add(NewsCategory(0, 0, foryouName).apply { isCheck = true })
                }
                foryouName = ArrayList()
                foryouName.add(CategoryName("default", activity.getString(StringRes.App_Home_Latest)))
                foryouSubCat.add(NewsCategory(0, 0, foryouName).apply { isCheck = true })
                // The checked categories follow the fixed entries in the pinned group, in the
                // order the payload ids matched them.
                foryouSubCat.addAll(expandCategories)
                val aLinkedHashMap = activity.categoriesByTop
                // The pinned group is stored under the activity's own topCategory key.
                aLinkedHashMap[activity.topCategory] = foryouSubCat
                var uncheckedList = ArrayList<NewsCategory>()
                for (item in activity.selectedCategories) {
                    if (!item.isCheck) {
                        uncheckedList.add(item)
                    }
                }
                // Each unchecked category goes to the first cached top category with the same
                // categoryTopId, joining that key's list or starting a new one. A category with no
                // match, or any category when the cache failed or was empty, appears under no
                // group.
                for (uncheckedItem in uncheckedList) {
                    for (topCategory in arrayList) {
                        if (uncheckedItem.categoryTopId == topCategory.categoryTopId) {
                            if (aLinkedHashMap.containsKey(topCategory)) {
                                val list = aLinkedHashMap.get(topCategory)
                                if (list != null) {
                                    list.add(uncheckedItem)
                                }
                                break
                            }
                            val list2 = ArrayList<NewsCategory>()
                            list2.add(uncheckedItem)
                            aLinkedHashMap[topCategory] = list2
                            break
                        }
                    }
                }
                // The adapter is created from the cached top categories and attached to the
                // RecyclerView before updateItems fills it with the grouped map.
                activity.adapter = PreferenceCheckAdapter(activity, CategorySelectionHandler(activity, arrayList))
                (activity.getBinding() as ListBinding2).recyclerView.setAdapter(activity.adapter)
                @Suppress("UNCHECKED_CAST")
                activity.adapter?.updateItems(aLinkedHashMap as HashMap<NewsTopCategory, List<NewsCategory>>)
                Unit
            }
            else -> {
                (view as View)
                (owner as NewsDetailHeaderViewHolder).onClickLister.invoke(view, payload as News, ClickEventType.DETAIL_CLICK_NEWS)
                Unit
            }
        }
    }
}
