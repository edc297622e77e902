package app.newsdetail

/**
 * The page-height script (asset height_detection.min.js) that MeasureWebHeightCoroutine reads once
 * and keeps here; empty until read, and again after a failed read.
 */
object HeightScriptCache {
    var script: String = ""
}
