package app.video

/** How a video item plays: in a web page or in the app's own player. */
enum class VideoType {
    WEBVIEW,
    EXOPLAYER
}
