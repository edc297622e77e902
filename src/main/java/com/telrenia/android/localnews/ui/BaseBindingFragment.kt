/*
 * Base fragment whose view comes from a subclass-built ViewBinding. onCreateView stores the
 * binding, onViewCreated then calls initView, initListener and initData in that order, and
 * onDestroyView clears the binding.
 */
package com.telrenia.android.localnews.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<T : ViewBinding> : Fragment() {

    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    var binding: T? = null
    var isLoaded = false

    open fun needsLoadingState() = false

    open fun shouldLoadData(): Boolean = true

    open fun onPrepare() {}
    abstract fun createBinding(): T

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // createBinding receives no inflater or container, so it inflates without a parent.
        return createBinding().apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three hooks run with the binding already set.
        initView()
        initListener()
        initData()
    }

    abstract fun initView()

    open fun initListener() {}

    open fun initData() {}
}
