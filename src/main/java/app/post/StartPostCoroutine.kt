/*
 * Turns the picked image URIs and a description into one published post. For each image it
 * prepares up to three resized variants at once, uploads the resulting files and gathers the
 * returned captions into PostContentImage entries. Those entries are sent through ApiClient in one
 * request map, together with the city fields, the subjects and an optional quoted news item. Every
 * outcome goes out through viewModel.ugcDetailData as a (success, response) pair, with false to
 * null for any failed step. On success the returned news is stored and read back from the database
 * before the final post.
 */
package app.post

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import app.api.ApiClient
import app.network.safeApiCall as request
import app.popup.PostSuccessTipPop
import app.post.PostViewModel.SelectedFile
import app.resource.DrawableIds
import app.upload.uploadFiles
import app.util2.saveResizedImage
import com.common.android.coroutinehttp.lib.ApiException
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.PostContentImage
import com.telrenia.android.localnews.network.rsp.SubjectResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import java.io.File
import java.util.Collections
import java.util.UUID

/**
 * Holds the inputs for one post attempt. The work runs only when invoke is called, and each call
 * reads the view model's cache and flags again.
 */
class StartPostCoroutine(
    private val viewModel: PostViewModel,
    private val uris: List<Uri>,
    private val lifecycleOwner: LifecycleOwner,
    private val withWatermarkImg: Boolean,
    private val descText: String,
    private val city: City,
    private val subjectList: List<SubjectResp>
) {
    /**
     * Declared on a CoroutineScope receiver, so the async variant jobs become children of the
     * caller's scope and stop if that scope is cancelled. Each early return after posting false
     * leaves the remaining steps unrun.
     */
    suspend operator fun CoroutineScope.invoke() {
        val ugcDetailData = viewModel.ugcDetailData
        // Reset here. It only becomes true further down, when the post request fails with
        // ApiException code -5020.
        viewModel.uploading = false

        // The variant jobs below run at once on the IO threads and each adds its entry here.
        val originalFiles = Collections.synchronizedList(mutableListOf<SelectedFile>())
        // Set by any of the three checks below. Once it is true, the method posts false and
        // returns at that check.
        var hasError = false
        if (uris.isNotEmpty()) {
            // At most three images are processed at the same time
            val semaphore = Semaphore(3)
            // Collects every variant job so they can be awaited together. With watermarks on, two
            // URIs give six jobs.
            val deferreds = mutableListOf<Deferred<Unit>>()
            uris.forEachIndexed { index, uri ->
                val watermarkFile = if (withWatermarkImg) {
                    async<Unit> {
                        semaphore.withPermit {
                            // Index 1 marks the watermarked variant, and the when further down
                            // reads the same number back into watermarkFilePath. The entry is
                            // added to originalFiles before it is checked, so a cached entry still
                            // takes part in the later checks and in the upload.
                            viewModel.getOrCreateCacheInfo(uri, 1)
                                .apply {
                                    originalFiles.add(this)
                                }
                                .apply {
                                    // A cached entry that already has a caption or a file is
                                    // reused as it is, so no new temp file is written for it.
                                    if (hasCaption() || hasFile()) {
                                        return@apply
                                    }

                                    val extension = viewModel.getFileExtension(NewsApplication.getApplication(), uri)
                                    // When no extension is found, no file is made and the entry
                                    // keeps neither caption nor file. The check after awaitAll
                                    // turns that into an error.
                                    if (extension != null) {
                                        // File names start with the URI's position, so the third
                                        // image gives 2_Original.ext. Variants of different images
                                        // therefore never share a name.
                                        val file = TempPostFiles.createTempPostFile(
                                            NewsApplication.getApplication(),
                                            "${index}_Original.$extension"
                                        )
                                        NewsApplication.getApplication().saveResizedImage(
                                            imageUri = uri,
                                            compressWidth = viewModel.maxTextLength,
                                            compressHeight = viewModel.maxTextLength,
                                            maxFileBytes = viewModel.maxFileSize,
                                            watermarkResId = DrawableIds.icon_picture_watermark,
                                            destFile = file
                                        )
                                        this.file = file
                                    }
                                }
                        }
                    }
                } else {
                    null
                }
                watermarkFile?.also {
                    deferreds.add(watermarkFile)
                }

                val originalFile = async<Unit> {
                    semaphore.withPermit {
                        // Index 2 later fills originalFilePath. This variant must end up with a
                        // caption, or the whole post fails.
                        viewModel.getOrCreateCacheInfo(uri, 2)
                            .apply {
                                originalFiles.add(this)
                            }
                            .apply {
                                if (hasCaption() || hasFile()) {
                                    return@apply
                                }

                                val extension = viewModel.getFileExtension(NewsApplication.getApplication(), uri)
                                if (extension != null) {
                                    val file = TempPostFiles.createTempPostFile(
                                        NewsApplication.getApplication(),
                                        "${index}_Big.$extension"
                                    )
                                    NewsApplication.getApplication().saveResizedImage(
                                        imageUri = uri,
                                        compressWidth = viewModel.maxDescriptionLength,
                                        compressHeight = viewModel.maxDescriptionLength,
                                        maxFileBytes = viewModel.maxImageSize,
                                        watermarkResId = DrawableIds.icon_picture_watermark,
                                        destFile = file
                                    )
                                    this.file = file
                                }
                            }
                    }
                }
                deferreds.add(originalFile)

                val smallFile = async<Unit> {
                    semaphore.withPermit {
                        // Index 3 later fills smallFilePath and, like index 2, is required.
                        viewModel.getOrCreateCacheInfo(uri, 3)
                            .apply {
                                originalFiles.add(this)
                            }
                            .apply {
                                if (hasCaption() || hasFile()) {
                                    return@apply
                                }

                                val extension = viewModel.getFileExtension(NewsApplication.getApplication(), uri)
                                if (extension != null) {
                                    val file = TempPostFiles.createTempPostFile(
                                        NewsApplication.getApplication(),
                                        "${index}_ThumbFile.$extension"
                                    )
                                    NewsApplication.getApplication().saveResizedImage(
                                        imageUri = uri,
                                        compressWidth = viewModel.maxVideoDuration,
                                        compressHeight = viewModel.maxVideoDuration,
                                        maxFileBytes = viewModel.maxAudioSize,
                                        watermarkResId = DrawableIds.icon_picture_watermark,
                                        destFile = file
                                    )
                                    this.file = file
                                }
                            }
                    }
                }
                deferreds.add(smallFile)
            }
            // Waits for every variant job. An exception thrown inside one of the jobs surfaces
            // here.
            awaitAll(*deferreds.toTypedArray())
            deferreds.clear()

            // Any entry with neither a caption nor a file, such as one whose extension could not
            // be found, fails the post before anything is uploaded.
            originalFiles.forEach {
                if (!it.hasCaption() && !it.hasFile()) {
                    hasError = true
                }
            }
            if (hasError) {
                ugcDetailData.postValue(false to null)
                return
            }

            // Only files that still exist on disk are uploaded. Reused entries that carry only a
            // caption add nothing here.
            val fileList = mutableListOf<File>()
            originalFiles.forEach {
                it.file?.let { file ->
                    if (file.exists()) {
                        fileList.add(file)
                    }
                }
            }

            val application = NewsApplication.getApplication()
            // uploadFiles runs on the IO dispatcher. Its result is read below as a map from a
            // file's absolute path to its caption.
            val externalCaption = withContext(Dispatchers.IO) {
                application.uploadFiles(fileList, lifecycleOwner)
            }
            // Maps each uploaded file path back to its file info
            externalCaption.forEach { entry ->
                originalFiles.find {
                    // Matching compares absolute paths exactly. An upload key that differs from
                    // the stored path leaves that entry without a caption, and the check below
                    // then fails.
                    it.file?.absolutePath == entry.key
                }?.apply {
                    this.caption = entry.value
                }
            }

            // After the upload, every entry needs a caption, including the watermarked ones.
            originalFiles.forEach {
                if (!it.hasCaption()) {
                    hasError = true
                }
            }
            if (hasError) {
                ugcDetailData.postValue(false to null)
                return
            }
        }

        val quickUploadImageList = mutableListOf<PostContentImage>()
        // Groups the two or three entries of each URI. groupBy keeps the order in which each URI
        // first appears in originalFiles.
        originalFiles.groupBy {
            it.uri
        }.forEach {
            var watermarkFilePath = ""
            var originalFilePath = ""
            var smallFilePath = ""
            // inJustDecodeBounds makes decodeStream read only the image header, so width and
            // height are filled in without decoding any pixels.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            NewsApplication.getApplication().contentResolver.openInputStream(it.key)?.use {
                BitmapFactory.decodeStream(it, null, options)
            }
            val width = options.outWidth
            val height = options.outHeight

            // Fills the paths by variant index. Without watermarking there is no index 1 entry, so
            // watermarkFilePath stays empty and is sent that way.
            it.value.forEach { fileInfo ->
                when (fileInfo.index) {
                    1 -> watermarkFilePath = fileInfo.caption
                    2 -> originalFilePath = fileInfo.caption
                    3 -> smallFilePath = fileInfo.caption
                }
            }

            // Only the original and small paths are required. An empty watermark path does not
            // count as an error.
            if (originalFilePath.isEmpty() || smallFilePath.isEmpty()) {
                hasError = true
            }

            quickUploadImageList.add(
                PostContentImage(
                    watermarkFilePath,
                    originalFilePath,
                    smallFilePath,
                    width,
                    height
                )
            )
        }
        if (hasError) {
            ugcDetailData.postValue(false to null)
            return
        }

        // A fresh UUID is made for each attempt and sent as client_id.
        val clientId = UUID.randomUUID().toString()
        val params = hashMapOf<String, Any>(
            "content" to descText,
            "admin_city_name" to city.stateName,
            "city_name" to city.cityName,
            "city_id" to city.serviceCityId,
            "lat" to city.lat.toString(),
            "lon" to city.lng.toString(),
            "client_id" to clientId
        )
        // subject_id_list and img_list are added only when they are non-empty, so a text-only post
        // carries neither key.
        if (subjectList.isNotEmpty()) {
            params["subject_id_list"] = subjectList
        }
        if (quickUploadImageList.isNotEmpty()) {
            params["img_list"] = quickUploadImageList
        }
        // When a news item is being quoted, its id and type are attached and sync_to_comment is
        // set to 1.
        viewModel.currentNews?.let {
            params["quote_id"] = it.newsId
            params["quote_type"] = it.objType
            params["sync_to_comment"] = 1
        }
        // request is safeApiCall imported under another name. Its result carries a response and an
        // exception, and the code below reads each separately.
        val result = request(ApiClient) { api ->
            api.postUgcContent(params)
        }
        val ugcContentRsp = result.response?.data
        // Only sets the flag. The failure itself is still reported by the check that follows.
        result.exception?.let { exception ->
            if (exception is ApiException) {
                if (exception.code == -5020) {
                    viewModel.uploading = true
                }
            }
        }
        // Fails unless the response code is ok and data is present. A null response counts as not
        // ok.
        if (result.response?.isCodeOk() != true || ugcContentRsp == null) {
            ugcDetailData.postValue(false to null)
            return
        }

        // newsId falls back to 0 when realPostContent or its id is missing. The news is written
        // first and then read back by that id, so the event and PostSuccessTipPop receive the
        // stored copy with userContent taken from realPostContent.
        ugcContentRsp.news?.let { news ->
            news.newsId = news.realPostContent?.newsId ?: 0L
            viewModel.dbNewsRepository.insertOrUpdateNews(news)
            viewModel.dbNewsRepository.getNewsByNewsId(news.newsId)?.let { dbNews ->
                dbNews.userContent = dbNews.realPostContent
                viewModel.postUserContentEvent(dbNews)
                PostSuccessTipPop.pendingNews = dbNews
            }
        }

        // Also reached when the response holds no news. Success then depends only on the response
        // code and the presence of data.
        ugcDetailData.postValue(true to ugcContentRsp)
    }
}
