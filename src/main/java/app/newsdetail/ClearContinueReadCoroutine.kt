package app.newsdetail

import app.news.home.FollowViewModel

/**
 * Clears saved read progress for newsId, keyed also by this view model's toString().
 */
suspend fun FollowViewModel.clearContinueRead(
    newsId: Long
) = repo.clearReadProgress(newsId, toString())
