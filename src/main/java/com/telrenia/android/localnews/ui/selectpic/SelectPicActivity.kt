/*
 * Lets the user pick pictures from the device's image store, either one picture that is returned
 * at once or up to nine in numbered order, with an option to send originals. After the read-images
 * permission is granted, loadImages queries every image, groups them by parent folder, and fills
 * two lists: PathAdapter for the folder overlay and PicAdapter for the grid. Both adapters read
 * the shared currentAlbum and selectedUris fields. The grid's first cell opens the camera. Callers
 * launch the screen through PickPicContract or SinglePicContract, which write the intent extras
 * read in initViews and parse the list that finishWithResult or a single-pick tap returns.
 */
package com.telrenia.android.localnews.ui.selectpic

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.news.view.BaseDialogActivity
import work.data.AdCallbackAdapter
import com.bumptech.glide.Glide
import app.event.Dismissible
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.ui.dialog.ReadMediaImagesPermissionDialog
import com.tencent.mmkv.MMKV
import app.ui.binding.ActivitySelectPicBinding
import app.ui.binding.ItemSelectPicBinding
import app.ui.binding.ItemSelectPicPathBinding
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.AnalyticsReporter
import app.util2.ImageProcessor
import app.util2.dpToPx
import app.util2.setDebouncedClickListener
import app.util2.showToastResource
import app.localnews.widget.GridSpacingItemDecoration

class SelectPicActivity : BaseDialogActivity<ActivitySelectPicBinding>() {
    val picAdapter by lazy {
        PicAdapter()
    }

    /**
     * Read by the takePicture callback and by finishWithResult. A non-null cameraUri is appended
     * as the last entry of the returned list.
     */
    var photoFile: File? = null
    var cameraUri: Uri? = null
    /**
     * Picks in the order they were made. The 1-based position of a URI here is the number its grid
     * cell shows, and the list is capped at nine entries by both the grid tap handler and
     * openCamera.
     */
    val selectedUris = arrayListOf<Uri>()

    // 所有的图片
    private val allPics = arrayListOf<Uri>()
    /**
     * Keyed by parent folder path, and sorted by path so the folder list is alphabetical after its
     * leading all-pictures row.
     */
    private val albumMap = sortedMapOf<String, MutableList<Uri>>()
    /**
     * An empty value selects the all-pictures view, both in refreshPicList and in the folder
     * list's check mark.
     */
    var currentAlbum = ""

    private var pendingId: Long = -1L

    val pathAdapter by lazy {
        PathAdapter()
    }

    /**
     * On success the shot in photoFile is copied to the public Pictures folder before the screen
     * returns its result. On failure or cancel nothing happens and the picker stays open.
     */
    val takePicture: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
            if (isSuccess) {
                lifecycleScope.launch {
                    val file = photoFile
                    if (file != null && file.exists()) {
                        saveImage(this@SelectPicActivity, file)
                    }
                    finishWithResult()
                }
            }
        }

    /**
     * Down coordinates recorded by the album-list touch listener, so the up event can tell a tap
     * from a drag.
     */
    @JvmField
    var touchStartX: Float = 0f
    @JvmField
    var touchStartY: Float = 0f
    // GUESS: the tree holds no body for this; only its call site (SelectPicTouchListener: the time
    // of the last touch down on the album area, -1 for none)
    @JvmField
    var touchStartTime = -1L

    /**
     * Set by the launching contract: true from SinglePicContract, false from PickPicContract, and
     * false when the extra is absent.
     */
    val isSingle by lazy {
        intent.getBooleanExtra(EX_KEY_IS_SINGLE, false)
    }

    /**
     * The flag lives in llOriginal's tag rather than a field. A missing or non-Boolean tag counts
     * as false.
     */
    fun isOriginal(): Boolean {
        return binding.llOriginal.tag as? Boolean ?: false
    }

    /**
     * RESULT_OK is set only when there is something to return. Otherwise finish() leaves the
     * activity's default result, and the contracts parse that as "false, nothing picked". The
     * camera URI is added to selectedUris itself, not to a copy.
     */
    fun finishWithResult() {
        val cameraUri = cameraUri
        val selectedUris = selectedUris
        if (cameraUri != null || selectedUris.isNotEmpty()) {
            setResult(Activity.RESULT_OK, Intent().apply {
                if (cameraUri != null) {
                    selectedUris.add(cameraUri)
                }
                putParcelableArrayListExtra(EX_KEY_LIST, selectedUris)
                putExtra(EX_KEY_IS_ORIGINAL, isOriginal())
            })
        }
        finish()
    }

    /**
     * Toggles the folder overlay and tints the folder header behind it while it is open.
     */
    fun setAlbumListVisible(visible: Boolean) {
        with(binding) {
            if (visible) {
                llDirectory.setBackgroundResource(R.color.c2)
                listAlbum.isVisible = true
            } else {
                llDirectory.setBackgroundResource(R.color.transparent)
                listAlbum.isVisible = false
            }
        }
    }

    /**
     * Rebuilds the grid from scratch for the current folder. A folder key missing from albumMap
     * yields an empty grid.
     */
    fun refreshPicList() {
        if (currentAlbum.isEmpty()) {
            with(picAdapter) {
                items.clear()
                items.addAll(allPics)
                notifyDataSetChanged()
            }
        } else {
            with(picAdapter) {
                items.clear()
                items.addAll(albumMap[currentAlbum] ?: emptyList())
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Back closes the folder overlay first. Only a second back press leaves the screen.
     */
    override fun onBackPressed() {
        with(binding) {
            if (listAlbum.isVisible) {
                setAlbumListVisible(false)
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun createBinding(parent: ViewGroup?): ActivitySelectPicBinding {
        return ActivitySelectPicBinding.inflate(layoutInflater, parent, false)
    }

    override fun initViews() {
        val isOriginal = intent.getBooleanExtra(EX_KEY_IS_ORIGINAL, false)
        // Earlier picks passed in by the caller are kept, so reopening the picker shows their
        // numbers again.
        val selected = intent.getParcelableArrayListExtra<Uri>(EX_KEY_LIST) ?: emptyList()
        with(binding) {
            llOriginal.tag = isOriginal
            if (isSingle) {
                rlBottom.isGone = true
            } else {
                rlBottom.isVisible = true
            }
            if (isOriginal) {
                ivOriginal.setImageResource(R.drawable.check_adopt)
            } else {
                ivOriginal.setImageResource(R.drawable.check_adopt_normal)
            }
        }

        with(binding.listPic) {
            addItemDecoration(GridSpacingItemDecoration(4, 2.dpToPx().toInt()))
            adapter = picAdapter
        }
        selectedUris.addAll(selected)
    }

    override fun initData() {

        with(binding) {
            ivClose.setDebouncedClickListener {
                finish()
            }

            llDirectory.setDebouncedClickListener {
                setAlbumListVisible(!listAlbum.isVisible)
            }

            // Flips the original flag stored in the tag and swaps the check icon to match.
            llOriginal.setDebouncedClickListener {
                val original = !isOriginal()
                llOriginal.tag = original
                if (original) {
                    ivOriginal.setImageResource(R.drawable.check_adopt)
                } else {
                    ivOriginal.setImageResource(R.drawable.check_adopt_normal)
                }
            }

            // Returns the current picks. With none and no camera shot, the screen simply closes.
            tvPost.setDebouncedClickListener {
                finishWithResult()
            }

            listAlbum.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchStartX = event.x
                        touchStartY = event.y
                    }

                    MotionEvent.ACTION_UP -> {
                        // A tap on the empty area outside the album items closes the list
                        if (event.x == touchStartX && event.y == touchStartY &&
                            listAlbum.findChildViewUnder(event.x, event.y) == null
                        ) {
                            setAlbumListVisible(false)
                        }
                    }
                }
                // Returning false lets the RecyclerView still handle scrolling and item clicks.
                false
            }

            // The request is made even when the permission is already held. The prior state is
            // passed along so the callback can tell a fresh grant from an existing one.
            XXPermissions.isGranted(
                this@SelectPicActivity,
                Manifest.permission.READ_MEDIA_IMAGES
            )
                .let { hasPermission: Boolean ->
                    XXPermissions.with(this@SelectPicActivity)
                        .permission(Manifest.permission.READ_MEDIA_IMAGES)
                        .request(MediaPermissionCallback(hasPermission, this@SelectPicActivity))
                }
        }
    }

    override fun hasToolbar() = false

    /**
     * The cursor is ordered newest first, so allPics and each folder list start with their newest
     * image, and that image becomes the folder's cover. For example, two photos in
     * /sdcard/DCIM/Camera and one in /sdcard/Pictures give three rows: ("", newest, 3),
     * ("/sdcard/DCIM/Camera", newest there, 2) and ("/sdcard/Pictures", its photo, 1).
     */
    suspend fun loadImages() {
        val albums = arrayListOf<Triple<String, Uri, Int>>()

        withContext(Dispatchers.IO) {
            contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA),
                null,
                null,
                "${MediaStore.Images.Media.DATE_MODIFIED} DESC"
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                while (cursor.moveToNext()) {
                    val uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(idColumn)
                    )
                    // An image whose DATA is null gives File("").parent == null, so it is filed
                    // under the empty key.
                    val dir = File(cursor.getString(dataColumn) ?: "").parent ?: ""
                    allPics.add(uri)
                    albumMap.getOrPut(dir) { arrayListOf() }.add(uri)
                }
            }
            // The first entry with an empty path stands for all pictures
            allPics.firstOrNull()?.let { albums.add(Triple("", it, allPics.size)) }
            // Every folder list holds at least one URI, because an entry is created only when a
            // URI is added, so first() cannot throw here.
            albumMap.forEach { (path, uris) ->
                albums.add(Triple(path, uris.first(), uris.size))
            }
        }

        // The lists are built on the IO dispatcher, but adapter updates must happen on the main
        // thread.
        withContext(Dispatchers.Main) {
            with(pathAdapter) {
                items.clear()
                items.addAll(albums)
                notifyDataSetChanged()
            }
            // The folder adapter is attached only once data exists, so the overlay stays empty
            // until loading finishes.
            binding.listAlbum.adapter = pathAdapter
            refreshPicList()
        }
    }

    // GUESS: the tree holds no body for these; only their call sites (the last kinds of
    // app.newsclick.PrimaryActionFunction and SecondaryActionFunction, which nothing in the tree builds)
    inner class AdReporter
    inner class InsertOrUpdateContinuation

    /**
     * Each folder row stores its path at bind time so the click handler knows which folder to
     * show.
     */
    inner class PathViewHolder(val binding: ItemSelectPicPathBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var path: String = ""

        init {
            binding.root.setDebouncedClickListener {
                // Switching folders refreshes the grid and redraws every folder row, so the check
                // mark moves to the new selection.
                currentAlbum = path
                refreshPicList()
                pathAdapter.notifyDataSetChanged()
                setAlbumListVisible(false)
            }
        }
    }

    inner class PathAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Each entry is (folder path, cover URI, image count). An empty path means all pictures.
         */
        val items = arrayListOf<Triple<String, Uri, Int>>()

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return PathViewHolder(
                ItemSelectPicPathBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            with(holder as PathViewHolder) {
                val (path, uri, num) = items[position]
                this.path = path
                with(binding) {
                    // The divider is hidden above the first row only.
                    vLine.isVisible = position != 0
                    Glide.with(ivPic).load(uri).into(ivPic)
                    if (path.isEmpty()) {
                        tvPathName.setText(R.string.App_Post_27)
                    } else {
                        // Only the last path segment is shown, so
                        // "/storage/emulated/0/DCIM/Camera" displays as "Camera".
                        tvPathName.text = File(path).name
                    }
                    tvPathSum.text = num.toString()
                    // Sets or clears the check icon on every bind, because rows are recycled
                    // between folders.
                    val isSelected = currentAlbum == path
                    with(ivSelect) {
                        if (isSelected) {
                            setImageResource(R.drawable.icon_line_determine)
                        } else {
                            setImageResource(0)
                        }
                    }
                }
            }
        }

    }

    inner class PicAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val items = arrayListOf<Uri>()

        override fun getItemCount(): Int {
            // One extra cell is added for the camera entry at position 0. Five pictures give six
            // cells, and position 3 shows items[2].
            return items.size + 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return PicViewHolder(
                ItemSelectPicBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (position == 0) {
                (holder as PicViewHolder).bind(null)
            } else {
                (holder as PicViewHolder).bind(items[position - 1])
            }
        }

    }

    /**
     * A null uri marks the camera cell. Any other value is a picture that can be picked.
     */
    inner class PicViewHolder(val binding: ItemSelectPicBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var uri: Uri? = null

        init {
            binding.ivPic.setDebouncedClickListener {
                uri?.let { uri ->
                    if (isSingle) {
                        // Single mode returns at once with this picture alone and ignores
                        // selectedUris.
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putParcelableArrayListExtra(EX_KEY_LIST, arrayListOf(uri))
                            putExtra(EX_KEY_IS_ORIGINAL, isOriginal())
                        })
                        finish()
                        return@setDebouncedClickListener Unit
                    }
                    // A second tap on a picked picture unpicks it. Adding a tenth shows a toast
                    // and changes nothing.
                    if (selectedUris.contains(uri)) {
                        selectedUris.remove(uri)
                    } else {
                        if (selectedUris.size == 9) {
                            showToastResource(R.string.App_Upload7)
                            return@setDebouncedClickListener Unit
                        }
                        selectedUris.add(uri)
                    }
                    // The whole grid is redrawn because removing one pick shifts the numbers shown
                    // on every later pick.
                    picAdapter.notifyDataSetChanged()
                } ?: run {
                    // A null uri means the camera cell was tapped.
                    openCamera(this@SelectPicActivity)
                }
            }
        }

        /**
         * Every view state is set on each bind so recycled cells never keep a previous picture's
         * badge or overlay.
         */
        fun bind(uri: Uri?) {
            this.uri = uri
            with(binding) {
                with(ivPic) {
                    if (uri == null) {
                        // Clears any pending or finished load, so the camera cell never shows a
                        // stale image from recycling.
                        Glide.with(this).clear(this)
                        ivCameraTip.isVisible = true
                        tvIndex.isVisible = false
                    } else {
                        Glide.with(this)
                            .load(uri)
                            .into(this)

                        ivCameraTip.isVisible = false
                        tvIndex.isVisible = true

                        if (isSingle) {
                            with(tvIndex) {
                                text = ""
                                isGone = true
                            }
                            vBg.isGone = true
                        } else {
                            // With selectedUris [a, b, c], binding b shows "2" on the highlighted
                            // badge, while an unpicked picture shows an empty badge.
                            val index = selectedUris.indexOf(uri)
                            if (index != -1) {
                                with(tvIndex) {
                                    text = (index + 1).toString()
                                    setBackgroundResource(R.drawable.bg_oval_c5)
                                }
                                vBg.isVisible = true
                            } else {
                                with(tvIndex) {
                                    text = ""
                                    setBackgroundResource(R.drawable.select_pic_tip_bg)
                                }
                                vBg.isGone = true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Input is (original flag, earlier picks). Output is (original flag, picked URIs).
     */
    class PickPicContract :
        ActivityResultContract<Pair<Boolean, ArrayList<Uri>>, Pair<Boolean, List<Uri>?>>() {
        override fun createIntent(
            context: Context,
            input: Pair<Boolean, ArrayList<Uri>>
        ): Intent {
            return Intent(context, SelectPicActivity::class.java).apply {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra(EX_KEY_IS_ORIGINAL, input.first)
                putExtra(EX_KEY_IS_SINGLE, false)
                putParcelableArrayListExtra(EX_KEY_LIST, ArrayList(input.second))
            }
        }

        override fun getSynchronousResult(
            context: Context,
            input: Pair<Boolean, ArrayList<Uri>>
        ): ActivityResultContract.SynchronousResult<Pair<Boolean, List<Uri>?>>? {
            // Returning null means the picker screen is always launched.
            return null
        }

        /**
         * The result code is ignored. A missing intent, as after a plain close, yields (false,
         * empty list).
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Pair<Boolean, List<Uri>> {
            return intent?.let {
                Pair(
                    intent.getBooleanExtra(EX_KEY_IS_ORIGINAL, false),
                    intent.getParcelableArrayListExtra<Uri>(EX_KEY_LIST) ?: emptyList()
                )
            } ?: Pair(false, emptyList())
        }
    }

    /**
     * Input is the original flag. Output is that flag plus the first returned URI, or null when
     * nothing was picked.
     */
    class SinglePicContract :
        ActivityResultContract<Boolean, Pair<Boolean, Uri?>>() {
        override fun createIntent(
            context: Context,
            input: Boolean
        ): Intent {
            return Intent(context, SelectPicActivity::class.java).apply {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra(EX_KEY_IS_ORIGINAL, input)
                putExtra(EX_KEY_IS_SINGLE, true)
            }
        }

        override fun getSynchronousResult(
            context: Context,
            input: Boolean
        ): ActivityResultContract.SynchronousResult<Pair<Boolean, Uri?>>? {
            return null
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Pair<Boolean, Uri?> {
            return intent?.let {
                Pair(
                    intent.getBooleanExtra(EX_KEY_IS_ORIGINAL, false),
                    (intent.getParcelableArrayListExtra<Uri>(EX_KEY_LIST) ?: emptyList()).firstOrNull()
                )
            } ?: Pair(false, null)
        }
    }

    companion object {
        const val REQUEST_CODE = 0
        const val EX_KEY_IS_ORIGINAL = "ex_key_is_original"
        const val EX_KEY_IS_SINGLE = "ex_key_is_single"
        const val EX_KEY_LIST = "ex_key_list"

        /**
         * The nine-pick cap also blocks the camera, since a shot is appended to the picks on
         * return. The camera permission request hands the activity to AdCallbackAdapter as its
         * callback.
         */
        fun openCamera(activity: SelectPicActivity) {
            if (activity.selectedUris.size >= 9) {
                showToastResource(R.string.App_Upload7)
            } else {
                XXPermissions.with(activity)
                    .permission(Manifest.permission.CAMERA)
                    .request(AdCallbackAdapter(activity))
            }
        }
    }

    /**
     * Handles the read-images request made in initData. The screen finishes on any denial, and
     * images load only when every requested permission is granted.
     */
    class MediaPermissionCallback(
        private val wasGranted: Boolean,
        private val activity: SelectPicActivity
    ) :
        OnPermissionCallback {
        override fun onDenied(deniedPerms: MutableList<String>, never: Boolean) {
            // When the user has blocked future prompts, an explanation dialog is shown and the
            // screen closes only after it is dismissed.
            if (never) {
                ReadMediaImagesPermissionDialog().showWithDismissListener(activity.supportFragmentManager, object : Dismissible {
                    override fun dismiss() {
                        activity.finish()
                    }
                })
            } else {
                activity.finish()
            }
        }

        override fun onGranted(grantedPerms: MutableList<String>, all: Boolean) {
            if (all) {
                // The analytics event fires only when the permission was not held before this
                // request.
                if (!wasGranted) {
                    AnalyticsReporter.reportEvent("Gallery_Permisson_Get")
                }
                // The load runs in the activity's lifecycle scope, so it is cancelled if the
                // screen is destroyed.
                activity.lifecycleScope.launch {
                    activity.loadImages()
                }
            }
        }
    }
}

/**
 * Copies a camera file into shared storage, and every error is printed and swallowed. On Android
 * 10 and later it inserts a JPEG row under Pictures through MediaStore. On older versions it
 * writes straight to the public Pictures folder when write permission is held. Otherwise it either
 * requests the permission or writes to the app's own Downloads folder. When no output stream is
 * obtained, nothing is copied.
 */
fun saveImage(context: Activity, file: File) {
    var outputStream: OutputStream? = null
    var resultFile: File? = null
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentResolver = context.contentResolver
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            val fileUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // A null insert result leaves outputStream null, so the copy below is skipped.
            if (fileUri != null) {
                outputStream = contentResolver.openOutputStream(fileUri)
            }
        } else {
            // Matches the permission check against PERMISSION_GRANTED, so the first branch runs
            // only when write access is held.
            when (PackageManager.PERMISSION_GRANTED) {
                ContextCompat.checkSelfPermission(
                    context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) -> {
                    val root =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            .toString()

                    // resultFile is set only on this path, so only files written here get the
                    // media-scan broadcast in the finally block.
                    resultFile = File(root, file.name)
                    outputStream = FileOutputStream(resultFile)
                }

                else -> {
                    //申请WRITE_EXTERNAL_STORAGE权限
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        // This branch runs when no rationale should be shown. The MMKV flag
                        // decides between asking for the permission and falling back to
                        // app-specific storage, and a read error counts as false.
                        val showPermissionErrorDialog = try {
                            MMKV.defaultMMKV().decodeBool("req_write_store_special", false)
                        } catch (e: Exception) {
                            e.toString()
                            false
                        }
                        // After requesting permission this call copies nothing. The caller is not
                        // retried from here.
                        if (!showPermissionErrorDialog) {
                            ActivityCompat.requestPermissions(
                                context,
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                10001
                            )
                        } else {
                            // Files in this directory need no storage permission. An existing file
                            // of the same name is deleted so the copy starts empty.
                            val wrapper = ContextWrapper(context)
                            val downloadDir = wrapper.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

                            if (downloadDir != null) {
                                if (!downloadDir.exists()) {
                                    downloadDir.mkdir()
                                }
                                val copyFile = File(downloadDir, file.name)
                                if (copyFile.exists()) {
                                    copyFile.delete()
                                }

                                outputStream = FileOutputStream(copyFile)

                                // ImageProcessor.tag gets the path from "Android" on. For example,
                                // ".../0/Android/data/x/files/Download" gives
                                // "Android/data/x/files/Download". Nothing is stored if "Android"
                                // does not appear.
                                downloadDir.absolutePath.let { path ->
                                    val index = downloadDir.toString().indexOf("Android")
                                    if (index != -1) {
                                        ImageProcessor.tag = path.subSequence(index, path.length).toString()
                                    }
                                }
                            }
                        }
                    } else {
                        // The rationale case requests the permission with a different request code
                        // and, like the other request branch, copies nothing.
                        ActivityCompat.requestPermissions(
                            context, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 10000
                        )
                    }
                }
            }
        }

        val realPathString = Uri.fromFile(file)
        outputStream?.let { output ->
            val inputStream = context.contentResolver.openInputStream(realPathString)
            inputStream?.use { it.copyTo(output) }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        try {
            outputStream?.close()
            // Media scanning is broadcast only before Android 10, because the MediaStore insert
            // already registers the image.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val mediaScannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                resultFile?.let {
                    mediaScannerIntent.data = Uri.fromFile(it)
                    context.sendBroadcast(mediaScannerIntent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
