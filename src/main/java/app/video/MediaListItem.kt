package app.video

/** One page of the video pager: a video (VideoItem) or an ad slot (VideoAdItem). */
sealed class MediaListItem
