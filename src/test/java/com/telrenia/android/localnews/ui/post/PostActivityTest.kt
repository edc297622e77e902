/*
 * Exercises the post composer three ways: a text post with a subject, a post with a picture chosen
 * in SelectPicActivity, and a subject's post button opened twice. What reached the server is read
 * through postsHolding, which searches the user content for a word and returns the first page.
 * setUp prepares MMKV and clears a stored post cache before any activity reads it. GalleryProvider
 * answers MediaStore queries with a single picture. The picture test writes that picture's file
 * first, then registers the provider and its stream, grants the media permission, and only
 * afterwards opens the picker.
 */
package com.telrenia.android.localnews.ui.post

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.provider.MediaStore
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/**
 * The composer (PostActivity.launch): a written post reaches the server with its text and
 * subject; reached from the Posts tab, its add tile opens SelectPicActivity for several pictures,
 * the picture tapped there (in its album, chosen from the directory) joins the grid, and the post
 * carries it to the server.
 */
@RunWith(RobolectricTestRunner::class)
class PostActivityTest {

    @Before
    fun setUp() {
        // MMKV is initialized before any activity reads it; removing the cached post key keeps one
        // test's stored composer state out of the next.
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        MMKV.defaultMMKV().removeValueForKey("key_post_cache_nor_post")
        NewsServer.shared()
    }

    private fun postsHolding(word: String): List<News> = runBlocking {
        // Returns page 1 of up to 20 results from the first emission; a null data or list gives an
        // empty list.
        ApiClient.service.searchUgcContent(hashMapOf("keyword" to word, "page_no" to 1, "page_size" to 20)).first().data?.list.orEmpty()
    }

    /** The composer as PostActivity.launch opens it. */
    private fun openComposer(subject: SubjectResp?): PostActivity {
        // A bare activity acts as the caller, so the intent PostActivity.launch builds can be
        // taken from its shadow and fed to a real PostActivity.
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        PostActivity.launch(launcher, 0, subject)
        val activity = Robolectric.buildActivity(PostActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun aWrittenPostReachesTheServerWithItsSubject() {
        val activity = openComposer(SubjectResp(77L, "Road works"))

        val text = "Zembrook road is closed near the old mill until Friday evening."
        activity.binding.etContent.setText(text)
        tap(activity.binding.tvPost)
        // The wait's result is not asserted; if the search stays empty, the equality check below
        // fails instead.
        waitUntil(5_000) { postsHolding("zembrook").isNotEmpty() }

        val posts = postsHolding("zembrook")
        assertEquals(listOf(text), posts.map { it.realPostContent?.content })
        // single() also fails if more than one post holds the word; 77 is the id given to the
        // subject above.
        assertEquals(listOf(77L), posts.single().realPostContent?.subjectIdList?.map { it.subjectId })
    }

    @Test
    fun aPictureTappedInThePickerIsPostedWithTheText() {
        // The device's gallery holds one photo-sized picture (so that its three upload sizes differ).
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The file lives in the companion field so the provider's query can report its path.
        GalleryProvider.file = File(app.cacheDir, "harbour.png").apply {
            outputStream().use { out ->
                Bitmap.createBitmap(2400, 1800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                    .compress(Bitmap.CompressFormat.PNG, 100, out)
            }
        }
        // Registered under MediaStore's authority, the provider receives the picker's image
        // queries.
        Robolectric.setupContentProvider(GalleryProvider::class.java, MediaStore.AUTHORITY)
        // Its content, as the resolver reads it (the host can't hand a provider's file descriptor on).
        shadowOf(app.contentResolver).registerInputStreamSupplier(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1L)) { GalleryProvider.file.inputStream() }
        // Granted so the picker is permitted to read images.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)

        // From the Posts tab's post button to the composer; its add tile asks SelectPicActivity for several pictures.
        val (main, _) = startForYou()
        // The Posts tab's feed binding must exist here; the post bar is then waited for until it
        // is shown.
        val bar = tapBottomTab(main, R.id.navigation_post, PostFeedFragment::class.java).feedBinding!!
        waitUntil(10_000, advanceMs = 100) { bar.clPost.isShown }
        tap(bar.clPost)
        val activity = Robolectric.buildActivity(PostActivity::class.java, nextStarted(main)).setup().get()
        ShadowLooper.idleMainLooper()
        tap((activity.binding.listPic.findViewHolderForAdapterPosition(0) as PostActivity.PicViewHolder).holderBinding.ivPic)
        // The picker's request is captured so its intent can build the picker and later route the
        // result back.
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectPicActivity::class.java.name, asked.intent.component?.className)

        // The picker's directory lists the albums; the picture's album tapped, its grid shows the camera
        // tile and the picture; the picture and Post are tapped.
        val picker = Robolectric.buildActivity(SelectPicActivity::class.java, asked.intent).setup().get()
        val albums = picker.binding.listAlbum
        val tiles = picker.binding.listPic
        // More than one child means the picture is listed beside the camera tile.
        assertTrue("the picker shows no picture", waitUntil(10_000, advanceMs = 100) { tiles.childCount > 1 })
        waitOutTapGuard()
        tap(picker.binding.llDirectory)
        // Exactly two entries are expected; index 1 is tapped below as the picture's album.
        assertTrue("the picker lists no album", waitUntil(5_000) { albums.isShown && albums.childCount == 2 })
        waitOutTapGuard()
        tap(albums.getChildAt(1))
        ShadowLooper.idleMainLooper()
        assertTrue(!albums.isShown)
        waitOutTapGuard()
        // Child 1 is the picture; child 0 is the camera tile.
        tap((tiles.getChildViewHolder(tiles.getChildAt(1)) as SelectPicActivity.PicViewHolder).binding.ivPic)
        waitOutTapGuard()
        tap(picker.binding.tvPost)
        assertTrue(picker.isFinishing)
        // The picker's result code and intent are handed to the composer under the original
        // request.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        ShadowLooper.idleMainLooper()
        // Two items: the picked picture joins the grid beside the add tile.
        assertEquals(2, activity.picAdapter.itemCount)

        val text = "Wexley harbour lights were switched on again tonight."
        activity.binding.etContent.setText(text)
        tap(activity.binding.tvPost)
        // The wait is longer than in the text-only test, since this post carries an uploaded
        // picture.
        waitUntil(30_000) { postsHolding("wexley").isNotEmpty() }
        val post = postsHolding("wexley").single().realPostContent
        assertEquals(text, post?.content)
        assertEquals(1, post?.imgList?.size)
        // The server's record of the picture must carry a big-size URL.
        assertTrue(post!!.imgList.single().bigUrl.isNotEmpty())
        activity.finish()
        main.finish()
    }

    @Test
    fun aSubjectsPostTappedTwiceShowsTheSubjectOnce() {
        val (main, subject) = openSubjectFromPosts("Riverside parks")
        // Reads the tag text of each attached row in the composer's selected-subject list.
        val chosen = { post: PostActivity ->
            val tags = post.binding.listSelectTag
            (0 until tags.childCount).map {
                (tags.getChildViewHolder(tags.getChildAt(it)) as PostActivity.SubjectViewHolder).binding.tagText.text.toString()
            }
        }
        // The subject's post button opens the composer with the subject; back closes it, and the
        // post button is tapped again.
        waitOutTapGuard()
        tap(subject.binding.ivPost)
        val first = Robolectric.buildActivity(PostActivity::class.java, nextStarted(subject)).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Riverside parks"), chosen(first))
        first.onBackPressedDispatcher.onBackPressed()
        assertTrue(first.isFinishing)

        // The button takes one tap in 500 ms.
        Thread.sleep(500)
        waitOutTapGuard()
        tap(subject.binding.ivPost)
        val second = Robolectric.buildActivity(PostActivity::class.java, nextStarted(subject)).setup().get()
        ShadowLooper.idleMainLooper()
        // Still one entry, so reopening does not add the subject a second time.
        assertEquals(listOf("Riverside parks"), chosen(second))
        second.finish()
        subject.finish()
        main.finish()
    }
}

/** The device's gallery (MediaStore's images): one picture, stored in [file]. */
class GalleryProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Every query, whatever its URI or arguments, gets one row: id 1, which matches the URI given
     * a stream above, and the file's path.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)).apply { addRow(arrayOf<Any>(1L, file.path)) }
    override fun getType(uri: Uri) = "image/png"
    /**
     * Writes are not served: insert returns null, and delete and update report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        /**
         * Must be set before the first query, or reading it throws; it is shared because
         * Robolectric creates the provider instance, not the test.
         */
        lateinit var file: File
    }
}
