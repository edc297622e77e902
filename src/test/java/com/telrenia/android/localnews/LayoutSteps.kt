package com.telrenia.android.localnews

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.popup.MenuItemType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The first shown view of [id] under [v] (itself included). */
fun shownView(v: View, id: Int): View? {
    if (v.id == id && v.isShown) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) shownView(v.getChildAt(i), id)?.let { return it }
    return null
}

/** The first RecyclerView under [v] (itself included) that [holds] accepts. */
fun listDown(v: View, holds: (RecyclerView) -> Boolean): RecyclerView? = (v as? RecyclerView)?.takeIf(holds)
    ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listDown(g.getChildAt(it), holds) } }

/** The texts of the TextViews under [view] (itself included), in drawing order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * A view a finger can hit: shown, with a width and a height. performClick works on a 0-px view (an
 * image with no picture, a text with no text, an empty wrap_content container); a finger doesn't.
 */
fun assertTappable(view: View) {
    val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)
    assertTrue("$name is not shown", view.isShown)
    assertTrue("$name has no size on screen: ${view.width}x${view.height}", view.width > 0 && view.height > 0)
}

/** A finger's tap on [view]: it has a size on screen ([assertTappable]), then it is clicked. */
fun tap(view: View) {
    assertTappable(view)
    view.performClick()
}

/** The view's rectangle on the screen, after layout. */
fun screenRect(v: View): Rect {
    val at = IntArray(2)
    v.getLocationOnScreen(at)
    return Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
}

/** The views of [ids] under [root] are shown with a size, and no two of their rectangles overlap. */
fun assertLaidOutApart(root: View, vararg ids: Int) {
    val views = ids.map { id -> shownView(root, id) ?: throw AssertionError("${root.resources.getResourceEntryName(id)} is not shown") }
    for (v in views) assertTrue("${v.resources.getResourceEntryName(v.id)} has no size", v.width > 0 && v.height > 0)
    val rects = views.map { screenRect(it) }
    for (i in rects.indices) for (j in i + 1 until rects.size) {
        assertFalse("${views[i].resources.getResourceEntryName(ids[i])} ${rects[i]} and ${views[j].resources.getResourceEntryName(ids[j])} ${rects[j]} overlap",
            Rect.intersects(rects[i], rects[j]))
    }
}

/** A finger's tap on [view] once it is laid out (shown with a size), as on the frame after a menu or a dialog's panel opens. */
fun tapWhenShown(view: View) {
    waitUntil(5_000, advanceMs = 100) { view.isShown && view.width > 0 && view.height > 0 }
    tap(view)
}

/** The row of [type] in the menu [activity] opened last, tapped once the menu is laid out. */
fun tapMenuRow(activity: Activity, type: MenuItemType) =
    tapWhenShown(shadowOf(activity.application).latestPopupWindow.contentView.findViewWithTag(type))

/** A picture of the screen as drawn (with @GraphicsMode NATIVE), to look at: target/screens/[name].png. */
fun savePicture(activity: Activity, name: String) {
    val view = activity.window.decorView
    if (view.width <= 0 || view.height <= 0) return
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val dir = File(System.getProperty("screens.dir") ?: "target/screens").apply { mkdirs() }
    File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
