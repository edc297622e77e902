/*
 * Shows an upgrade notice only when a notice read from the local notice store has one fixed
 * appVersion. Loading starts at construction on the IO dispatcher. Each outcome switches to Main,
 * sets isDismissing and isShown, and resumes the popup queue. The notice is kept in a field so
 * initView can fill the views if binding was not ready when the result arrived.
 */
package com.telrenia.android.localnews.ui.dialog

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.api.ImmersiveReadRepository
import app.api.request as load
import app.notice.NoticeDbFunction
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import app.ui.binding.UpgradedDialogBinding
import app.util2.AnalyticsReporter
import app.util2.PopupQueueManager
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.network.rsp.UpgradeNotice
import com.telrenia.android.localnews.network.rsp.UpgradeNoticeInfo
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class UpgradedDialogFragment : BaseBindingDialogFragment<UpgradedDialogBinding>() {

	init {
		// isShown starts true while the notice loads; every load outcome sets it back to false.
		isShown = true
	}

	var notice: UpgradeNotice? = null
	/**
	 * Null when popupQueue is not a PopupQueueManager, and then every resume call below does
	 * nothing.
	 */
	val loadingHandler: PopupQueueManager? get() = popupQueue as? PopupQueueManager

	companion object {
		var shown = false
	}

	init {
		// Runs before any view exists, so an early result depends on initView to reach the views.
		lifecycleScope.launch(Dispatchers.IO) {
			ImmersiveReadRepository.load(
				ImmersiveReadRepository.dbFlow<BaseResponse<UpgradeNoticeInfo>>(NoticeDbFunction(5)),
				RetryPolicy(true, NoticeLoaderCoroutine.CancellationFilter()),
				{
					// This callback marks the dialog for dismissal and releases the queue on Main.
					lifecycleScope.launch {
						withContext(Dispatchers.Main) {
							isDismissing = true
							isShown = false
							loadingHandler?.resume()
						}
					}
				}
			) { info ->
				withContext(Dispatchers.Main) {

					// A null response or a missing info field ends here, with the dialog marked
					// for dismissal.
					val notice = info?.info ?: run {
						isDismissing = true
						isShown = false
						loadingHandler?.resume()
						return@withContext
					}
					this@UpgradedDialogFragment.notice = notice
					// Any other value or a null appVersion dismisses; toInt throws on a
					// non-numeric string.
					if (notice.appVersion?.toInt() != 10221000) {
						isDismissing = true
						isShown = false
						loadingHandler?.resume()
					} else {
						isDismissing = false
						isShown = false
						loadingHandler?.resume()

						// binding may still be null here; initView repeats this fill from the
						// stored notice.
						binding?.apply {
							updateItems.text = notice.content ?: ""
							updateItems.movementMethod = ScrollingMovementMethod.getInstance()
							versionName.text = notice.clientVersion ?: ""
						}

					}
				}
			}
		}
	}

	object NoticeLoaderCoroutine {
		class CancellationFilter : ExceptionFilter {

			override fun filter(e: Throwable): Boolean {
				return e is CancellationException
			}
		}
	}

	override fun createBinding() = UpgradedDialogBinding.inflate(LayoutInflater.from(context))

	override fun initView() {
		notice?.apply {
			// Same version gate as the load result, so a stored notice that does not match never
			// fills the views.
			if (appVersion?.toInt() != 10221000) return
			binding?.apply {
				updateItems.text = content ?: ""
				updateItems.movementMethod = ScrollingMovementMethod.getInstance()
				versionName.text = clientVersion ?: ""
			}
		}
	}

	override fun initData() {
		binding?.actionKnow?.setDebouncedClickListener {
			dismiss()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.DialogThemeStatus)
	}

	override fun show(manager: FragmentManager, tag: String?) {
		AnalyticsReporter.reportEvent("Update2_Dialog_Show")
		super.show(manager, tag)
	}
}
