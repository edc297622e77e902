/*
 * Tells RecyclerView's DiffUtil how two NewsModel lists line up. areItemsTheSame decides whether
 * two entries are the same row, areContentsTheSame decides whether that row must be redrawn, and
 * getChangePayload tags changed rows with a string payload. Both checks branch on the concrete
 * NewsModel subtype and only compare entries of the same subtype, so an entry whose subtype
 * changes is treated as removed and reinserted. The content rules live in the static
 * isContentSame2, which areContentsTheSame and getChangePayload both call, so a new subtype needs
 * a branch in both isContentSame2 and areItemsTheSame.
 */
package adapter

import ads3.AdManager
import androidx.recyclerview.widget.DiffUtil
import com.telrenia.android.localnews.model.NewsModel

class NewsDiffCallback : DiffUtil.ItemCallback<NewsModel>() {
    companion object {
        @JvmStatic
        fun isContentSame2(oldItem: NewsModel, newItem: NewsModel): Boolean {
            // News-backed rows defer to the news object's own getContentSame, called on the new
            // news with the old one as argument.
            if (oldItem is NewsModel.CommonSmallItem && newItem is NewsModel.CommonSmallItem) {
                return newItem.news.getContentSame(oldItem.news)
            } else if (oldItem is NewsModel.CommonNewsItem && newItem is NewsModel.CommonNewsItem) {
                return newItem.news.getContentSame(oldItem.news)
            } else if (oldItem is NewsModel.WeatherHeaderItem && newItem is NewsModel.WeatherHeaderItem) {
                // The weather header counts as unchanged only if both the weather info and its
                // list are equal by equals().
                return oldItem.weatherInfo == newItem.weatherInfo && oldItem.list == newItem.list
            } else if (oldItem is NewsModel.LocalHeaderItem && newItem is NewsModel.LocalHeaderItem) {
                return oldItem.list == newItem.list
            } else if (oldItem is NewsModel.ExpandItem && newItem is NewsModel.ExpandItem) {
                return oldItem.desc == newItem.desc
            } else if (oldItem is NewsModel.ForyouLocationItem && newItem is NewsModel.ForyouLocationItem) {
                return oldItem.desc == newItem.desc
            } else if (oldItem is NewsModel.AdItem && newItem is NewsModel.AdItem) {
                // Ad rows compare only positionId, so a change to any other field of the ad item
                // does not mark it changed.
                return oldItem.positionId == newItem.positionId
            } else if (oldItem is NewsModel.SearchNewsItem && newItem is NewsModel.SearchNewsItem) {
                return newItem.news.getContentSame(oldItem.news)
            } else if (oldItem is NewsModel.ElectionScheduleItem && newItem is NewsModel.ElectionScheduleItem) {
                return oldItem.scheduleInfo.getContentSame(newItem.scheduleInfo)
            } else if (oldItem is NewsModel.ForyouElectionScheduleItem && newItem is NewsModel.ForyouElectionScheduleItem) {
                return oldItem.scheduleInfos == newItem.scheduleInfos
            } else if (oldItem is NewsModel.ShortsVideoItem && newItem is NewsModel.ShortsVideoItem) {
                return oldItem.list == newItem.list
            } else if (oldItem is NewsModel.NorPostItem && newItem is NewsModel.NorPostItem) {
                // contentChange reports a difference, hence the negation to get "same".
                val oldContent = oldItem.news.realPostContent
                val newContent = newItem.news.realPostContent
                // If either side's content is null, nothing is returned here and the pair falls
                // through to the final false, so the row is redrawn.
                if (oldContent != null && newContent != null) {
                    return !oldContent.contentChange(newContent)
                }
            } else if (oldItem is NewsModel.ElectionDiscussItem && newItem is NewsModel.ElectionDiscussItem) {
                // Same null rule as for posts: a missing realElectionContent on either side ends
                // at the final false.
                val oldContent = oldItem.news.realElectionContent
                val newContent = newItem.news.realElectionContent
                if (oldContent != null && newContent != null) {
                    return !oldContent.contentChange(newContent)
                }
            } else if (oldItem is NewsModel.PersonDetail && newItem is NewsModel.PersonDetail) {
                return oldItem.personInfoDetail == newItem.personInfoDetail
            } else if (oldItem is NewsModel.ChildDetail && newItem is NewsModel.ChildDetail) {
                return oldItem.childInfoDetail == newItem.childInfoDetail
            } else if (oldItem is NewsModel.CardNewsItem && newItem is NewsModel.CardNewsItem) {
                return newItem.news.getContentSame(oldItem.news)
            } else if (oldItem is NewsModel.AdCardItem && newItem is NewsModel.AdCardItem) {
                return oldItem.positionId == newItem.positionId
            } else if(oldItem is NewsModel.EarthquakeItem && newItem is NewsModel.EarthquakeItem){
                return oldItem.list == newItem.list
            }else if (oldItem is NewsModel.EarthquakeTitleItem && newItem is NewsModel.EarthquakeTitleItem){
                // The earthquake title row stays unchanged while its timeStamp is equal. The
                // detail rows below compare only earthquakeDetail.id, so edits to a detail with
                // the same id are not seen as changes.
                return oldItem.timeStamp == newItem.timeStamp
            }else if (oldItem is NewsModel.EarthquakeNorItem && newItem is NewsModel.EarthquakeNorItem){
                return oldItem.earthquakeDetail.id == newItem.earthquakeDetail.id
            } else if (oldItem is NewsModel.EarthquakeLastItem && newItem is NewsModel.EarthquakeLastItem){
                return oldItem.earthquakeDetail.id == newItem.earthquakeDetail.id
            }
            // Reached for mismatched subtypes, for subtypes with no branch such as the election
            // candidate entries, and for null post or election content.
            return false
        }
    }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted.
     */
    override fun areContentsTheSame(oldItem: NewsModel, newItem: NewsModel): Boolean {
        return isContentSame2(oldItem, newItem)
    }

    /**
     * Most subtypes match on a stable id (newsId, specialId, groupId, earthquakeDetail.id).
     * Header, location, shorts and earthquake-list rows match on full data equality instead.
     */
    override fun areItemsTheSame(oldItem: NewsModel, newItem: NewsModel): Boolean {

        if (oldItem is NewsModel.CommonSmallItem && newItem is NewsModel.CommonSmallItem) {
            return newItem.news.newsId == oldItem.news.newsId
        } else if (oldItem is NewsModel.CommonNewsItem && newItem is NewsModel.CommonNewsItem) {
            return newItem.news.newsId == oldItem.news.newsId
        } else if (oldItem is NewsModel.WeatherHeaderItem && newItem is NewsModel.WeatherHeaderItem) {
            // Identity here uses the same full equality as the content check. Any change to the
            // weather data therefore makes DiffUtil remove and reinsert the header rather than
            // update it in place.
            return oldItem.weatherInfo == newItem.weatherInfo && oldItem.list == newItem.list
        } else if (oldItem is NewsModel.LocalHeaderItem && newItem is NewsModel.LocalHeaderItem) {
            return oldItem.list == newItem.list
        } else if (oldItem is NewsModel.ExpandItem && newItem is NewsModel.ExpandItem) {
            // Expand rows are the same row per groupId, yet count as changed when desc differs.
            return oldItem.groupId == newItem.groupId
        } else if (oldItem is NewsModel.ForyouLocationItem && newItem is NewsModel.ForyouLocationItem) {
            return oldItem.desc == newItem.desc
        } else if (oldItem is NewsModel.SearchNewsItem && newItem is NewsModel.SearchNewsItem) {
            return oldItem.news.newsId == newItem.news.newsId
        } else if (oldItem is NewsModel.ForyouElectionScheduleItem && newItem is NewsModel.ForyouElectionScheduleItem) {
            return oldItem.scheduleInfos == newItem.scheduleInfos
        } else if (oldItem is NewsModel.ShortsVideoItem && newItem is NewsModel.ShortsVideoItem) {
            return oldItem.list == newItem.list
        } else if (oldItem is NewsModel.ElectionScheduleItem && newItem is NewsModel.ElectionScheduleItem) {
            return oldItem.scheduleInfo.specialId == newItem.scheduleInfo.specialId
        } else if ((oldItem is NewsModel.ElectionCandidateSummary && newItem is NewsModel.ElectionCandidateSummary)
            || (oldItem is NewsModel.ElectionCandidateH2hModel && newItem is NewsModel.ElectionCandidateH2hModel)
            || (oldItem is NewsModel.ElectionSingleCandidateItem && newItem is NewsModel.ElectionSingleCandidateItem)
        ) {
            // Any two candidate summary, head-to-head or single-candidate entries count as the
            // same row. isContentSame2 has no branch for them, so their contents always compare as
            // changed and they are rebound on every diff.
            return true
        } else if (oldItem is NewsModel.ElectionDiscussItem && newItem is NewsModel.ElectionDiscussItem) {
            return oldItem.news.newsId == newItem.news.newsId
        } else if (oldItem is NewsModel.NorPostItem && newItem is NewsModel.NorPostItem) {
            return oldItem.news.newsId == newItem.news.newsId
        } else if (oldItem is NewsModel.AdItem && newItem is NewsModel.AdItem) {
            // When AdManager.shouldSkipAds() returns true, ad rows never match, so each old ad is
            // removed and each new one inserted.
            if (AdManager.shouldSkipAds()) return false
            return oldItem.positionId == newItem.positionId
        } else if (oldItem is NewsModel.PersonDetail && newItem is NewsModel.PersonDetail) {
            return oldItem.personInfoDetail.id == newItem.personInfoDetail.id
        } else if (oldItem is NewsModel.ChildDetail && newItem is NewsModel.ChildDetail) {
            return oldItem.childInfoDetail.id == newItem.childInfoDetail.id
        } else if (oldItem is NewsModel.CardNewsItem && newItem is NewsModel.CardNewsItem) {
            return newItem.news.newsId == oldItem.news.newsId
        } else if (oldItem is NewsModel.AdCardItem && newItem is NewsModel.AdCardItem) {
            // Same skip rule as for AdItem.
            if (AdManager.shouldSkipAds()) return false
            return oldItem.positionId == newItem.positionId
        } else if (oldItem is NewsModel.EarthquakeItem && newItem is NewsModel.EarthquakeItem) {
            return oldItem.list == newItem.list
        } else if (oldItem is NewsModel.EarthquakeTitleItem && newItem is NewsModel.EarthquakeTitleItem) {
            return oldItem.timeStamp == newItem.timeStamp
        } else if (oldItem is NewsModel.EarthquakeNorItem && newItem is NewsModel.EarthquakeNorItem){
            return oldItem.earthquakeDetail.id == newItem.earthquakeDetail.id
        } else if(oldItem is NewsModel.EarthquakeLastItem && newItem is NewsModel.EarthquakeLastItem){
            return oldItem.earthquakeDetail.id == newItem.earthquakeDetail.id
        }
        return false
    }

    /**
     * DiffUtil asks for a payload only when items match but contents differ, so on that path
     * isSame is false and "changeItem" is returned. Example: two CommonNewsItem with equal newsId
     * whose getContentSame returns false yield "changeItem".
     */
    override fun getChangePayload(oldItem: NewsModel, newItem: NewsModel): Any? {
        val isSame = isContentSame2(oldItem, newItem)
        return if (!isSame) "changeItem" else null
    }
}
