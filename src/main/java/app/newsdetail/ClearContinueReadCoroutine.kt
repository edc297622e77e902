package app.newsdetail

import androidx.room.util.performSuspending
import app.news.db.DetailNewsReqDeleter
import app.news.home.FollowViewModel
import news.repository.DbNewsRepository

/**
 * Clears saved read progress for newsId, keyed also by this view model's toString().
 */
suspend fun FollowViewModel.clearContinueRead(
    newsId: Long
) = repo.clearReadProgress(newsId, toString())

/**
 * The detail's request records of newsId under this key (the view model's toString(), as
 * NewsDetailViewModel.handlePageResponse writes them), removed by Room's DetailNewsReqDeleter.
 */
private suspend fun DbNewsRepository.clearReadProgress(newsId: Long, type: String) =
    performSuspending(db, false, true, DetailNewsReqDeleter(newsId, type))
