/*
 * Shows the layout resource `LayoutRes.activity_test` as this activity's content view when it is
 * created.
 */
package com.telrenia.android.localnews.test

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.resource.LayoutRes

class TestActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_test)
    }
}
