/*
 * A progress dialog that, once its view is set up, starts loadVideoInsertProgressCoroutine in the
 * fragment's lifecycle scope.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import app.dialog.loadVideoInsertProgressCoroutine
import app.ui.binding.ProgressBinding
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import kotlinx.coroutines.launch

class LoadVideoInsertDialogFragment : BaseBindingDialogFragment<ProgressBinding>() {

    var delayMillis = 2000L
    var loaded = false

    override fun createBinding(): ProgressBinding = ProgressBinding.inflate(LayoutInflater.from(context))

    override fun initView() {
        // The job is cancelled with the fragment's lifecycle, and NewsCoroutines.exceptionHandler
        // receives uncaught failures from it.
        lifecycleScope.launch(NewsCoroutines.exceptionHandler) {
            loadVideoInsertProgressCoroutine()
        }
    }

    override fun initData() {

    }
}
